package android.support.v7.app;

import android.app.Activity;

/** Stand-in for the support library's ActionBar: sets the title of the activity's action bar (its toolbar). */
public class ActionBar {
    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(CharSequence title) {
        activity.getActionBar().setTitle(title);
    }
}
