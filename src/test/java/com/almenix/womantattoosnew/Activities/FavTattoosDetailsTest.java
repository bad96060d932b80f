/*
 * Robolectric tests for the favorite details screen. Each test fills app.favoriteItems with three
 * items from TestSupport and starts FavTattoosDetails at a chosen index. It then clicks the
 * screen's buttons and checks the name shown, the favorites database, the intents started, the
 * toasts and the files on external storage. Items are numbered from 1, so index 1 shows "Artist
 * 2".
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
import com.almenix.womantattoosnew.model.Tattoo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavTattoosDetailsTest {
    private BaseClass app = (BaseClass) RuntimeEnvironment.getApplication();

    /**
     * Appends to the shared favorites list, which holds exactly three items because Robolectric
     * gives each test a new application. The position goes in as text, the same way the adapter
     * sends it.
     */
    private FavTattoosDetails open(int position) throws Exception {
        app.favoriteItems.addAll(TestSupport.items(TestSupport.serveImages(), 3));
        Intent intent = new Intent(app, FavTattoosDetails.class).putExtra(AppConstants.positionExtra, String.valueOf(position));
        return Robolectric.buildActivity(FavTattoosDetails.class, intent).setup().get();
    }

    @Test
    public void showsTheFavoriteUnfavoritesRefavoritesAndPages() throws Exception {
        TattooDbHelper db = new TattooDbHelper(app);
        Tattoo row = new Tattoo();
        // Only the URL is set; it matches the item at index 1, which is enough for the screen to
        // show that item as a favorite.
        row.setUrl(TestSupport.item(TestSupport.serveImages(), 2).getImageUrl());
        db.addFavorite(row);
        FavTattoosDetails activity = open(1);
        TextView name = activity.findViewById(R.id.tvArtistName);
        assertEquals("Artist 2", name.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnFavSelected).getVisibility());

        // Unfavoriting and refavoriting each write to the database at once, as the row count after
        // each click shows.
        activity.findViewById(R.id.btnFavSelected).performClick();
        assertEquals(0, db.countByUrl(row.getUrl()));
        activity.findViewById(R.id.btnFav).performClick();
        assertEquals(1, db.countByUrl(row.getUrl()));
        assertTrue(app.favoritesChanged);
        db.close();

        // btn_favorite_clicked moves forward one item, from index 1 to 2. That item's URL is not
        // saved, so the plain favorite button shows.
        activity.findViewById(R.id.btn_favorite_clicked).performClick();
        assertEquals("Artist 3", name.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnFav).getVisibility());
        activity.findViewById(R.id.btn_add_favorite_clicked).performClick();
        // The share is wrapped in another intent, so the text is read from the inner intent under
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Source: " + app.favoriteItems.get(2).getImageUrl()));
        // At the last index, one more forward click stays put and shows no_more_tattoos.
        activity.findViewById(R.id.btn_favorite_clicked).performClick();
        assertEquals(activity.getString(R.string.no_more_tattoos), ShadowToast.getTextOfLatestToast());
        // btn_location_clicked steps back one item, so two clicks go from index 2 to 0.
        activity.findViewById(R.id.btn_location_clicked).performClick();
        activity.findViewById(R.id.btn_location_clicked).performClick();
        assertEquals("Artist 1", name.getText().toString());
    }

    @Test
    public void downloadSavesTheShownFavoriteOrSaysItFailed() throws Exception {
        FavTattoosDetails activity = open(0);
        // Moves to index 1 first, whose download is saved as ink2.png.
        activity.findViewById(R.id.btn_favorite_clicked).performClick();
        activity.findViewById(R.id.icDownload).performClick();
        // Waits for the download to finish before the file is checked.
        TestSupport.settle(1000);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TattoosDesignAndIdeas/ink2.png").length() > 0);

        // A folder in the file's place makes the write fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TattoosDesignAndIdeas/ink3.png/in").mkdirs());
        activity.findViewById(R.id.btn_favorite_clicked).performClick();
        activity.findViewById(R.id.icDownload).performClick();
        TestSupport.settle(1000);
        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        // The loading dialog must close on failure as well as on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fileNameNeedsA2FAndALaterQuestionMark() throws Exception {
        FavTattoosDetails activity = open(0);
        // The file name is the text between %2F and the '?' that follows it.
        assertEquals("wing.jpg", activity.extractFileName("https://host/o/images%2Fwing.jpg?alt=media"));
        try {
            activity.extractFileName("https://host/o/images%2Fwing.jpg");
            // A URL without '?' is expected to throw ArrayIndexOutOfBoundsException, which the
            // empty catch accepts; returning normally fails the test.
            throw new AssertionError("parsed a url without '?'");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        // A position is valid when it falls inside the list: index 0 of a one-item list passes,
        // and index 0 of an empty list does not.
        assertTrue(activity.isValidPosition(Collections.singletonList(1), 0));
        assertFalse(activity.isValidPosition(Collections.emptyList(), 0));
    }
}
