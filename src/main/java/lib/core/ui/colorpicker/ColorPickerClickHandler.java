/*
 * Routes a color picker button click to a listener: kind 0 passes on the picker's current color,
 * and kind 1 reports a cancel.
 */
package lib.core.ui.colorpicker;

import android.view.View;
import lib.core.ui.colorpicker.ColorPicker.ColorPickerListener;

/** Shared click handler for the color picker buttons; {@code kind} selects the action. */
public final class ColorPickerClickHandler implements View.OnClickListener {
  /**
   * Only 0 and 1 are handled; any other value makes onClick throw a NullPointerException.
   */
  public final int kind;
  public final Object source;
  public final Object target;

  public ColorPickerClickHandler(int kind, Object source, Object target) {
    this.kind = kind;
    this.source = source;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        ((ColorPickerListener) target).onColorSelected(((ColorPicker) source).getCurrentColor());
        return;

      case 1:
        ((ColorPickerListener) target).onCancel();
        return;

      default:
        throw null;
    }
  }
}
