// Stand-in for the Chroma colour picker's ChromaView (me.priyesh.chroma): a preview swatch, one
// 0-255 slider per channel and Cancel/OK buttons. The buttons use the tree's
// ColorPickerClickHandler (src/main/java, same package): OK sends getCurrentColor() to the listener, Cancel calls onCancel.
package lib.core.ui.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPicker extends LinearLayout {
    public interface ColorPickerListener {
        void onColorSelected(int color);

        void onCancel();
    }

    private final TextView preview;
    private final SeekBar[] channels = new SeekBar[3];
    private final Button cancelButton;
    private final Button okButton;

    public ColorPicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);

        preview = new TextView(context);
        preview.setGravity(Gravity.CENTER);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, dp(64)));

        String[] names = {"R", "G", "B"};
        SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < channels.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(context);
            label.setText(names[i]);
            row.addView(label, new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT));
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            channels[i].setOnSeekBarChangeListener(onChange);
            row.addView(channels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        buttons.addView(cancelButton);
        buttons.addView(okButton);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showColor();
    }

    public int getCurrentColor() {
        // Always opaque with three channels, unlike Chroma's ARGB mode, which adds an alpha
        // slider.
        return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
    }

    public void setCurrentColor(int color) {
        channels[0].setProgress(Color.red(color));
        channels[1].setProgress(Color.green(color));
        channels[2].setProgress(Color.blue(color));
        showColor();
    }

    public void setListener(ColorPickerListener listener) {
        okButton.setOnClickListener(new ColorPickerClickHandler(0, this, listener));
        cancelButton.setOnClickListener(new ColorPickerClickHandler(1, this, listener));
    }

    private void showColor() {
        int color = getCurrentColor();
        preview.setBackgroundColor(color);
        preview.setText(String.format("#%06X", color & 0xFFFFFF));
        // dark text on light colours, light text on dark ones
        boolean light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 128000;
        preview.setTextColor(light ? Color.BLACK : Color.WHITE);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
