/*
 * Click handler that opens a colour picker dialog in RGB mode, starting from the fragment's
 * current colour. When a colour is picked, it is stored in the fragment, written into the view
 * model's detail as text, and shown on the rounded layout.
 */
package app.card.ui;

import lib.core.ui.colorpicker.ColorMode;
import lib.core.ui.colorpicker.ColorPickerDialog;
import lib.core.ui.colorpicker.ColorSelectListener;

import android.os.Bundle;
import android.view.View;

public class ColorPickerClickListener implements View.OnClickListener {

    public ColorPickerClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int corInicial = fragment.color;
        ColorMode colorMode = ColorMode.RGB;

        ColorSelectListener listener = new ColorSelectListener() {

            @Override
            public void onColorSelected(int selectedColor) {
                // String.valueOf gives the signed decimal form of the ARGB int, so opaque colours,
                // whose alpha byte sets the sign bit, are stored as negative numbers.
                fragment.binding.viewModel.detail = String.valueOf(selectedColor);
                fragment.color = selectedColor;

                fragment.binding.roundedLayout.setCor(selectedColor);
            }
        };

        ColorPickerDialog dialog = new ColorPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_initial_color", corInicial);
        bundle.putString("arg_color_mode_name", colorMode.name());
        dialog.setArguments(bundle);
        // The listener is set on the dialog field directly, not passed through the arguments
        // bundle.
        dialog.listener = listener;
        dialog.show(fragment.getFragmentManager(), "ChromaDialog");
    }

    public final CategoryFragment fragment;
}
