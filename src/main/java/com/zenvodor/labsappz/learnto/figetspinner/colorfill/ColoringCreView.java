/*
 * Draws a bitmap scaled to fit the view and flood-fills it on touch. The touch is mapped through
 * the inverse fit matrix to a pixel, and a mask of that pixel's colour is built. FloodFiller then
 * paints the pixel array, which is written back into the bitmap.
 */
package com.zenvodor.labsappz.learnto.figetspinner.colorfill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.FloodFiller;
import unnamed.Point2;

/**
 * Shows the picture fitted into the view. A touch fills the connected area of the touched
 * pixel's colour with FloodFillActivity.selectedColor; opaque black outlines are never filled.
 */
public class ColoringCreView extends View {

    private Bitmap bitmap;
    private final Matrix pictureToView = new Matrix();

    public ColoringCreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The bitmap is kept, not copied, and fill writes into it, so it must be mutable.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, fitMatrix(), null);
        }
    }

    /**
     * CENTER keeps the aspect ratio: a 200 by 100 picture in a 400 by 400 view is scaled by 2 and
     * shifted down 100.
     */
    private Matrix fitMatrix() {
        pictureToView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return pictureToView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || event.getAction() != MotionEvent.ACTION_DOWN) {
            // Every event is consumed once a bitmap is set, but only a press fills.
            return bitmap != null;
        }
        Matrix viewToPicture = new Matrix();
        fitMatrix().invert(viewToPicture);
        float[] point = {event.getX(), event.getY()};
        viewToPicture.mapPoints(point);
        int x = (int) point[0];
        int y = (int) point[1];
        // Touches on the letterbox bands map outside the picture and are dropped.
        if (x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()) {
            fill(x, y);
        }
        return true;
    }

    private void fill(int x, int y) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int target = pixels[y * width + x];
        if (target == Color.BLACK || target == FloodFillActivity.selectedColor) {
            return;
        }
        // Marks every pixel of exactly the touched colour; FloodFiller decides from the seed which
        // of them to paint.
        byte[] mask = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            mask[i] = (byte) (pixels[i] == target ? 1 : 0);
        }
        FloodFiller.floodFill(new Point2(x, y), mask, pixels, width, height, FloodFillActivity.selectedColor);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        invalidate();
    }
}
