package android.support.v7.app;

import android.app.Activity;

/** Stand-in for the support library's ActionBar: sets the title of the activity's action bar (its toolbar). */
public class a {
    private final Activity activity;

    a(Activity activity) {
        this.activity = activity;
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        activity.getActionBar().setTitle(title);
    }
}
