package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

/** Stand-in for the support library's ActionBarDrawerToggle: a toolbar button that opens and closes the drawer. */
public class ActionBarDrawerToggle {
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final String openDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openDescription, int closeDescription) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.openDescription = activity.getString(openDescription);
    }

    /** Puts the button on the toolbar. */
    public void syncState() {
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        // The close description is ignored, so this label stays the same whether the drawer is
        // open or shut, unlike the library's toggle.
        toolbar.setNavigationContentDescription(openDescription);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.setOpen(!drawer.isDrawerOpen(Gravity.START));
            }
        });
    }
}
