package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

/** Stand-in for the support library's AppCompatActivity, built on the framework Activity. */
public class e extends Activity {

    /** The fragment manager. */
    public FragmentManager f() {
        return new FragmentManager(getFragmentManager());
    }

    /** The action bar. */
    public a g() {
        return new a(this);
    }

    /** Makes the toolbar the action bar, so options menus show on it. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
