// Stand-in for the Chroma colour picker's ChromaDialog (me.priyesh.chroma): a dialog holding a
// ColorPicker that starts at the colour in its arguments (the mode argument can only be RGB, the one
// mode the picker has); OK gives the picked colour to `listener` and closes, Cancel only closes.
package lib.core.ui.colorpicker;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public class ColorPickerDialog extends DialogFragment implements ColorPicker.ColorPickerListener {
    public static final String ARG_INITIAL_COLOR = "arg_initial_color";
    public static final String ARG_COLOR_MODE_NAME = "arg_color_mode_name";

    public ColorSelectListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The mode argument is never read here, whereas Chroma's dialog builds its view in the
        // mode named by it.
        int color = args == null ? Color.GRAY : args.getInt(ARG_INITIAL_COLOR, Color.GRAY);
        ColorPicker picker = new ColorPicker(requireContext());
        picker.setCurrentColor(color);
        picker.setListener(this);
        return picker;
    }

    @Override
    public void onColorSelected(int color) {
        if (listener != null) {
            listener.onColorSelected(color);
        }
        dismiss();
    }

    @Override
    public void onCancel() {
        dismiss();
    }
}
