/*
 * Robolectric tests for the main drawer screen. They cover the home grid, drawer navigation,
 * sharing, back handling, the favorites list, paging of loaded items, a failed load, the chain of
 * storage permission requests and title fonts. TestSupport.start opens the activity over a
 * database with the given number of items. select opens the drawer, taps an entry and runs pending
 * main-thread work, so each check sees the new screen. The paging tests run LoadMoreTask on the
 * fragment held in CategoryItemsFragment.instance and compare app.imageItems with app.recentItems.
 */
package com.almenix.womantattoosnew.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import com.almenix.womantattoosnew.BaseClasses.BaseClass;
import com.almenix.womantattoosnew.NewVersion.MainGridViewer;
import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.TestSupport;
import com.almenix.womantattoosnew.Utils.AppConstants;
import com.almenix.womantattoosnew.database.TattooDbHelper;
import com.almenix.womantattoosnew.fragments.CategoryItemsFragment;
import com.almenix.womantattoosnew.model.FavoriteTattoo;
import com.almenix.womantattoosnew.model.Tattoo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerActivityTest {
    private BaseClass app = (BaseClass) RuntimeEnvironment.getApplication();

    /**
     * Finds the drawer toggle among the toolbar's children by its content description and clicks
     * it; every child with that description gets clicked.
     */
    private static void openDrawer(MainDrawerActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (activity.getString(R.string.navigation_drawer_open).equals(toolbar.getChildAt(i).getContentDescription())) toolbar.getChildAt(i).performClick();
        }
    }

    private static void select(MainDrawerActivity activity, int title) throws Exception {
        openDrawer(activity);
        // Taps the drawer entry by its visible text, then settles so the change of screen has
        // finished before the caller checks it.
        TestSupport.withText(activity.findViewById(R.id.nav_view), activity.getString(title)).performClick();
        TestSupport.settle(0);
    }

    private static List<String> screen(MainDrawerActivity activity) {
        // Collects all texts under main_container, so the checks see only what the current screen
        // shows.
        return TestSupport.texts(activity.findViewById(R.id.main_container));
    }

    private void addFavorites(int count) {
        TattooDbHelper db = new TattooDbHelper(app);
        // Only the name and URL are set; the favorites list reads these two fields.
        for (FavoriteTattoo item : TestSupport.items("http://127.0.0.1:9", count)) {
            Tattoo row = new Tattoo();
            row.setName(item.getArtistName());
            row.setUrl(item.getImageUrl());
            db.addFavorite(row);
        }
        db.close();
    }

    @Test
    public void homeGridInTwoColumnsAndDrawerOpensFavoritesAboutAndMoreApps() throws Exception {
        MainDrawerActivity activity = TestSupport.start(MainDrawerActivity.class, 3);
        ViewGroup grid = activity.findViewById(R.id.rvCategoryItems);
        // Three items give the grid two children, the first of which holds two, which the test
        // name reads as two columns.
        assertEquals(2, grid.getChildCount());
        assertEquals(2, ((ViewGroup) grid.getChildAt(0)).getChildCount());
        // Item 3 comes first, so the items are listed in the reverse of TestSupport's numbering.
        assertEquals("Artist 3", app.imageItems.get(0).getArtistName());

        select(activity, R.string.favorites);
        assertEquals(activity.getString(R.string.favorites), activity.getActionBar().getTitle().toString());
        assertTrue(screen(activity).contains(activity.getString(R.string.no_favorites)));
        // Choosing an entry also closes the drawer.
        assertEquals(View.GONE, activity.findViewById(R.id.nav_view).getVisibility());
        select(activity, R.string.about_us);
        assertTrue(screen(activity).contains(activity.getString(R.string.about_text)));
        select(activity, R.string.more_apps);
        // More apps only shows a toast and leaves the current screen as it is.
        assertEquals(activity.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast());
        select(activity, R.string.home);
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.rvCategoryItems)).getChildCount());
    }

    @Test
    public void shareAppAndBackClosesAnOpenDrawerBeforeAskingToLeave() throws Exception {
        MainDrawerActivity activity = TestSupport.start(MainDrawerActivity.class, 1);
        shadowOf(activity).clickMenuItem(R.id.action_share_app);
        // The shared text is app_share followed directly by the package name.
        assertEquals(activity.getString(R.string.app_share) + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        openDrawer(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_view).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        // With the drawer open, back only closes it and shows no exit dialog, so the latest dialog
        // is still the earlier one.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.nav_view).getVisibility());
        assertSame(before, ShadowDialog.getLatestDialog());
        // With the drawer closed, back opens a dialog, and its btnRemoveFavYes button finishes the
        // activity.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRemoveFavYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favoritesListOpensAndRemovesFavorites() throws Exception {
        addFavorites(2);
        final List<Intent> broadcasts = new ArrayList<>();
        // Records every favorite-deleted broadcast so the number of removals can be checked.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(AppConstants.favTattooDeletedAction));
        MainDrawerActivity activity = TestSupport.start(MainDrawerActivity.class, 1);
        select(activity, R.string.favorites);
        // The first child of rvFavorite holds the row views.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rvFavorite)).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        assertTrue(screen(activity).contains("Artist 2"));
        assertFalse(screen(activity).contains(activity.getString(R.string.no_favorites)));

        rows.getChildAt(1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavTattoosDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra(AppConstants.positionExtra));

        rows.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        // The rows are fetched again because the first removal rebinds them; the second click
        // again removes the item now at position 0.
        rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rvFavorite)).getChildAt(0);
        rows.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        TestSupport.settle(0);
        TattooDbHelper db = new TattooDbHelper(app);
        // Both removals reached the database and sent one broadcast each, and the empty text
        // replaced the list.
        assertEquals(0, db.getAllTattoos().size());
        db.close();
        assertEquals(2, broadcasts.size());
        assertEquals(View.GONE, activity.findViewById(R.id.rvFavorite).getVisibility());
        assertTrue(screen(activity).contains(activity.getString(R.string.no_favorites)));
    }

    @Test
    public void loadMoreTaskCopiesEachBatchFromWhereTheLastEnded() throws Exception {
        TestSupport.start(MainDrawerActivity.class, 45);
        // The first page holds 20 of the 45 loaded items.
        assertEquals(20, app.imageItems.size());
        // execute().get() waits for the background work, and settle then runs the step posted back
        // to the main thread.
        CategoryItemsFragment.instance.new LoadMoreTask().execute().get();
        TestSupport.settle(0);
        // The second batch, items 20 to 39, is appended after the first 20.
        assertEquals(app.recentItems.subList(0, 40), app.imageItems);
        CategoryItemsFragment.instance.new LoadMoreTask().execute().get();
        TestSupport.settle(0);
        // The third batch takes only the 5 items left, 40 to 44, so the two lists now match.
        assertEquals(app.recentItems, app.imageItems);
    }

    @Test
    public void aSecondLoadAndAReturningScreenAddNoItemTwice() throws Exception {
        TestSupport.start(MainDrawerActivity.class, 45);
        // Loading a second time must not add the items again: there are still 45 items, and the
        // first page still holds 20.
        CategoryItemsFragment.instance.loadCategories();
        TestSupport.settle(0);
        assertEquals(45, app.recentItems.size());
        assertEquals(app.recentItems.subList(0, 20), app.imageItems);
        // A second activity stands for a screen the user returns to; the next batch must still
        // bring the list to 40 items, not 60.
        Robolectric.buildActivity(MainDrawerActivity.class).setup();
        CategoryItemsFragment.instance.new LoadMoreTask().execute().get();
        TestSupport.settle(0);
        assertEquals(app.recentItems.subList(0, 40), app.imageItems);
    }

    @Test
    public void failedReadSaysSoAndARemovedFavoriteBeforeAnyDataIsNoCrash() throws Exception {
        // A database file path that does not exist makes the read fail.
        System.setProperty("firebase.database.file", "/nonexistent/database.json");
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        TestSupport.settle(0);
        assertEquals(activity.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
        // A favorite-deleted broadcast that arrives before any data is loaded must not throw; the
        // test has no assertion after it.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(AppConstants.favTattooDeletedAction));
        TestSupport.settle(0);
    }

    @Test
    public void storagePermissionsAreAskedOneAfterTheOther() throws Exception {
        MainDrawerActivity activity = TestSupport.start(MainDrawerActivity.class, 1);
        // Request code 112 is the first permission request after start.
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Granting the write permission under 112 leads straight to a request for the read
        // permission.
        TestSupport.answer(activity, 112, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void favoritesReloadedOnResumeShowTheEmptyTextOnceAllAreRemoved() throws Exception {
        addFavorites(1);
        // One item in the database, whose URL matches the favorite added above.
        TestSupport.database("http://127.0.0.1:9", 1);
        ActivityController<MainDrawerActivity> controller = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        select(controller.get(), R.string.favorites);
        TattooDbHelper db = new TattooDbHelper(app);
        // The favorite is removed directly in the database, so the list on screen is out of date
        // until the screen reloads it.
        db.removeFavorite(TestSupport.item("http://127.0.0.1:9", 1).getImageUrl());
        db.close();
        app.isPremium = true;
        // Pausing and resuming reloads the favorites from the database; with none left, the empty
        // text shows and the list is hidden.
        controller.pause().resume();
        assertTrue(screen(controller.get()).contains(controller.get().getString(R.string.no_favorites)));
        assertEquals(View.GONE, controller.get().findViewById(R.id.rvFavorite).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void titleSpansFakeTheBoldAndItalicTheirTypefaceLacks() {
        // The activities are built but not set up: the spans are inner classes and need only an
        // outer instance.
        MainDrawerActivity drawer = Robolectric.buildActivity(MainDrawerActivity.class).get();
        MainGridViewer grid = Robolectric.buildActivity(MainGridViewer.class).get();
        // One span uses the regular default typeface and the other the bold default typeface.
        for (TypefaceSpan span : new TypefaceSpan[]{drawer.new CustomTypefaceSpan("", Typeface.DEFAULT), grid.new StyledTypefaceSpan("", Typeface.DEFAULT_BOLD)}) {
            TextPaint plain = new TextPaint();
            // A paint with no style requested gets neither fake bold nor skew.
            span.updateDrawState(plain);
            assertFalse(plain.isFakeBoldText());
            assertEquals(0f, plain.getTextSkewX(), 0f);

            TextPaint boldItalic = new TextPaint();
            boldItalic.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
            span.updateMeasureState(boldItalic);
            // Bold is faked only where the span's typeface lacks it: the regular default span sets
            // fake bold and the bold one does not. Both spans skew by -0.25 for the missing
            // italic.
            assertEquals(span instanceof MainDrawerActivity.CustomTypefaceSpan, boldItalic.isFakeBoldText());
            assertEquals(-0.25f, boldItalic.getTextSkewX(), 0f);
        }
    }
}
