package app.card.ui;

import android.os.Bundle;
import android.view.View;

public class ColorPickerClickListener implements View.OnClickListener {

    public ColorPickerClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so the picker starts from the last color chosen.
        int corInicial = fragment.color;
        l.a.a.c colorMode = l.a.a.c.RGB;

        l.a.a.d listener = new l.a.a.d() {

            // A selection updates detail, fragment.color and the rounded preview together.
            @Override
            public void a(int selectedColor) {
                // Stored as decimal text of the ARGB int, so opaque black becomes "-16777216".
                fragment.binding.viewModel.detail = String.valueOf(selectedColor);
                fragment.color = selectedColor;

                fragment.binding.roundedLayout.setCor(selectedColor);
            }
        };

        l.a.a.a dialog = new l.a.a.a();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_initial_color", corInicial);
        bundle.putString("arg_color_mode_name", colorMode.name());
        dialog.setArguments(bundle);
        dialog.y = listener;
        dialog.l(fragment.getFragmentManager(), "ChromaDialog");
    }

    public final CategoryFragment fragment;
}
