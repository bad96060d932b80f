/*
 * Follows the app's own chain of activities from SplashActivity until no further activity is
 * started, building each with the intent that named it. It then reports the last screen's class,
 * title, visible texts and number of SimpleDraweeView items, and draws it to a PNG under native
 * graphics.
 */
package com.almenix.womantattoosnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almenix.womantattoosnew.Activities.SplashActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: plays the host's part. It launches SplashActivity with the sample database, starts
 * each activity the app asks for, and shows the screen it ends on: printed, and as target/start.png.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // A database file set beforehand wins; otherwise the sample under stubs is used.
        if (System.getProperty("firebase.database.file") == null) {
            System.setProperty("firebase.database.file", "stubs/database.json");
        }
        Activity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each pass builds the activity named by the next started intent and passes that intent,
        // so its extras reach the new screen. The loop stops when settle finds no component
        // intent.
        for (Intent next; (next = settle()) != null; ) {
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View screen = shown.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        int gridItems = walk(screen, texts);
        System.out.println("Activity: " + shown.getClass().getName());
        // Uses the action bar title when there is an action bar, else the activity title.
        System.out.println("Title: " + (shown.getActionBar() != null ? shown.getActionBar().getTitle() : shown.getTitle()));
        System.out.println("Texts on screen:" + texts);
        System.out.println("Grid items shown: " + gridItems);
        // The bitmap takes the laid-out size of the decor view. NATIVE graphics mode makes the
        // drawing produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
    }

    /**
     * Lets the main looper and the image loads run, then hands back the next activity of the app
     * that it started; other intents (the permission requests) are passed over.
     */
    private static Intent settle() throws InterruptedException {
        // Twenty rounds give ten seconds of looper time, in 500 ms steps, and one second of real
        // sleep for background threads.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static int walk(View view, StringBuilder texts) {
        // A hidden view cuts off its whole subtree. Each visible SimpleDraweeView counts as one
        // item, and empty texts are skipped.
        if (view.getVisibility() != View.VISIBLE) return 0;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        int items = view instanceof SimpleDraweeView ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) items += walk(((ViewGroup) view).getChildAt(i), texts);
        }
        return items;
    }
}
