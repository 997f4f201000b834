/*
 * Opens ShareActivity with an IMG_ID extra, as MainActivity does, and checks sharing, deleting,
 * the store link and the hidden banner. Images come from MainActivityTest.saveImage. Tests that
 * skip it run with no saved image, so the pager is empty.
 */
package ixrelin.stylishnamemaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    static ShareActivity open(int position) {
        // The position goes in as IMG_ID, the same extra MainActivity sets.
        Intent intent = new Intent().putExtra("IMG_ID", position);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    static ShareActivity openSecondOfTwo() throws Exception {
        MainActivityTest.saveImage("1.jpg", 100, 100);
        MainActivityTest.saveImage("2.jpg", 100, 100);
        // Starts on page 1, the second file as the folder is listed.
        return open(1);
    }

    @Test
    public void shareSendsCurrentImage() throws Exception {
        ShareActivity activity = openSecondOfTwo();
        // This is the page shown, since the activity opened on position 1.
        File current = activity.pagerAdapter.getImage(1);
        activity.findViewById(R.id.share).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/jpeg", sent.getType());
        // The share intent must carry the current page's file as a file Uri.
        assertEquals(Uri.fromFile(current), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenNoKeepsAndYesRemovesCurrentImage() throws Exception {
        ShareActivity activity = openSecondOfTwo();
        activity.pager.setCurrentItem(0);
        File current = activity.pagerAdapter.getImage(0);
        activity.findViewById(R.id.delete).performClick();
        // Reuses the alert-dialog helper from DrawActivityTest; No must leave the file on disk.
        DrawActivityTest.answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(current.exists());
        activity.findViewById(R.id.delete).performClick();
        DrawActivityTest.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(current.exists());
        // After the deletion the pager's adapter must count one page left.
        assertEquals(1, activity.pager.getAdapter().getCount());
        // Share then acts on the image that is left, not the deleted one.
        activity.findViewById(R.id.share).performClick();
        Uri shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(shared.getPath()).exists());
    }

    @Test
    public void deleteWithNoImageToasts() {
        // With no saved image, position 0 names no file, and delete must show the failure toast
        // instead.
        ShareActivity activity = open(0);
        activity.findViewById(R.id.delete).performClick();
        assertEquals("Something Went Wrong :(", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsOpensStorePage() {
        ShareActivity activity = open(0);
        activity.findViewById(R.id.more_appp).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", view.getDataString());
    }

    @Test
    public void bannerStaysHiddenSinceNoAdLoads() {
        // The banner stays GONE because AdView here never loads an ad, so onAdLoaded never runs.
        assertEquals(View.GONE, open(0).findViewById(R.id.adviewshare).getVisibility());
    }
}
