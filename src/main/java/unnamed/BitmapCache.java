/*
 * Two process-wide static Bitmap slots, both null until a caller assigns them.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapCache {

    public static Bitmap cachedBitmap=null;

    public static Bitmap tempBitmap=null;
}
