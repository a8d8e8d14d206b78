package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The adjust screen's seven adjustments. Each returns a new ARGB_8888 bitmap and leaves the
 * picture as it is at its slider's default: offset 0, scale 1, amount 0, alpha 255, saturation 1
 * and warmth 125.
 */
public class ImageAdjuster {

    /**
     * Adds offset (-255 to 255) to the red, green and blue of every pixel.
     */
    public static Bitmap adjustBrightness(Bitmap bitmap, int offset) {
        return applyColorMatrix(bitmap, new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0}));
    }

    /**
     * Scales each channel's distance from mid grey (128): above 1 spreads, below 1 flattens.
     */
    public static Bitmap adjustContrast(Bitmap bitmap, float scale) {
        float shift = 128 * (1 - scale);
        return applyColorMatrix(bitmap, new ColorMatrix(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0}));
    }

    /**
     * Lifts the light parts towards white by amount (0 to 1), weighted by their brightness.
     */
    public static Bitmap adjustHighlight(Bitmap bitmap, float amount) {
        return lift(bitmap, new GrayscaleFilter().toGrayscale(bitmap), amount, false);
    }

    /**
     * Maps the picture through the lookup image, then lays the original over it at alpha (255
     * shows only the original).
     */
    public static Bitmap adjustAmbience(Bitmap bitmap, int alpha, LutProcessor lutProcessor, Bitmap lut) {
        Bitmap result = lutProcessor.apply(bitmap, lut);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * 0 gives grey, 1 the picture as it is, above 1 stronger colours.
     */
    public static Bitmap adjustSaturation(Bitmap bitmap, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return applyColorMatrix(bitmap, matrix);
    }

    /**
     * Lifts the dark parts towards white; alpha 255 leaves them, 0 lifts them most. Darkness is
     * read from the grey picture of grayscaleFilter.
     */
    public static Bitmap adjustShadow(Bitmap bitmap, int alpha, GrayscaleFilter grayscaleFilter) {
        return lift(bitmap, grayscaleFilter.toGrayscale(bitmap), (255 - alpha) / 255f, true);
    }

    /**
     * Above 125 adds red and takes blue away, below 125 the reverse (0 to 250).
     */
    public static Bitmap adjustWarmth(Bitmap bitmap, int value) {
        float warmth = (value - 125) / 125f * 0.25f;
        return applyColorMatrix(bitmap, new ColorMatrix(new float[]{
                1 + warmth, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1 - warmth, 0, 0,
                0, 0, 0, 1, 0}));
    }

    private static Bitmap applyColorMatrix(Bitmap bitmap, ColorMatrix matrix) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * Moves each channel towards 255 by amount times the square of the pixel's tone, read from
     * grey: its brightness, or its darkness when darkParts is true.
     */
    private static Bitmap lift(Bitmap bitmap, Bitmap grey, float amount, boolean darkParts) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] tones = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        grey.getPixels(tones, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            float tone = Color.red(tones[i]) / 255f;
            if (darkParts) {
                tone = 1 - tone;
            }
            float weight = amount * tone * tone;
            int pixel = pixels[i];
            pixels[i] = Color.argb(Color.alpha(pixel), liftChannel(Color.red(pixel), weight),
                    liftChannel(Color.green(pixel), weight), liftChannel(Color.blue(pixel), weight));
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int liftChannel(int channel, float weight) {
        return Math.round(channel + weight * (255 - channel));
    }
}
