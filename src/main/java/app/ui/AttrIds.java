/*
 * Constant arrays of R.attr ids, one per custom view, in the form Android's obtainStyledAttributes
 * takes, where each attribute's index in the result is its position in the array.
 */
package app.ui;

import com.lanrarix.R;

public final class AttrIds {
    public static final int[] autoCompleteTextViewCustomAttrs = new int[]{R.attr.modoSpinner};
    public static final int[] editTextCustomAttrs = new int[]{R.attr.tipo};
    public static final int[] progressButtonAttrs = new int[]{R.attr.textoCarregando, R.attr.textoPronto};
    public static final int[] roundedLayoutAttrs = new int[]{R.attr.cor};
    public static final int[] selectionEditTextAttrs = new int[]{R.attr.tituloSelecao};
}
