/*
 * Exposes attribute id arrays that alias entries of the app's generated R.styleable resources.
 */
package styles;

public final class StyleableIds {
    public static final int[] toolbarAttrs = com.valtavo.android.pureb2b.R.styleable.StyleableToolbar;

    public static final int[] dialogAttrs = com.valtavo.android.pureb2b.R.styleable.SemiCircleIndicator;

    public static final int[] chipAttrs = com.valtavo.android.pureb2b.R.styleable.StyleableChip;
}
