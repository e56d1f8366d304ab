/*
 * Writes the controller's live posture to a file picked in the file browser, asking before it
 * replaces an existing file, and reports the outcome in a toast.
 */
package com.branora.cotuong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import solvotix.session.GameController;
import app.filebrowser.FileBrowserDialog;
import util.FileNameUtils;

import java.io.File;

public final class SaveFileCallback implements FileBrowserDialog.FileSelectListener {
	public final MainActivity activity; 
	
	public SaveFileCallback(MainActivity activity) {
		this.activity = activity; 
	}
		
	@Override
	public final void onFileSelected(File file) {
		// A null selection is ignored.
		if (file != null) {
			file.getAbsolutePath();
			// An existing regular file opens a Replace/Cancel dialog, where Replace saves and
			// Cancel does nothing; any other path, directories included, is saved directly.
			if (file.exists() && !file.isDirectory()) {
				AlertDialog d = new AlertDialog.Builder(activity)
					      .setTitle("Save As")
					     .setMessage(file.getName() + " already exists. " +"Do you want to replace it?")
						.setPositiveButton("Replace", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								saveFile(file);
							}
						})
						.setNegativeButton("Cancel", new NoOpClickListener()).create();
				FileNameUtils.showDialog(d);
			} else {
				saveFile(file);
			}
		}
	}


	public final void saveFile(File file) {
		String msg;
		int duration;
		
		GameController gameController = activity.getController();
		// saveToFile reports success; both toasts name the full path, and a failure toast stays up
		// longer.
		if (gameController.livePosture.saveToFile(null, file.getAbsolutePath())) {
			msg = "Saved successfully to: " + file.getAbsolutePath();
			duration = Toast.LENGTH_SHORT;
		} else {
			msg = "Failed to save: " + file.getAbsolutePath();
			duration = Toast.LENGTH_LONG;
		}
		Toast toast = Toast.makeText(activity, msg, duration);
		toast.show();
	}

}
