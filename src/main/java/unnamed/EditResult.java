package unnamed;

import android.graphics.Bitmap;

/**
 * Process-wide slot for the picture that the adjust screen hands back.
 */
public class EditResult {

    private static Bitmap bitmap;

    public static void setBitmap(Bitmap result) {
        bitmap = result;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }
}
