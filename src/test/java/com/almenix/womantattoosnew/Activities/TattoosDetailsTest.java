/*
 * Robolectric tests of the TattoosDetails screen. Each test appends three numbered sample items to
 * the application's shared imageItems list before the activity is built, then opens the screen at
 * a position passed as a string extra. Tests then click its buttons and check the shown text,
 * toasts, the favorites database, started intents and files written to external storage. The
 * assertions show that btn_favorite_clicked moves to the next item and btn_location_clicked to the
 * previous one, whatever the ids suggest.
 */
package com.almenix.womantattoosnew.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.almenix.womantattoosnew.BaseClasses.BaseClass;
import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.TestSupport;
import com.almenix.womantattoosnew.Utils.AppConstants;
import com.almenix.womantattoosnew.database.TattooDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TattoosDetailsTest {
    /**
     * The running Robolectric application. Its imageItems list is the data the activity pages
     * through, and open adds to it.
     */
    private BaseClass app = (BaseClass) RuntimeEnvironment.getApplication();

    private TattoosDetails open(String base, int position) {
        app.imageItems.addAll(TestSupport.items(base, 3));
        Intent intent = new Intent(app, TattoosDetails.class).putExtra(AppConstants.catPositionKey, String.valueOf(position));
        return Robolectric.buildActivity(TattoosDetails.class, intent).setup().get();
    }

    private static String name(TattoosDetails activity) {
        return ((TextView) activity.findViewById(R.id.tvArtistName)).getText().toString();
    }

    @Test
    public void showsTheItemAndPagesWithAToastAtEitherEnd() {
        TattoosDetails activity = open("http://127.0.0.1:9", 0);
        assertEquals("Artist 1", name(activity));
        assertEquals("https://example.com/1", ((TextView) activity.findViewById(R.id.tvTattooLink)).getText().toString());
        // Starting at item 1, going back gives the no_more_tattoo toast. Two forward clicks reach
        // Artist 3, and a third gives the second toast, so the count is 2. One back click then
        // shows Artist 2.
        activity.findViewById(R.id.btn_location_clicked).performClick();
        assertEquals(activity.getString(R.string.no_more_tattoo), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_favorite_clicked).performClick();
        activity.findViewById(R.id.btn_favorite_clicked).performClick();
        assertEquals("Artist 3", name(activity));
        activity.findViewById(R.id.btn_favorite_clicked).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        activity.findViewById(R.id.btn_location_clicked).performClick();
        assertEquals("Artist 2", name(activity));
    }

    @Test
    public void favoriteStoresAndMarksTheShownItemAndUnfavoriteRemovesIt() {
        TattoosDetails activity = open("http://127.0.0.1:9", 0);
        // One forward click shows index 1, so btnFav must store that item's URL and not the URL of
        // index 0.
        activity.findViewById(R.id.btn_favorite_clicked).performClick();
        String url = app.imageItems.get(1).getImageUrl();
        TattooDbHelper db = new TattooDbHelper(app);
        activity.findViewById(R.id.btnFav).performClick();
        assertEquals(1, db.countByUrl(url));
        assertEquals(0, db.countByUrl(app.imageItems.get(0).getImageUrl()));
        assertEquals("YES", app.imageItems.get(1).getFavorite());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnFavSelected).getVisibility());
        // Tapping the selected mark must delete the stored row for the same URL.
        activity.findViewById(R.id.btnFavSelected).performClick();
        assertEquals(0, db.countByUrl(url));
        // Paging back and forward reshows index 1. The plain btnFav being visible shows the
        // favorite mark was cleared along with the row.
        activity.findViewById(R.id.btn_location_clicked).performClick();
        activity.findViewById(R.id.btn_favorite_clicked).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnFav).getVisibility());
        db.close();
    }

    @Test
    public void downloadSavesTheShownImageUnderItsNameFromTheUrlOrSaysItFailed() throws Exception {
        TattoosDetails activity = open(TestSupport.serveImages(), 0);
        // Forward once shows item 2. Its URL part between 2F and the question mark is ink2.png,
        // the name expected under WomanTattoos.
        activity.findViewById(R.id.btn_favorite_clicked).performClick();
        activity.findViewById(R.id.icDownload).performClick();
        // The download finishes off the main thread. About a second of settling lets its result
        // toast reach the looper.
        TestSupport.settle(1000);
        File saved = new File(Environment.getExternalStorageDirectory(), "WomanTattoos/ink2.png");
        assertTrue(saved.length() > 0);
        assertEquals(activity.getString(R.string.tattoo_downloaded), ShadowToast.getTextOfLatestToast());

        // A folder in the file's place makes the write fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WomanTattoos/ink3.png/in").mkdirs());
        // Forward again shows item 3, whose target path is now a folder. The download must report
        // download_failed and leave the progress dialog dismissed.
        activity.findViewById(R.id.btn_favorite_clicked).performClick();
        activity.findViewById(R.id.icDownload).performClick();
        TestSupport.settle(1000);
        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void photoPostShareAndReportStartTheirIntentsForTheShownItem() {
        // Opening at position 1 and clicking forward once shows index 2 (item 3). Each intent
        // below must carry that item's URL or its link ending in /3.
        TattoosDetails activity = open("http://127.0.0.1:9", 1);
        activity.findViewById(R.id.btn_favorite_clicked).performClick();
        String url = app.imageItems.get(2).getImageUrl();
        activity.findViewById(R.id.btnPhoto).performClick();
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewFullPhoto.class.getName(), photo.getComponent().getClassName());
        assertEquals(url, photo.getStringExtra(AppConstants.imageUrlKey));
        activity.findViewById(R.id.llTattooDetails).performClick();
        // The details row puts the tattoo link under the literal extra key "Key".
        assertEquals("https://example.com/3", shadowOf(activity).getNextStartedActivity().getStringExtra("Key"));
        activity.findViewById(R.id.btn_post_clicked).performClick();
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getStringExtra(AppConstants.imageUrlKey));
        activity.findViewById(R.id.btn_add_favorite_clicked).performClick();
        // Share and report are started wrapped, with the inner intent under EXTRA_INTENT, as
        // Intent.createChooser does, so the text is read from the inner intent.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Source: " + url));
        activity.findViewById(R.id.btn_search_clicked).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@app.example", report.getDataString());
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("Details: https://example.com/3"));
    }

    @Test
    public void fileNameIsBetweenTheFirst2FAndTheQuestionMark() {
        TattoosDetails activity = open("http://127.0.0.1:9", 0);
        // For images%2Fwing.jpg?alt=media the name runs from after 2F up to the question mark,
        // giving wing.jpg.
        assertEquals("wing.jpg", activity.parseImageName("https://host/o/images%2Fwing.jpg?alt=media"));
        // A URL without 2F must end in ArrayIndexOutOfBoundsException. Reaching the AssertionError
        // means it was parsed instead.
        try {
            activity.parseImageName("https://host/wing.jpg");
            throw new AssertionError("parsed a url without 2F");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        // Valid indexes run from 0 to size minus 1: with two items, 1 passes while 2 and -1 fail.
        assertTrue(activity.isValidIndex(Arrays.asList(1, 2), 1));
        assertFalse(activity.isValidIndex(Arrays.asList(1, 2), 2));
        assertFalse(activity.isValidIndex(Arrays.asList(1, 2), -1));
    }
}
