/*
 * Closes the current dialog and opens a GIF export dialog built from the pop_export_gif layout.
 * Each control in it is wired to a listener that holds the activity's GifExporter. The views it
 * finds are also stored on the exporter (mode buttons, low-memory check box, frame-time seek bar
 * and label), so those listeners and the exporter share them as state. Once everything is wired,
 * the exporter's saved mode and frame option are pushed back into the controls.
 */
package app.ui.options;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.gif.export.ExportButtonListener;
import app.gif.export.FrameRateToggleListener;
import app.gif.export.FrameTimeSeekListener;
import app.gif.export.GifExporter;
import app.gif.export.LoopToggleListener;
import app.gif.export.ModeOneListener;
import app.gif.export.ModeThreeListener;
import app.gif.export.ModeTwoListener;
import app.gif.export.ShareDialogOkListener;

import com.branora.cotuong.R;

public final class ExportDialogClickListener implements View.OnClickListener {

//region Variable Constraints

public final ActivityHolder owner;
public final Dialog dialog;

//endregion

//region Constructors

public ExportDialogClickListener(final ActivityHolder owner, final Dialog dialog) {
	this.owner = owner;
	this.dialog = dialog;
}

//endregion

//region Overridden Methods

@Override
public final void onClick(final View v) {
	dialog.dismiss();

	showExportDialog(owner.activity.exporter);
}

private void showExportDialog(GifExporter exporter) {
	Dialog shareDialog = new Dialog(exporter.activity);
	shareDialog.setTitle(R.string.app_name);
	shareDialog.setContentView(R.layout.pop_export_gif);
	shareDialog.setCanceledOnTouchOutside(true);
	shareDialog.setCancelable(true);
	// The dialog is shown before the lookups below. Each findViewById result is null-checked, so a
	// control missing from the layout is simply left unwired.
	shareDialog.show();

	View v = shareDialog.findViewById(R.id.gif_Export);
	if (v != null) {
		v.setOnClickListener(new ShareDialogOkListener(exporter, shareDialog));
	}

	v = shareDialog.findViewById(R.id.gif_radioLow);
	if (v != null) {
		exporter.mode1Button = (RadioButton) v;
		exporter.mode1Button.setOnCheckedChangeListener(new ModeOneListener(exporter));
	}
	v = shareDialog.findViewById(R.id.gif_radioMed);
	if (v != null) {
		exporter.mode2Button = (RadioButton) v;
		exporter.mode2Button.setOnCheckedChangeListener(new ModeTwoListener(exporter));
	}
	v = shareDialog.findViewById(R.id.gif_radioHigh);
	if (v != null) {
		exporter.mode3Button = (RadioButton) v;
		exporter.mode3Button.setOnCheckedChangeListener(new ModeThreeListener(exporter));
	}
	v = shareDialog.findViewById(R.id.gif_checkBoxLowMemory);
	if (v != null) {
		exporter.lowMemoryCheckBox = (CheckBox) v;
		exporter.lowMemoryCheckBox.setOnCheckedChangeListener(new FrameRateToggleListener(exporter));
	}
	v = shareDialog.findViewById(R.id.gif_seekBar_frameTime);
	if (v != null) {
		exporter.frameTimeSeekBar = (SeekBar) v;
		// Maps frame time in milliseconds to a seek position with integer arithmetic, 2 *
		// frameTime / 1000 - 1. So 500 ms gives 0, 1000 ms gives 1 and 1500 ms gives 2.
		exporter.frameTimeSeekBar.setProgress(2 * exporter.frameTime / 1000 - 1);
		exporter.frameTimeSeekBar.setOnSeekBarChangeListener(new FrameTimeSeekListener(exporter));
	}
	v = shareDialog.findViewById(R.id.gif_textView_frameTime);
	if (v != null) {
		exporter.frameTimeLabel = (TextView) v;
		// Float division keeps the fraction, so a frame time of 1500 ms is shown as "Frame Time:
		// 1.5s".
		exporter.frameTimeLabel.setText("Frame Time: " + exporter.frameTime / 1000.0f + "s");
	}
	v = shareDialog.findViewById(R.id.gif_check_overwrite);
	if (v != null) {
		((CheckBox) v).setChecked(exporter.overwriteEnabled);
		((CheckBox) v).setOnCheckedChangeListener(new LoopToggleListener(exporter));
	}
	v = shareDialog.findViewById(R.id.gif_button_browser);
	if (v != null) {
		v.setOnClickListener(new ExportButtonListener(exporter));
	}
	exporter.selectMode(exporter.mode);
	// The low-memory box is checked only when frameOption is 2, and any other value unchecks it.
	// Nothing happens here if the box was never found in the layout.
	boolean lowMemory = false;
	if (exporter.lowMemoryCheckBox != null) {
		if (exporter.frameOption == 2) {
			lowMemory = true;
		}
		exporter.lowMemoryCheckBox.setChecked(lowMemory);
	}
}

//endregion
}
