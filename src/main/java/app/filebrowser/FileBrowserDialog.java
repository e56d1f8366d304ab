/*
 * Builds a full-screen file picker. listDirectory reads a directory through fileFilter into the
 * parallel arrays entries, types and infos. showDialog turns those arrays into one clickable row
 * per entry and wires the listener classes that navigate, confirm, cancel or return to rootDir.
 * listDirectory must run before the first showDialog, because showDialog reads entries without a
 * null check. A chosen file or directory reaches callers through fireFileSelected; when
 * editableName is set, a typed name inside the current directory becomes the result and
 * write-storage permission is requested.
 */
package app.filebrowser;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branora.cotuong.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import com.badlogic.gdx.utils.Array;

import util.FileNameUtils;

public final class FileBrowserDialog {
	public final Activity activity;
	/**
	 * Starting directory; the select-root button returns here.
	 */
	public final File rootDir;
	public final ListenerList<FileSelectListener> listeners = new ListenerList<FileSelectListener>();
	/**
	 * Directory last listed; row names and typed file names are resolved against it.
	 */
	public File currentDir;

	/**
	 * Created on the first showDialog and reused afterwards, so later calls only repopulate its
	 * views.
	 */
	public Dialog dialog;

	/**
	 * types, infos and entries are parallel arrays indexed by row, and each row's view id is that
	 * index.
	 */
	public int types[];
	public String infos[];
	public String[] entries;
	/**
	 * When true, the name field is shown, only writable items are listed, and OK builds a file
	 * from the typed name.
	 */
	public boolean editableName = false;
	public String defaultName;

	/**
	 * One calendar is reused to format each game file's modification time.
	 */
	public Calendar calendar;
	public boolean foldersOnly;

	/**
	 * Lower-cased suffixes matched against the lower-cased file name. Null or empty means no
	 * filtering; with exactly one entry, OK appends it to typed names that lack it.
	 */
	public Array<String> extensions;

	/**
	 * Drops unreadable items, and also unwritable ones in name-entry mode. With foldersOnly set,
	 * only directories pass; otherwise directories always pass and files must match a suffix. For
	 * example, with suffix ".fen", "Game.FEN" is kept and "notes.txt" is dropped.
	 */
	public final FilenameFilter fileFilter = new FilenameFilter() {
		@Override
		public boolean accept (File dir, String filename) {
			if (filename == null) return false;
			File item = new File(dir, filename);
			if (!item.canRead()) return false;
			if (editableName && !item.canWrite()) return false;
			if (foldersOnly) {
				return item.isDirectory();
			} 
			if (item.isDirectory()) return true;
			if (extensions == null || extensions.size <= 0) return true;
			boolean result = false;
			Iterator<String> iterator = extensions.iterator();
			while (iterator.hasNext()) {
				String ext = iterator.next();
				// The name is lower-cased here and addExtension lower-cases the suffixes, so
				// matching ignores case.
				if (filename.toLowerCase().endsWith(ext)) {
					result = true;
					break;
				}
			}
			return result;
		}
	};

	public FileBrowserDialog (Activity activity, String pathname) {
		this.activity = activity;
		this.rootDir = this.currentDir = new File(pathname);
	}

	/**
	 * Creates the suffix list on first use; duplicates are kept.
	 */
	public void addExtension (String extension) {
		if (extensions == null) {
			extensions = new Array<String>();
		}
		extensions.add(extension.toLowerCase());
	}

	/**
	 * Replaces any registered suffixes with this single one, which also makes OK append it to
	 * typed names.
	 */
	public void setExtensionFilter (String extension) {
		if(extensions == null)
		{
			extensions = new Array<String>();
		}
		if (extensions != null) {
			extensions.clear();
		}
		extensions.clear();
		extensions.add(extension.toLowerCase());
	}

