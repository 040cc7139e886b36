// Stand-in for the Chroma colour picker's ColorSelectListener (me.priyesh.chroma): told the colour
// picked in ColorPickerDialog.
package lib.core.ui.colorpicker;

public interface ColorSelectListener {
    void onColorSelected(int color);
}
