/*
 * Robolectric tests of the main grid screen, backed by a JSON database file and the local image
 * server from TestSupport. They cover the first page of twenty newest items spread over three
 * column views, paging in twenty more per LoadMoreTask or scroll to the bottom, and a failed read.
 * They also cover storage permission requests, menu and back-dialog actions, and the full-screen
 * viewer opened by tapping an image. CategoryItemsFragment.instance is the fragment of the latest
 * started screen. BaseClass holds recentItems, the items read, and imageItems, the part shown so
 * far.
 */
package com.almenix.womantattoosnew.NewVersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.almenix.womantattoosnew.Activities.TattoosDetails;
import com.almenix.womantattoosnew.BaseClasses.BaseClass;
import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.TestSupport;
import com.almenix.womantattoosnew.Utils.AppConstants;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainGridViewerTest {

    /**
     * Each direct child of the grid is a column whose own children are items. With 20 items in
     * three columns the sum is 20.
     */
    private static int shown(ViewGroup grid) {
        int items = 0;
        for (int c = 0; c < grid.getChildCount(); c++) items += ((ViewGroup) grid.getChildAt(c)).getChildCount();
        return items;
    }

    @Test
    public void gridShowsNewestTwentyInThreeColumnsAndScrollingToTheBottomAddsTheRest() throws Exception {
        // Of 25 items the first page holds 20, newest first. Artist 25, written under the highest
        // key, must lead imageItems.
        MainGridViewer activity = TestSupport.start(MainGridViewer.class, 25);
        BaseClass app = (BaseClass) activity.getApplication();
        ViewGroup grid = activity.findViewById(R.id.rvCategoryItems);
        assertEquals(3, grid.getChildCount());
        assertEquals(20, shown(grid));
        assertEquals("Artist 25", app.imageItems.get(0).getArtistName());
        // The first item of the first column must have a drawable once the image load from the
        // local server has settled.
        SimpleDraweeView first = ((ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).findViewById(R.id.firstImage);
        assertTrue(first.getDrawable() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvLoadMsg).getVisibility());

        ViewGroup scroll = activity.findViewById(R.id.nvMain);
        // Scrolls so the bottom of the scroll content meets the bottom of the viewport, the point
        // that triggers loading the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        // What a drawn frame does after a scroll.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // About 3.6 seconds lets the last five items and their images load. Artist 1, the oldest,
        // ends at index 24.
        TestSupport.settle(3600);
        assertEquals(25, shown(grid));
        assertEquals("Artist 1", app.imageItems.get(24).getArtistName());
    }

    @Test
    public void loadMoreTaskAddsTwentyThenTheRestInOrder() throws Exception {
        BaseClass app = (BaseClass) TestSupport.start(MainGridViewer.class, 45).getApplication();
        // Each task runs to completion through get, then the looper applies its result. 45 items
        // give 40 after one task and all 45, in recentItems order, after the second.
        CategoryItemsFragment.instance.new LoadMoreTask().execute().get();
        TestSupport.settle(0);
        assertEquals(40, app.imageItems.size());
        CategoryItemsFragment.instance.new LoadMoreTask().execute().get();
        TestSupport.settle(0);
        assertEquals(app.recentItems, app.imageItems);
    }

    @Test
    public void aSecondLoadAndAReturningScreenAddNoItemTwiceAndNoSecondBannerSoon() throws Exception {
        BaseClass app = (BaseClass) TestSupport.start(MainGridViewer.class, 45).getApplication();
        // Loading again on an already loaded screen must not append: recentItems stays at 45 and
        // imageItems at the first 20.
        CategoryItemsFragment.instance.loadCategories();
        TestSupport.settle(0);
        assertEquals(45, app.recentItems.size());
        assertEquals(app.recentItems.subList(0, 20), app.imageItems);
        // A second screen started soon after the first must add no view to banner_container.
        MainGridViewer again = Robolectric.buildActivity(MainGridViewer.class).setup().get();
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.banner_container)).getChildCount());
        // After both loads, one page more gives exactly the first 40, so no item was added twice.
        CategoryItemsFragment.instance.new LoadMoreTask().execute().get();
        TestSupport.settle(0);
        assertEquals(app.recentItems.subList(0, 40), app.imageItems);
    }

    @Test
    public void failedReadSaysSoAndARemovedFavoriteBeforeAnyDataIsNoCrash() throws Exception {
        // A missing database file makes the read fail, which must end in the load_error toast. The
        // property stays set for later tests unless they set it again.
        System.setProperty("firebase.database.file", "/nonexistent/database.json");
        MainGridViewer activity = Robolectric.buildActivity(MainGridViewer.class).setup().get();
        TestSupport.settle(0);
        assertEquals(activity.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
        // A favorite-deleted broadcast before any items loaded must not throw. The test passes by
        // reaching its end.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(AppConstants.favTattooDeletedAction));
        TestSupport.settle(0);
    }

    @Test
    public void storagePermissionsAreAskedOneAfterTheOtherAndADeniedWriteWarnsOnce() throws Exception {
        MainGridViewer activity = TestSupport.start(MainGridViewer.class, 1);
        // Request code 112 is the write-storage request made when the screen starts.
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);
        int toasts = ShadowToast.shownToastCount();
        // Denying write must add exactly one toast, request_write_storage, and the read permission
        // must be requested next.
        TestSupport.answer(activity, 112, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.request_write_storage), ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void menuSharesRatesAndAsksForFeedback() throws Exception {
        MainGridViewer activity = TestSupport.start(MainGridViewer.class, 1);
        shadowOf(activity).clickMenuItem(R.id.shareApp);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.app_share) + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.rateUs);
        // Rate must open a store URL for this package with hl=en at its end.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=com.almenix.womantattoosnew&hl=en"));
        shadowOf(activity).clickMenuItem(R.id.feedback);
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@developer.example", email.getDataString());
    }

    @Test
    public void backAsksFirstNoStaysYesLeavesAndHidesTheLoadMessageNextTime() throws Exception {
        MainGridViewer activity = TestSupport.start(MainGridViewer.class, 1);
        // Back must open a confirm dialog instead of leaving. Its buttons use the ids
        // btnRemoveFavNo and btnRemoveFavYes.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRemoveFavNo).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRemoveFavYes).performClick();
        TestSupport.settle(0);
        assertTrue(activity.isFinishing());
        // Leaving stores loadMsgKey as true, so the next screen hides tvLoadMsg.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(AppConstants.loadMsgKey, false));
        MainGridViewer again = Robolectric.buildActivity(MainGridViewer.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.tvLoadMsg).getVisibility());
    }

    @Test
    public void tappedImageOpensInTheViewerWhoseOverlaySharesAndOpensDetails() throws Exception {
        MainGridViewer activity = TestSupport.start(MainGridViewer.class, 5);
        BaseClass app = (BaseClass) activity.getApplication();
        ViewGroup grid = activity.findViewById(R.id.rvCategoryItems);
        ((ViewGroup) ((ViewGroup) grid.getChildAt(1)).getChildAt(0)).findViewById(R.id.firstImage).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.imageItems.get(1).getImageUrl(), ((SimpleDraweeView) root.getChildAt(0)).getController().getUri().toString());

        viewer.findViewById(R.id.btnShare).performClick();
        assertEquals(app.imageItems.get(1).getImageUrl(), shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        long t = SystemClock.uptimeMillis();
        // A horizontal swipe from x 300 to 50 within 20 ms moves the viewer one image on. Details
        // then carries catPositionKey "2", the next index after 1.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 200, 0));
        viewer.findViewById(R.id.btnDetails).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TattoosDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra(AppConstants.catPositionKey));
    }
}
