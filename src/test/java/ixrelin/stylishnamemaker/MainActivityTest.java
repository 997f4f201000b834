/*
 * Checks the start screen and the image-scaling helper under Robolectric, using saveImage to put
 * real JPEG files into "Text Styles". The first test follows a save made while paused into the
 * rebuilt grid, then the started intents. It opens ShareActivity with the grid's intent to check
 * the page.
 */
package ixrelin.stylishnamemaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Writes a plain image of the given size into "Text Styles", as the editor's save does. */
    static File saveImage(String name, int width, int height) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Text Styles");
        // Creates the folder if needed; a second call in the same test leaves it and its files in
        // place.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The blank bitmap is written as a full-quality JPEG, so it decodes back at the given
            // size.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    @Test
    public void gridShowsSavedImagesAndOpensEditorAndShareScreen() throws Exception {
        saveImage("1.jpg", 100, 100);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        GridView grid = main.findViewById(R.id.my_texts);
        assertEquals(1, grid.getAdapter().getCount());

        // A save made while the screen was away shows when it comes back.
        controller.pause();
        saveImage("2.jpg", 100, 100);
        // resume runs onResume, which sets a new MyTextsGrid that lists the folder again and finds
        // both files.
        controller.resume();
        assertEquals(2, grid.getAdapter().getCount());
        ImageView cell = (ImageView) grid.getAdapter().getView(1, null, grid);
        // 100 pixels is under MAX_SIZE, so the cell's bitmap keeps its full width.
        assertEquals(100, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());

        main.findViewById(R.id.create).performClick();
        assertEquals(DrawActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Clicks grid position 1, which MainActivity passes on as the IMG_ID extra.
        grid.performItemClick(null, 1, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // ShareActivity opened with that intent must show page 1, the second saved image.
        assertEquals(1, shareActivity.pager.getCurrentItem());
    }

    @Test
    public void scaledBitmapIsHalvedUntilItFits() throws Exception {
        Bitmap small = UtilitiFunctions.getScaledBitmap(saveImage("small.jpg", 512, 300));
        // 512 is not above MAX_SIZE, so inSampleSize stays 1.
        assertEquals(512, small.getWidth());
        Bitmap large = UtilitiFunctions.getScaledBitmap(saveImage("large.jpg", 1200, 800));
        // 1200 needs inSampleSize 4 to fit, giving 300 by 200.
        assertEquals(300, large.getWidth());
        assertEquals(200, large.getHeight());
    }
}
