/*
 * Produces a grey copy of a bitmap by drawing it onto a new ARGB_8888 bitmap of the same size
 * through a zero-saturation colour matrix. The input bitmap is left unchanged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

@SuppressLint("NewApi")
public class GrayscaleFilter {

    // filter parameters
    final float lowFactor = 0.4f;
    final float highFactor = 7.5f;

    public Bitmap toGrayscale(Bitmap bmpOriginal)
    {
        Bitmap finalBitmap = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal
                .getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(finalBitmap);

        Paint paint = new Paint();

        paint.setColorFilter(new ColorMatrixColorFilter(createDesaturateMatrix()));

        canvas.drawBitmap(bmpOriginal, 0, 0, paint);

        return finalBitmap;
    }


    private ColorMatrix createDesaturateMatrix() {

        ColorMatrix cm = new ColorMatrix();

        // Saturation 0 weights red, green and blue into one luminance value, written to all three
        // channels. Alpha passes through.
        cm.setSaturation(0);

        return cm;

    }
}
