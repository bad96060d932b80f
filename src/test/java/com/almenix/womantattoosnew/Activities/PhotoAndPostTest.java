/*
 * Robolectric tests for the full-photo screen and the post screen. Each test builds its activity
 * from an intent holding a URL, checks that the URL was shown, and checks that icBack finishes the
 * activity.
 */
package com.almenix.womantattoosnew.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.TestSupport;
import com.almenix.womantattoosnew.Utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoAndPostTest {

    @Test
    public void fullPhotoShowsTheImageOfItsUrlAndBackFinishes() throws Exception {
        // The URL ends in "images%2Fink.png?alt=media" on the address TestSupport.serveImages
        // returns.
        Intent intent = new Intent().putExtra(AppConstants.imageUrlKey, TestSupport.serveImages() + "/images%2Fink.png?alt=media");
        ViewFullPhoto activity = Robolectric.buildActivity(ViewFullPhoto.class, intent).setup().get();
        // Waits for the image to load before the drawable is checked.
        TestSupport.settle(1000);
        assertNotNull(((ImageView) activity.findViewById(R.id.ivPhoto)).getDrawable());
        activity.findViewById(R.id.icBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void postLoadsItsUrlAndBackFinishes() {
        // The post URL is passed under the extra "Key".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenPost.class).putExtra("Key", "https://example.com/7");
        OpenPost activity = Robolectric.buildActivity(OpenPost.class, intent).setup().get();
        assertEquals("https://example.com/7", shadowOf(activity.<android.webkit.WebView>findViewById(R.id.weblinker)).getLastLoadedUrl());
        // The title shows terms_of_services for this URL.
        assertEquals(activity.getString(R.string.terms_of_services), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        activity.findViewById(R.id.icBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
