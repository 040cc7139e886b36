// Stand-in for the Chroma colour picker's ColorMode (me.priyesh.chroma): the channels the picker
// shows; the app uses only RGB (red, green and blue sliders, opaque colours).
package lib.core.ui.colorpicker;

/**
 * Only RGB here; Chroma's ColorMode also offers ARGB, HSV and others.
 */
public enum ColorMode {
    RGB
}
