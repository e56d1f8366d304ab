/*
 * Holds the GIF export settings and UI references, and drives an export from choosing the file to
 * closing it. encodeGif picks the output path, stores mode and frameTime, and opens a new encoder.
 * renderFrames calls encodeGif, converts each Pixmap to ARGB, feeds the frames to the encoder
 * while posting progress to the UI thread, then closes and clears the encoder. Every listener in
 * this package shares one instance and reads or writes its public fields directly.
 */
package app.gif.export;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.filebrowser.FileBrowserDialog;

import com.branora.cotuong.MainActivity;
import com.branora.cotuong.ProgressBarUpdater;
import com.branora.jnigif.GifEncoder2;

import core.AppContext;

import util.FileNameUtils;

import java.io.File;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;
import com.branora.cotuong.ListenerBase;

public final class GifExporter {

    public final MainActivity activity;

    /**
     * Null before encodeGif, after a failed open and after renderFrames finishes; FrameConvertTask
     * and renderFrames check for null before writing.
     */
    public ListenerBase encoder;
    public FileBrowserDialog fileBrowser;
    /**
     * Mode 1, 2 or 3 as set by selectMode; mode 3 picks GifEncoder2, and mode 1 sets firstMode for
     * openGif.
     */
    public int mode = 1;
    /**
     * 1 or 2, written by FrameRateToggleListener.
     */
    public int frameOption = 1;
    /**
     * Last path chosen by encodeGif; OpenGifListener and ShareGifListener open this path. It stays
     * empty until an export starts.
     */
    public String outputPath = "";
    /**
     * When false, encodeGif probes for a free suffixed name instead of reusing Chess.gif.
     */
    public boolean overwriteEnabled = true;
    /**
     * Milliseconds per frame, passed to openGif as the delay. The default of 2000 matches seek-bar
     * progress 3.
     */
    public int frameTime = 2000;
    public boolean exporting = false;
    public RadioButton mode1Button = null;
    public RadioButton mode2Button = null;
    public RadioButton mode3Button = null;
    public CheckBox lowMemoryCheckBox = null;
    public SeekBar frameTimeSeekBar = null;
    public TextView frameTimeLabel = null;

