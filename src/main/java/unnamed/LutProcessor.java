package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Maps pictures through a colour lookup image in the common layout: 8 by 8 tiles, one for each
 * blue level, each tile holding red along x and green along y (512 by 512 with 64 by 64 tiles).
 */
public class LutProcessor {

    private final Context context;

    public LutProcessor(Context context) {
        this.context = context;
    }

    /**
     * Returns a new mutable ARGB_8888 bitmap: each pixel's colour as the lookup image gives it,
     * with the pixel's own alpha.
     */
    public Bitmap apply(Bitmap source, Bitmap lut) {
        int lutWidth = lut.getWidth();
        int tile = lutWidth / 8;
        int[] table = new int[lutWidth * lut.getHeight()];
        lut.getPixels(table, 0, lutWidth, 0, 0, lutWidth, lut.getHeight());

        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int red = ((pixel >> 16) & 0xFF) * tile / 256;
            int green = ((pixel >> 8) & 0xFF) * tile / 256;
            int blue = (pixel & 0xFF) * tile / 256;
            int x = (blue % 8) * tile + red;
            int y = (blue / 8) * tile + green;
            pixels[i] = (pixel & 0xFF000000) | (table[y * lutWidth + x] & 0x00FFFFFF);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
