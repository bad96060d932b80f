/*
 * Test helpers shared by the Robolectric tests. serveImages starts one local HTTP server that
 * answers every path with the same PNG. item and items build numbered sample FavoriteTattoo
 * objects, and database writes them to a JSON file named by the firebase.database.file system
 * property. start chains these with building and settling an activity. answer feeds a permission
 * result back to an activity, settle alternates draining the main looper with real sleeps, and
 * texts and withText search the visible view tree.
 */
package com.almenix.womantattoosnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almenix.womantattoosnew.model.FavoriteTattoo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Data, an image server on 127.0.0.1 and waiting, for the tests. */
public final class TestSupport {

    /**
     * Base URL of the running server, kept so that later calls reuse one server. It stays null
     * until the first serveImages call.
     */
    private static String imageBase;

    /** Serves stubs/images/tattoo01.png for every path; gives the base URL. */
    public static synchronized String serveImages() throws Exception {
        if (imageBase != null) return imageBase;
        final byte[] png = Files.readAllBytes(Paths.get("stubs/images/tattoo01.png"));
        // Port 0 lets the system pick a free port, which is read back after start to build the
        // base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The length header is the PNG's byte count, and the body is the same bytes whatever
            // the path or query.
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        imageBase = "http://127.0.0.1:" + server.getAddress().getPort();
        return imageBase;
    }

    /** Starts the activity on a database of count items whose images are served here, and lets it load. */
    public static <T extends Activity> T start(Class<T> activity, int count) throws Exception {
        database(serveImages(), count);
        T started = Robolectric.buildActivity(activity).setup().get();
        // 300 ms of settling lets the database read and the first image loads run before the test
        // inspects the screen.
        settle(300);
        return started;
    }

    /** Item i: artist "Artist i", image base/images%2Fink{i}.png?alt=media, link https://example.com/{i}. */
    public static FavoriteTattoo item(String base, int i) {
        FavoriteTattoo item = new FavoriteTattoo();
        item.setArtistName("Artist " + i);
        // For base B and i 2 the URL is B/images%2Fink2.png?alt=media, so the name between 2F and
        // the question mark is ink2.png.
        item.setImageUrl(base + "/images%2Fink" + i + ".png?alt=media");
        item.setCategory("Woman");
        item.setTattooLink("https://example.com/" + i);
        item.setDownloads("0");
        item.setFavorite("NO");
        return item;
    }

    public static ArrayList<FavoriteTattoo> items(String base, int count) {
        ArrayList<FavoriteTattoo> items = new ArrayList<>();
        // Numbering starts at 1, so items(base, 3) gives Artist 1 to Artist 3 at indexes 0 to 2.
        for (int i = 1; i <= count; i++) items.add(item(base, i));
        return items;
    }

    /** Writes Categories/Woman with count items (keys in the order the database gives) and points the database at it. */
    public static void database(String base, int count) throws Exception {
        JSONObject woman = new JSONObject();
        for (int i = 1; i <= count; i++) {
            FavoriteTattoo item = item(base, i);
            // Zero-padded keys k001, k002 and so on keep text order equal to number order for up
            // to 999 items.
            woman.put(String.format(Locale.ROOT, "k%03d", i), new JSONObject()
                    .put("artistName", item.getArtistName()).put("imageUrl", item.getImageUrl())
                    .put("category", "Woman").put("tattooLink", item.getDetails()).put("downloads", "0"));
        }
        // Each call writes a new temporary file, removed when the JVM exits. The property always
        // names the latest one.
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), new JSONObject().put("Categories", new JSONObject().put("Woman", woman)).toString().getBytes("UTF-8"));
        // A system property lasts for the whole JVM, so later tests read this file unless they set
        // the property again.
        System.setProperty("firebase.database.file", file.getPath());
    }

    /** Answers the activity's pending permission request as the system does. */
    public static void answer(Activity activity, int requestCode, String permission, int result) {
        // Builds the result intent the system would deliver for one permission. It then calls
        // Activity's hidden dispatchRequestPermissionsResult by reflection, which passes the
        // result on to onRequestPermissionsResult.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, requestCode), ReflectionHelpers.ClassParameter.from(Intent.class, answer));
    }

    /** Runs the main looper while background work (image loads, tasks) goes on, for about millis. */
    public static void settle(long millis) throws InterruptedException {
        // The loop runs millis / 20 + 1 times: settle(0) runs once, settle(1000) runs 51 times. A
        // final idle then catches work posted during the last sleep.
        for (long t = 0; t <= millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view cuts off its subtree. A visible empty TextView still adds an empty string.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The visible view under root whose text is text. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        // Depth-first search in child order; the first exact text match wins. The result is null
        // when no visible TextView matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