    public GifExporter(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns 0 on success, -1 when exportDirectory() returns null, or the encoder's nonzero code
     * from openGif; in that last case encoder is reset to null.
     */
    public final int encodeGif(int width, int height, int frameTime, int mode) {
        String exportDirectory = exportDirectory();
        if (exportDirectory == null) {
            return -1;
        }
        String path = exportDirectory + File.separatorChar + "Chess.gif";
        // With overwrite on, Chess.gif is always reused. With it off, an existing candidate is
        // replaced by a suffixed name, checking at most 100 times and keeping the last candidate.
        if (!this.overwriteEnabled) {
            // The suffix is computed once, so every attempt after Chess.gif tests the same
            // Chess_<suffix>.gif name.
            String suffix = FileNameUtils.nameSuffix();
            for (int attempt = 0; attempt < 100; attempt++) {
                // The file counts as taken when it can be opened for reading
                boolean exists;
                if (path != null) {
                    FileHandle handle = AppContext.files.handle(path);
                    try {
                        // Opening and immediately closing a stream tests whether the file exists.
                        // Any exception, including a missing file, counts as free.
                        handle.read().close();
                        exists = true;
                    } catch (Exception e) {
                        exists = false;
                    }
                } else {
                    exists = false;
                }
                if (!exists) {
                    break;
                }
                path = exportDirectory + File.separatorChar + "Chess" + "_" + suffix + ".gif";
            }
        }
        Log.d("GifExport", "Export GIF to file " + path);
        this.outputPath = path;
        this.mode = mode;
        this.frameTime = frameTime;
        this.exporting = false;
        // Modes 1 and 2 both use GifExportFragment, and only mode 1 passes firstMode as true.
        this.encoder = this.mode == 3 ? new GifEncoder2() : new GifExportFragment();
        int result = this.encoder.openGif(width, height, frameTime, this.outputPath, mode == 1);
        // Dropping a failed encoder makes the null checks in renderFrames and FrameConvertTask
        // skip addGifFrame and closeGif.
        if (result != 0) {
            this.encoder = null;
        }
        return result;
    }

    /**
     * Falls back in order: the app-specific external "export" directory, then external storage if
     * it is present, then local storage after checkLocalStorage(). Nothing is cached, so each call
     * resolves the directory again.
     */
    public final String exportDirectory() {
        File externalFilesDir = this.activity.getExternalFilesDir("export");
        String path = externalFilesDir != null ? externalFilesDir.getPath() : null;
        if (path == null && AppContext.files.hasExternalStorage()) {
            path = AppContext.files.externalStoragePath();
        }
        if (path == null) {
            AppContext.files.checkLocalStorage();
            path = AppContext.files.localStoragePath();
        }
        return path;
    }

    /**
     * Tries an external viewer for the "resource/folder" type first. If an activity resolves, it
     * is started and any launch exception is only printed; otherwise the in-app file browser is
     * reused or created at the export directory.
     */
    public final void openExportFolder() {
        File file = new File(exportDirectory());
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(Uri.parse(file.getPath()), "resource/folder");
        MainActivity mainActivity = this.activity;
        if (intent.resolveActivityInfo(mainActivity.getPackageManager(), 0) != null) {
            try {
                mainActivity.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // No folder viewer installed: fall back to the in-app file browser
        if (this.fileBrowser == null) {
            this.fileBrowser = new FileBrowserDialog(mainActivity, file.getPath());
        }
        // The dialog instance is reused, so old select listeners are cleared first; otherwise a
        // new listener would pile up with each call.
        this.fileBrowser.listeners.items.clear();
        this.fileBrowser.foldersOnly = false;
        this.fileBrowser.setExtensionFilter(".gif");
        this.fileBrowser.editableName = false;
        FileBrowserDialog.FileSelectListener selectListener = new FileBrowserDialog.FileSelectListener() {
            @Override
            public final void onFileSelected(File selected) {
                // Missing files and directories are ignored. A selected GIF is passed to a viewer
                // as a FileProvider content URI with read permission.
                if (selected.exists()) {
                    if (!selected.isDirectory()) {
                        try {
                            Log.d("GifExport", "Open file " + selected.getPath());
                            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("gif");
                            Intent viewIntent = new Intent();
                            MainActivity owner = GifExporter.this.activity;
                            Uri uri = FileProvider.getPathStrategy(owner, "com.branora.cotuong.fileprovider").getUriForFile(selected);
                            viewIntent.setAction("android.intent.action.VIEW");
                            viewIntent.setDataAndType(uri, mimeTypeFromExtension);
                            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Log.d("GifExport", "Open file uri " + uri.getPath());
                            Log.d("GifExport", "Open file mime " + mimeTypeFromExtension);
                            GifExporter.this.activity.startActivity(viewIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        this.fileBrowser.listeners.items.add(selectListener);
        FileBrowserDialog browser = this.fileBrowser;
        // Lists the reused dialog's current directory again before it is shown.
        File currentDir = browser.currentDir;
        if (currentDir != null) {
            browser.listDirectory(currentDir);
        }
        this.fileBrowser.showDialog();
    }

    /**
     * Encodes a whole frame list. Width and height come from the first frame, and frameTime and
     * mode come from the stored fields. Each frame is converted into pixels, copied into one
     * shared Bitmap and passed to the encoder. A null or empty list returns at once with no file
     * opened. The method sleeps 50 ms per frame and throws InterruptedException if it is
     * interrupted during a sleep.
     */
    public final void renderFrames(Array<Pixmap> moveList) throws InterruptedException {
        int frameTime = this.frameTime;
        int mode = this.mode;
        if (moveList == null || moveList.size == 0) {
            return;
        }
        int width = moveList.get(0).pixmap.width;
        int height = moveList.get(0).pixmap.height;
        // If opening fails, no frames are written, but the bitmap is still created and recycled
        // and the cleanup below still runs.
        int result = encodeGif(width, height, frameTime, mode);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Indexed [y][x]. The buffer grows when a frame is larger, but the copy into bitmap always
        // covers the first frame's width by height.
        int[][] pixels = new int[height][width];
        if (result == 0) {
            for (int index = 0; index < moveList.size; index++) {
                Pixmap decodedFrame = moveList.get(index);
                int frameWidth = decodedFrame.pixmap.width;
                int frameHeight = decodedFrame.pixmap.height;
                if (pixels == null) {
                    pixels = new int[frameHeight][frameWidth];
                }
                if (pixels.length < frameHeight || pixels[0].length < frameWidth) {
                    pixels = new int[frameHeight][frameWidth];
                }
                for (int x = 0; x < frameWidth; x++) {
                    for (int y = 0; y < frameHeight; y++) {
                        int pixel = decodedFrame.pixmap.getPixel(x, y);
                        // Reorder RGBA to ARGB
                        pixels[y][x] = ((pixel & 255) << 24) + (((pixel >> 24) & 255) << 16) + (((pixel >> 16) & 255) << 8) + ((pixel >> 8) & 255);
                    }
                }
                // Fraction of frames started, e.g. index 2 of 8 posts 0.25. Inside the loop it
                // peaks at (size-1)/size and never reaches 1.0.
                float progress = (float) index / moveList.size;
                MainActivity mainActivity = this.activity;
                mainActivity.runOnUiThread(new ProgressBarUpdater(mainActivity, progress));
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        bitmap.setPixel(x, y, pixels[y][x]);
                    }
                }
                ListenerBase currentEncoder = this.encoder;
                if (currentEncoder != null) {
                    // The return value is ignored. The same bitmap is overwritten on the next
                    // pass, so the encoder must consume it during this call.
                    currentEncoder.addGifFrame(bitmap);
                }
                Thread.sleep(50L);
            }
        }
        // closeGif is skipped when encodeGif left encoder null.
        bitmap.recycle();
        ListenerBase finishedEncoder = this.encoder;
        if (finishedEncoder != null) {
            finishedEncoder.closeGif();
        }
        // Clearing encoder makes any later FrameConvertTask drop its frame.
        this.encoder = null;
    }

    /**
     * Stores the mode as given and checks only the matching radio button, unchecking the other
     * two. Any value other than 1 or 2 checks the third button. Buttons that are null are skipped.
     */
    public final void selectMode(int mode) {
        this.mode = mode;
        RadioButton lastButton;
        if (mode != 1) {
            if (mode != 2) {
                RadioButton firstButton = this.mode1Button;
                if (firstButton != null) {
                    firstButton.setChecked(false);
                }
                RadioButton secondButton = this.mode2Button;
                if (secondButton != null) {
                    secondButton.setChecked(false);
                }
                RadioButton thirdButton = this.mode3Button;
                if (thirdButton != null) {
                    thirdButton.setChecked(true);
                    return;
                }
                return;
            }
            RadioButton firstButton = this.mode1Button;
            if (firstButton != null) {
                firstButton.setChecked(false);
            }
            RadioButton secondButton = this.mode2Button;
            if (secondButton != null) {
                secondButton.setChecked(true);
            }
            lastButton = this.mode3Button;
            if (lastButton == null) {
                return;
            }
        } else {
            RadioButton firstButton = this.mode1Button;
            if (firstButton != null) {
                firstButton.setChecked(true);
            }
            RadioButton secondButton = this.mode2Button;
            if (secondButton != null) {
                secondButton.setChecked(false);
            }
            lastButton = this.mode3Button;
            if (lastButton == null) {
                return;
            }
        }
        lastButton.setChecked(false);
    }
}
