package android.support.v4.widget;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout: the child with a layout_gravity is the drawer,
 * shown over the content while open.
 */
public class DrawerLayout extends FrameLayout {
    private View drawer;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY) drawer = getChildAt(i);
        }
        setOpen(false);
    }

    public void setOpen(boolean open) {
        drawer.setVisibility(open ? VISIBLE : GONE);
    }

    /**
     * This body is empty, so the toggle is never told of drawer moves, unlike the library.
     */
    public void addDrawerListener(ActionBarDrawerToggle toggle) {
    }

    public void closeDrawers() {
        setOpen(false);
    }

    public void closeDrawer(int gravity) {
        setOpen(false);
    }

    /**
     * Gravity is ignored here.
     */
    public boolean isDrawerOpen(int gravity) {
        return drawer.getVisibility() == VISIBLE;
    }
}
