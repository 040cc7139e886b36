package app.ui;

import com.lanrarix.R;

/**
 * Constant arrays of attribute ids. The order inside each array is kept as given.
 */
public final class AttrIds {
    public static final int[] firstAttrIds = new int[]{R.attr.modoSpinner};
    public static final int[] secondAttrIds = new int[]{R.attr.tipo};
    public static final int[] pairAttrIds = new int[]{R.attr.textoCarregando, R.attr.textoPronto};
    public static final int[] thirdAttrIds = new int[]{R.attr.cor};
    public static final int[] fourthAttrIds = new int[]{R.attr.tituloSelecao};
}
