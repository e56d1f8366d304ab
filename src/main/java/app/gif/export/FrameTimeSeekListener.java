/*
 * Maps seek-bar progress to the exporter's frameTime in milliseconds and refreshes the label. Only
 * user-driven changes are applied, so a programmatic setProgress leaves frameTime untouched.
 */
package app.gif.export;

import android.widget.SeekBar;
import android.widget.TextView;

import com.branora.cotuong.R;

public final class FrameTimeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final GifExporter exporter;

    public FrameTimeSeekListener(GifExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Each step adds half a second
            int frameTime = ((progress + 1) * 1000) / 2;
            GifExporter gifExporter = this.exporter;
            gifExporter.frameTime = frameTime;
            TextView textView = gifExporter.frameTimeLabel;
            if (textView != null) {
                // Shows seconds as a float, e.g. 2000 ms displays as 2.0s.
                textView.setText(gifExporter.activity.getString(R.string.frame_time) + (gifExporter.frameTime / 1000.0f) + "s");
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
