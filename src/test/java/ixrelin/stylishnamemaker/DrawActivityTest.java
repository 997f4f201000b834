/*
 * Drives DrawActivity under Robolectric through its buttons and dialogs and checks the results on
 * the draw_layout canvas. It covers backgrounds, adding texts, drag, pinch and turn, fonts,
 * colours, undo, saving to "Text Styles" and the back confirmation. Helpers tap dialog rows as a
 * user would and build multi-pointer touch events. Work that returns to the main looper is awaited
 * by idling that looper.
 */
package ixrelin.stylishnamemaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    DrawActivity activity;
    ViewGroup canvas;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so its layout exists before
        // each test.
        activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        canvas = activity.findViewById(R.id.draw_layout);
    }

    /**
     * Fills and confirms the add-text dialog, then returns child 0 of the canvas. The assertions
     * in addedTextsJoinCanvas hold only if each new text goes in at index 0, so that child 0 is
     * the text just added.
     */
    TextView addText(String text) {
        activity.findViewById(R.id.add_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText(text);
        dialog.findViewById(R.id.set_text).performClick();
        assertFalse(dialog.isShowing());
        return (TextView) canvas.getChildAt(0);
    }

    /**
     * Clicks a row of a list in the newest dialog, passing a row view from the list's own adapter
     * and using the position as the row id.
     */
    void pick(int listId, int position) {
        AdapterView<?> list = ShadowDialog.getLatestDialog().findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void tappedBackgroundIsSetOnCanvas() {
        activity.findViewById(R.id.backgrounds).performClick();
        pick(R.id.background_holder, 1);
        // The shadow records which resource the background drawable was built from, so grid
        // position 1 must map to BACKGROUNDS[1].
        assertEquals(Constants.BACKGROUNDS[1], shadowOf(canvas.getBackground()).getCreatedFromResId());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addedTextsJoinCanvas() {
        TextView first = addText("Anna");
        TextView second = addText("Ben");
        assertEquals(2, canvas.getChildCount());
        assertEquals("Anna", first.getText().toString());
        assertEquals("Ben", second.getText().toString());
        // The size is set in sp, so in pixels it is 40 times scaledDensity; the 0.01 allows for
        // float rounding.
        assertEquals(40 * activity.getResources().getDisplayMetrics().scaledDensity, second.getTextSize(), 0.01);
        assertEquals(activity.getResources().getColor(R.color.t_color), second.getCurrentTextColor());
    }

    /**
     * Builds an event with one pointer per x, y pair, with ids 0 up to n - 1, all at time 0. An
     * odd last value in xy is dropped by the halving.
     */
    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void textIsDraggedPinchedAndTurned() {
        TextView text = addText("Anna");
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // With one finger the centre goes from (10, 10) to (60, 30), so the translation becomes
        // (50, 20).
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 30));
        assertEquals(50, text.getTranslationX(), 0.01);
        assertEquals(20, text.getTranslationY(), 0.01);
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 30));

        text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // The second pointer's index is packed above ACTION_POINTER_INDEX_SHIFT. This event only
        // stores span 10 and angle 0, because only a move changes the view.
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 10, 0));
        // The second finger moves to twice the distance, a quarter turn round: same centre, so no drag.
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 0, 20));
        // Span 10 becomes 20, so both scales double from 1, and the angle goes from atan2(0, 10) =
        // 0 to atan2(20, 0) = 90 degrees.
        assertEquals(2, text.getScaleX(), 0.01);
        assertEquals(2, text.getScaleY(), 0.01);
        assertEquals(90, text.getRotation(), 0.01);
    }

    /**
     * Reads the family name recorded by Robolectric's typeface shadow; the tests compare it with
     * the asset path the font was made from.
     */
    static String fontOf(TextView text) {
        return shadowOf(text.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void chosenFontGoesToEveryText() {
        TextView first = addText("Anna");
        TextView second = addText("Ben");
        activity.findViewById(R.id.font_style).performClick();
        AdapterView<?> list = ShadowDialog.getLatestDialog().findViewById(R.id.font_listview);
        assertEquals(Constants.FONTS.length, list.getAdapter().getCount());
        // Each row previews its own font, so row 1 is drawn in FONTS[1].
        assertEquals(Constants.FONTS[1], fontOf(list.getAdapter().getView(1, null, list).findViewById(R.id.font)));
        pick(R.id.font_listview, 2);
        assertEquals(Constants.FONTS[2], fontOf(first));
        assertEquals(Constants.FONTS[2], fontOf(second));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickerColoursEveryTextAndSetCloses() {
        TextView first = addText("Anna");
        TextView second = addText("Ben");
        activity.findViewById(R.id.text_color).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Runs the main looper's pending tasks before the picker is measured and touched.
        shadowOf(Looper.getMainLooper()).idle();
        ColorPicker picker = dialog.findViewById(R.id.picker);
        int before = picker.getColor();
        // Drags the wheel's pointer from the top round to the left.
        picker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, picker.getWidth() / 2f, 10));
        picker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, picker.getHeight() / 2f));
        assertNotEquals(before, picker.getColor());
        // The texts take the picker's colour as it changes, before Set is tapped.
        assertEquals(picker.getColor(), first.getCurrentTextColor());
        assertEquals(picker.getColor(), second.getCurrentTextColor());
        dialog.findViewById(R.id.set).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void undoRemovesNewestTextAndDoesNothingOnEmptyCanvas() {
        TextView first = addText("Anna");
        addText("Ben");
        activity.findViewById(R.id.undo).performClick();
        assertEquals(1, canvas.getChildCount());
        assertSame(first, canvas.getChildAt(0));
        activity.findViewById(R.id.undo).performClick();
        // The third undo finds the canvas empty and must leave it so without throwing.
        activity.findViewById(R.id.undo).performClick();
        assertEquals(0, canvas.getChildCount());
    }

    @Test
    public void saveWritesCanvasToTextStyles() throws Exception {
        addText("Anna");
        // The write runs off the main thread, so the folder is read only after waitForToast.
        activity.findViewById(R.id.save).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "Text Styles");
        waitForToast();
        assertEquals("Logo Saved Successfully", ShadowToast.getTextOfLatestToast());
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        // Index 0 expects the media scan, naming the written file, to be the first broadcast sent.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndScansNothing() throws Exception {
        // A plain file stands where the folder should be, so the image can't be written.
        new File(Environment.getExternalStorageDirectory(), "Text Styles").createNewFile();
        activity.findViewById(R.id.save).performClick();
        waitForToast();
        assertEquals("Something Went Wrong :(", ShadowToast.getTextOfLatestToast());
        // A failed write must send no media-scan broadcast at all.
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
    }

    /** The write runs on a background thread; its result comes back to the main looper. */
    static void waitForToast() throws InterruptedException {
        // Polls at most 100 times at 50 ms, about five seconds, idling the main looper each time.
        // On timeout it returns quietly and the toast assertion after it fails.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps a button of the open alert dialog, whose handler runs on the main looper. */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksThenNoStaysAndYesFinishes() {
        activity.onBackPressed();
        // The shadow gives the title the dialog was built with.
        assertEquals("Go Back", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        answer(DialogInterface.BUTTON_NEGATIVE);
        // No keeps the activity open; Yes must call finish, which isFinishing reports.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
