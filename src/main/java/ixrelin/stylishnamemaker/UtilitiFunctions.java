/*
 * Decodes saved image files into bitmaps small enough for grid and pager cells.
 */
package ixrelin.stylishnamemaker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class UtilitiFunctions {

    /** Longest side, in pixels, that a decoded image may keep. */
    static final int MAX_SIZE = 512;

    /**
     * Reads the image's size first, then decodes it halved as often as needed to bring both sides
     * down to MAX_SIZE, so grids and pagers of saved images do not hold full-size bitmaps.
     */
    public static Bitmap getScaledBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        // For 1200 by 800, 1200/1 and 1200/2 exceed 512 but 1200/4 = 300 does not, so inSampleSize
        // is 4 and the result is 300 by 200.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
