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

    /** Adds a drawer listener. */
    public void a(ActionBarDrawerToggle toggle) {
    }

    /** Closes all drawers. */
    public void b() {
        setOpen(false);
    }

    /** Closes the drawer. */
    public void f(int gravity) {
        setOpen(false);
    }

    /** Whether the drawer is open. */
    public boolean g(int gravity) {
        return drawer.getVisibility() == VISIBLE;
    }
}
