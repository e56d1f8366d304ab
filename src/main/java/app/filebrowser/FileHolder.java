/*
 * Wraps a single File; fireFileSelected hands its file to each listener.
 */
package app.filebrowser;

import java.io.File;

public final class FileHolder {
	public final File file;

	public FileHolder (File file) {
		this.file = file;
	}
}