	/**
	 * Sets currentDir and rebuilds entries, types and infos; a directory that does not exist
	 * yields an empty list.
	 */
	public void listDirectory (File directory) {
		currentDir = directory;
		ArrayList<String> items = new ArrayList<String>();
		if (directory.exists()) {
			// ".." is added first whenever a parent exists, so it always lands in row 0.
			if (directory.getParentFile() != null) items.add("..");
			// File.list returns null when the path is not a readable directory, and the check
			// below turns that into no entries.
			String[] files = directory.list(fileFilter);
			if (files != null) {
				for (String file : files)
					items.add(file);
			}
		}
		entries = items.toArray(new String[0]);
		if (calendar == null) calendar = Calendar.getInstance();
		// With no entries, types and infos keep their earlier arrays; showDialog loops only up to
		// entries.length, so they are not read.
		if (entries.length > 0) {
			types = new int[entries.length];
			infos = new String[entries.length];
			// types: 4 = first entry, 2 = folder, 3 = game file, 1 = other file
			for (int i = 0; i < entries.length; i++) {
				String item = entries[i];
				if (i == 0) {
					types[i] = 4;
					infos[i] = "";
				} else {
					boolean isFile = false;
					// Only .fen and .cts names count as game files, and only they get a timestamp
					// line; the check ignores case.
					if (item.toLowerCase().endsWith(".fen") || item.toLowerCase().endsWith(".cts")) isFile = true;
					File file = new File(this.currentDir, item);
					types[i] = file.isDirectory() ? 2 : isFile ? 3 : 1;
					calendar.setTimeInMillis(file.lastModified());
					// Builds hour:minute:second day/month/year from the file's modification time,
					// passing each part except the year through FileNameUtils.twoDigits. MONTH is
					// zero-based, hence the +1; for example, month index 2 prints as 3.
					infos[i] = (isFile ? FileNameUtils.twoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
						+ FileNameUtils.twoDigits(calendar.get(Calendar.MINUTE)) + ":" + FileNameUtils.twoDigits(calendar.get(Calendar.SECOND))
						+ " " + FileNameUtils.twoDigits(calendar.get(Calendar.DATE)) + "/"
						+ FileNameUtils.twoDigits(calendar.get(Calendar.MONTH) + 1) + "/" + String.valueOf(calendar.get(Calendar.YEAR))
						: "");
				}
			}
		}
	}

	/**
	 * Creates the dialog on the first call, then rebuilds every row and rebinds every button.
	 * FileItemClickListener and SelectRootClickListener call it again after each listDirectory to
	 * redraw the same dialog.
	 */
	public void showDialog () {
		// Pixels per dp, used to scale every margin and the 25dp icon.
		final float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  1,activity.getResources().getDisplayMetrics());

