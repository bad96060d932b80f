/*
 * Robolectric tests for the splash screen's network check, data read and permission handling.
 * setOnline reports both mobile and Wi-Fi as connected, or both as disconnected. Each test builds
 * SplashActivity in that state, then follows the dialogs it shows, the activity it starts and the
 * permissions it asks for. TestSupport.database supplies items to read, and pointing the
 * firebase.database.file property at a missing file makes the read fail.
 */
package com.almenix.womantattoosnew.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.almenix.womantattoosnew.NewVersion.MainGridViewer;
import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Sets the same state on both network types, so neither one alone decides the check.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The state and detailed state are kept in step, and availability follows online as well.
        NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detailed = online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, online, state));
        }
    }

    @Test
    public void offlineShowsNoInternetDialogAndOkAsksAgain() {
        setOnline(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Still offline, so OK must show a new no-internet dialog rather than keep the first one.
        dialog.findViewById(R.id.btnOk).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertTrue(again.findViewById(R.id.btnOk) != null);
    }

    @Test
    public void onlineWithoutAMobileRadioSignsInReadsCategoriesAndOpensGrid() throws Exception {
        setOnline(true);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the mobile network info tests a device without a mobile radio; Wi-Fi must still
        // count as online.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        TestSupport.database("http://127.0.0.1:9", 3);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Settles through the sign-in and read before the next activity is checked.
        TestSupport.settle(100);
        // With the data read, the splash starts MainGridViewer and finishes.
        assertEquals(MainGridViewer.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedReadOffersTheRetryDialogAndTheLoadingDialogClosesWhenTheRetrySucceeds() throws Exception {
        setOnline(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Now online but with a read that will fail, so the OK tap goes on to the read and fails
        // there.
        setOnline(true);
        System.setProperty("firebase.database.file", "/nonexistent/database.json");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // Runs up to 20 queued main-thread tasks, enough for the failed read to post its retry
        // dialog.
        for (int k = 0; k < 20; k++) shadowOf(Looper.getMainLooper()).runOneTask();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing() && retry.findViewById(R.id.btnOk) != null);

        // A readable database, so the retry succeeds.
        TestSupport.database("http://127.0.0.1:9", 3);
        retry.findViewById(R.id.btnOk).performClick();
        TestSupport.settle(100);
        assertTrue(splash.isFinishing());
        // No ProgressDialog is left showing once the retry has succeeded.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
    }

    @Test
    public void deniedWifiPermissionWarnsAndAsksForNetworkPermissionsAgain() {
        setOnline(false);
        // A device grants this normal permission at install; the network-state one is left out here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_NETWORK_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only a denied result is passed, with no permission names.
        splash.onRequestPermissionsResult(115, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        // 115 falls through to 117 and 116: three warnings, and the network-state permission asked for again.
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("change wifi state"));
        assertEquals(118, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.ACCESS_NETWORK_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
    }
}
