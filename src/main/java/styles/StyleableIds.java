package styles;

public final class StyleableIds {
    /**
     * Each array keeps its ids in a fixed order. Reordering changes which position holds which id.
     */
    public static final int[] toolbarAttrs = {
            2130968664,
            2130969918
    };

    public static final int[] dialogAttrs = com.valtavo.android.pureb2b.R.styleable.SemiCircleIndicator;

    public static final int[] chipAttrs = {
            2130969630,
            2130969631,
            2130969632
    };
}