		if (dialog == null) {
			dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.pop_file_broswer);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
		}

		// Each view lookup is null-checked, so a layout without one of these views simply skips
		// that part.
		View textView = dialog.findViewById(R.id.file_broswer_full_path);
		if (textView != null) ((TextView)textView).setText(currentDir.getPath());

		LinearLayout layout = null;
		
		if (dialog.findViewById(R.id.linear_layout_file_lists) != null) {
			layout = (LinearLayout)dialog.findViewById(R.id.linear_layout_file_lists);
		}
		if (layout != null) {
			// Clears the rows of the previous listing before adding the new ones.
			layout.removeAllViews();
			// All rows share one touch listener and one click listener, which tell rows apart by
			// view id.
			final FileItemTouchListener itemTouchListener = new FileItemTouchListener(this);
			final FileItemClickListener itemClickListener = new FileItemClickListener(this);
			LinearLayout.LayoutParams viewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
			viewparams.setMargins((int)(5 * scale), (int)(5 * scale), (int)(5 * scale), (int)(5 * scale));

			LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams((int)(25 * scale),(int)(25 * scale));
			imageparams.setMargins((int)(10 * scale), (int)(5 * scale), (int)(10 * scale), (int)(5 * scale));
			imageparams.gravity = Gravity.CENTER;

			LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
			lineparams.setMargins((int)(45 * scale), 0, 0, 0);
			for (int i = 0; i < entries.length; i++) {

				LinearLayout linearLayout = new LinearLayout(activity);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setGravity(Gravity.CENTER_VERTICAL);
				linearLayout.setLayoutParams(viewparams);

				ImageView image = new ImageView(activity);
				// Type 3 gets the game icon and type 2 the folder icon; every other type,
				// including row 0's type 4, leaves the image empty.
				if (types[i] == 3) {
					image.setImageResource(R.drawable.icon);
				}
				if (types[i] == 2) {
					image.setImageResource(R.drawable.folder);
				}

				TextView label = new TextView(activity);
				label.setText(entries[i]);

				label.setTextSize(18);
				label.setTextColor(Color.BLACK);
				label.setGravity(Gravity.CENTER_VERTICAL);

				LinearLayout linear1 = new LinearLayout(activity);
				linear1.setOrientation(LinearLayout.VERTICAL);
				linear1.addView(label);

				TextView labelTime = new TextView(activity);
				labelTime.setText(infos[i]);
				labelTime.setTextSize(10);
				labelTime.setTextColor(Color.GRAY);
				labelTime.setGravity(Gravity.CENTER_VERTICAL);
				linear1.addView(labelTime);

				linearLayout.addView(image, imageparams);
				linearLayout.addView(linear1);
				// The row index becomes the view id that the click and touch listeners use to
				// index entries.
				linearLayout.setId(i);
				linearLayout.setOnClickListener(itemClickListener);
				linearLayout.setOnTouchListener(itemTouchListener);

				// A 1px divider indented 45dp, which equals the icon's 10dp + 25dp + 10dp, so it
				// starts under the text.
				View line = new LinearLayout(activity);
				line.setBackground(new ColorDrawable(Color.argb(60, 0, 0, 0)));

				layout.addView(linearLayout);
				layout.addView(line, lineparams);
			}
		}

		Button xButton = null;
		EditText editText = null;

		View text = dialog.findViewById(R.id.file_broswer_edittext_filename);
		if (text != null) {
			editText = (EditText)text;
			editText.setVisibility(editableName ? View.VISIBLE : View.GONE);
			// defaultName is written even when the field is hidden.
			editText.setText(defaultName);
		}

		View ok = dialog.findViewById(R.id.file_broswer_button_ok);
		if (ok != null) {
			xButton = (Button)ok;
			xButton.setOnClickListener(new OkClickListener(this, editText));
		}

		View cancel = dialog.findViewById(R.id.file_broswer_button_cancel);
		if (cancel != null) cancel.setOnClickListener(new CancelClickListener(this));

		View root = dialog.findViewById(R.id.file_broswer_button_select_root);
		if (root != null) root.setOnClickListener(new SelectRootClickListener(this));

		// The watcher disables OK while an editable name is empty.
		if (editText != null) editText.addTextChangedListener(new FileNameWatcher(this, xButton));

		dialog.show();

		// Only in name-entry mode and only when write access is not yet granted. Depending on the
		// rationale check, this either shows an explanation dialog whose OK button requests the
		// permission, or requests it directly; both use request code 10.
		if (this.editableName && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
			!= PackageManager.PERMISSION_GRANTED) {
			if (!ActivityCompat.Rationale.shouldShowRequestPermissionRationale(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String message = activity.getString(R.string.need_permision_write_external);
				DialogInterface.OnClickListener onclick = new DialogInterface.OnClickListener() {
					@Override
					public void onClick (DialogInterface dialog, int which) {
						ActivityCompat.requestPermissions(activity,
							new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(message).setPositiveButton(android.R.string.ok, onclick).setNegativeButton(
					android.R.string.cancel, null).create().show();
			} else {
				ActivityCompat.requestPermissions(activity,
					new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
			}
		}
	}

	/**
	 * Receives the chosen file; when name entry is off, OK passes currentDir itself.
	 */
	public static interface FileSelectListener {
		public abstract void onFileSelected (File file);
	}

	/**
	 * Iterates over a copy of the listener list, so a listener can add or remove listeners during
	 * its callback without a ConcurrentModificationException.
	 */
	public static void fireFileSelected (FileBrowserDialog p, File file) {
		FileHolder info = new FileHolder(file);
		for(FileSelectListener listener : new ArrayList<FileSelectListener>(p.listeners.items)) {
			listener.onFileSelected(info.file);
		}
	}
}
