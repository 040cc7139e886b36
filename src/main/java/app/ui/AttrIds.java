package app.ui;

/**
 * Constant arrays of attribute ids. The order inside each array is kept as given.
 */
public final class AttrIds {
    public static final int[] firstAttrIds = new int[]{2130969254};
    public static final int[] secondAttrIds = new int[]{2130969510};
    public static final int[] pairAttrIds = new int[]{2130969316, 2130969317};
    public static final int[] thirdAttrIds = new int[]{2130968817};
    public static final int[] fourthAttrIds = new int[]{2130969350};
}
