package c.a.a.a;

import android.graphics.Bitmap;

/**
 * Plain stand-in for a Fresco postprocessor of an outside library. What the original does to the
 * image is not known: this one hands the bitmap back unchanged.
 */
public class a_2 {
    public Bitmap a(Bitmap bitmap) {
        return bitmap;
    }
}
