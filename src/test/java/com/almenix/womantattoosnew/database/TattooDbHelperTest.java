/*
 * Robolectric test of TattooDbHelper's favorites store in the test application. Adding a URL that
 * is already stored is skipped, all five fields are read back in insert order, and removal goes by
 * URL.
 */
package com.almenix.womantattoosnew.database;

import static org.junit.Assert.assertEquals;

import com.almenix.womantattoosnew.model.Tattoo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TattooDbHelperTest {

    private static Tattoo tattoo(String name, String url) {
        Tattoo tattoo = new Tattoo();
        tattoo.setCategory("Woman");
        tattoo.setName(name);
        tattoo.setLink("https://example.com/" + name);
        tattoo.setUrl(url);
        tattoo.setDownloads("7");
        return tattoo;
    }

    @Test
    public void addSkipsAStoredUrlAndRemoveDeletesByUrl() {
        TattooDbHelper db = new TattooDbHelper(RuntimeEnvironment.getApplication());
        db.addFavorite(tattoo("rose", "u1"));
        // The second add reuses u1 under another name, so only rose and wing are stored.
        db.addFavorite(tattoo("again", "u1"));
        db.addFavorite(tattoo("wing", "u2"));
        assertEquals(1, db.countByUrl("u1"));
        List<Tattoo> all = db.getAllTattoos();
        assertEquals(2, all.size());
        Tattoo first = all.get(0);
        // Joining the fields with | checks the whole first row in one assertion.
        assertEquals("Woman|rose|https://example.com/rose|u1|7",
                first.getCategory() + "|" + first.getName() + "|" + first.getLink() + "|" + first.getUrl() + "|" + first.getDownloads());

        db.removeFavorite("u1");
        assertEquals(0, db.countByUrl("u1"));
        // After removing u1, wing is the only row left.
        assertEquals("wing", db.getAllTattoos().get(0).getName());
        db.close();
    }
}
