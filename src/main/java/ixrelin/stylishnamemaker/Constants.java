/*
 * Holds the fixed lists the editor offers, font asset paths and background drawable ids, which are
 * picked by their position in those lists.
 */
package ixrelin.stylishnamemaker;

public class Constants {

    /** Asset paths of the fonts offered in the font list. */
    public static final String[] FONTS = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif-Italic.ttf", "fonts/DejaVuSansMono-Bold.ttf"};

    /** Drawables offered as canvas backgrounds. */
    public static final int[] BACKGROUNDS = {R.drawable.background_cream, R.drawable.background_sky, R.drawable.background_navy};
}
