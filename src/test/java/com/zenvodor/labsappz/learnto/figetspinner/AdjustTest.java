/*
 * Robolectric tests for the adjust screen and ImageAdjuster. Each test starts with a 2 by 2
 * picture in BitmapCache.cachedBitmap and a set-up FilterActivity. openAdjust presses Edit, takes
 * the intent the filter screen started and builds EnhenceActivity from it, so results can be fed
 * back with receiveResult. The last test checks each ImageAdjuster method on known pixels, using
 * an inverting lookup image for the ambience adjustment.
 */
package com.zenvodor.labsappz.learnto.figetspinner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BitmapCache;
import unnamed.GrayscaleFilter;
import unnamed.ImageAdjuster;
import unnamed.LutProcessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode runs real pixel operations, so colour filters and canvases produce actual
 * values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustTest {

    private static final int GREY = Color.rgb(100, 100, 100);
    private static final int ORANGE = Color.rgb(200, 80, 40);
    private static final int DARK = Color.rgb(30, 30, 30);
    private static final int LIGHT = Color.rgb(220, 220, 220);

    private FilterActivity filters;
    /**
     * Kept so receiveResult can match the result to the request.
     */
    private Intent toAdjust;

    @Before
    public void openFilters() {
        BitmapCache.cachedBitmap = picture(GREY, ORANGE, DARK, LIGHT);
        filters = Robolectric.buildActivity(FilterActivity.class).setup().get();
    }

    @Test
    public void appliedBrightnessComesBackToTheFilterScreen() {
        EnhenceActivity adjust = openAdjust();
        // A contrast move left unapplied; Apply's reset of that bar must not touch the picture.
        adjust.findViewById(R.id.contrast_parent).performClick();
        ((SeekBar) adjust.findViewById(R.id.seek_contra)).setProgress(150);

        // The expected colour below takes grey 100 to 150, so progress 250 is expected to mean an
        // offset of 50.
        adjust.findViewById(R.id.brightness_parent).performClick();
        ((SeekBar) adjust.findViewById(R.id.seek_bright)).setProgress(250);
        adjust.findViewById(R.id.apply_parent).performClick();
        Screens.assertColor(Color.rgb(150, 150, 150), Screens.shown((ImageView) adjust.findViewById(R.id.original_image)).getPixel(0, 0), 9);
        adjust.findViewById(R.id.next_parent).performClick();
        assertTrue(adjust.isFinishing());

        // Delivers the adjust screen's OK result to the filter screen as the system would.
        shadowOf(filters).receiveResult(toAdjust, Activity.RESULT_OK, null);
        Bitmap shown = Screens.shown((ImageView) filters.findViewById(R.id.filterpic));
        // tempBitmap holds ARGB_4444, so each channel is one of 17 levels.
        Screens.assertColor(Color.rgb(150, 150, 150), shown.getPixel(0, 0), 9);
        // The shown picture must also be the one now cached, not a copy.
        assertSame(shown, BitmapCache.cachedBitmap);
    }

    @Test
    public void backLeavesThePictureAsItWas() {
        ImageView picture = filters.findViewById(R.id.filterpic);
        Bitmap before = Screens.shown(picture);
        EnhenceActivity adjust = openAdjust();

        adjust.findViewById(R.id.contrast_parent).performClick();
        ((SeekBar) adjust.findViewById(R.id.seek_contra)).setProgress(180);
        adjust.findViewById(R.id.apply_parent).performClick();
        adjust.findViewById(R.id.back_parent).performClick();
        assertTrue(adjust.isFinishing());

        shadowOf(filters).receiveResult(toAdjust, Activity.RESULT_CANCELED, null);
        // Same instance: a cancelled result must leave the shown bitmap untouched.
        assertSame(before, Screens.shown(picture));
    }

    @Test
    public void resetPutsTheSliderBackAndDragMovesThePicture() {
        EnhenceActivity adjust = openAdjust();
        adjust.findViewById(R.id.warmth_parent).performClick();
        SeekBar warmth = adjust.findViewById(R.id.seek_warm);
        warmth.setProgress(30);
        adjust.findViewById(R.id.resetWarm).performClick();
        // 125 is the neutral warmth.
        assertEquals(125, warmth.getProgress());

        ImageView picture = adjust.findViewById(R.id.original_image);
        Screens.touch(picture, MotionEvent.ACTION_DOWN, 10, 10);
        Screens.touch(picture, MotionEvent.ACTION_MOVE, 40, 25);
        Screens.touch(picture, MotionEvent.ACTION_UP, 40, 25);
        float[] values = new float[9];
        picture.getImageMatrix().getValues(values);
        // The drag of 30 by 15 must become the whole translation, so the matrix is expected to
        // start untranslated.
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(15f, values[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void twoFingerPinchZoomsThePicture() {
        ImageView picture = openAdjust().findViewById(R.id.original_image);
        Screens.touch(picture, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger goes down 20 pixels from the first and moves to 40 apart, a pinch
        // expected to double the scale.
        twoFingers(picture, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 120);
        twoFingers(picture, MotionEvent.ACTION_MOVE, 90, 130);
        twoFingers(picture, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 130);
        float[] values = new float[9];
        picture.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(2f, values[Matrix.MSCALE_Y], 0.01f);
    }

    @Test
    public void eachAdjustmentMovesPixelsItsWayAndNothingAtItsDefault() {
        // Grey is at (0,0), orange at (1,0), dark at (0,1) and light at (1,1).
        Bitmap in = picture(GREY, ORANGE, DARK, LIGHT);
        LutProcessor lutProcessor = new LutProcessor(filters);
        Bitmap lut = invertingLut();
        GrayscaleFilter grayscale = new GrayscaleFilter();

        assertUnchanged(in, ImageAdjuster.adjustBrightness(in, 0));
        Screens.assertColor(Color.rgb(150, 150, 150), ImageAdjuster.adjustBrightness(in, 50).getPixel(0, 0), 1);

        assertUnchanged(in, ImageAdjuster.adjustContrast(in, 1f));
        Bitmap contrast = ImageAdjuster.adjustContrast(in, 1.5f);
        // Contrast 1.5 about 128: orange red 200 becomes 236 and blue 40 becomes -4, clamped to 0;
        // dark 30 becomes -19, also 0.
        assertTrue(Color.red(contrast.getPixel(1, 0)) > 230 && Color.blue(contrast.getPixel(1, 0)) < 10);
        assertTrue(Color.red(contrast.getPixel(0, 1)) < 10);

        assertUnchanged(in, ImageAdjuster.adjustHighlight(in, 0f));
        Bitmap highlight = ImageAdjuster.adjustHighlight(in, 1f);
        // A tone of 220/255 weighs about 0.74, lifting red 220 to about 246; a tone of 30/255
        // weighs about 0.014, giving about 33.
        assertTrue(Color.red(highlight.getPixel(1, 1)) > 240 && Color.red(highlight.getPixel(0, 1)) < 35);

        assertUnchanged(in, ImageAdjuster.adjustAmbience(in, 255, lutProcessor, lut));
        // Orange's levels at 64 per tile are 50, 20 and 10, read at lookup (178, 84), which holds
        // 255 minus 4 times each level: 55, 175, 215.
        Screens.assertColor(Color.rgb(55, 175, 215), ImageAdjuster.adjustAmbience(in, 0, lutProcessor, lut).getPixel(1, 0), 4);

        assertUnchanged(in, ImageAdjuster.adjustSaturation(in, 1f));
        int grey = ImageAdjuster.adjustSaturation(in, 0f).getPixel(1, 0);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

        assertUnchanged(in, ImageAdjuster.adjustShadow(in, 255, grayscale));
        Bitmap shadow = ImageAdjuster.adjustShadow(in, 0, grayscale);
        // Alpha 0 means amount 1 on darkness: dark 30, with darkness 225/255, weighs about 0.78
        // and rises to about 205; light 220 weighs about 0.019 and becomes about 221.
        assertTrue(Color.red(shadow.getPixel(0, 1)) > 150 && Color.red(shadow.getPixel(1, 1)) < 223);

        assertUnchanged(in, ImageAdjuster.adjustWarmth(in, 125));
        int warm = ImageAdjuster.adjustWarmth(in, 250).getPixel(0, 0);
        // Warmth 250 gives 0.25: red 100 becomes 125, blue becomes 75, and green is unchanged.
        assertTrue(Color.red(warm) > 110 && Color.blue(warm) < 90 && Color.green(warm) == 100);
    }

    /** The filter screen's Edit, and the adjust screen that it starts for a result. */
    private EnhenceActivity openAdjust() {
        filters.findViewById(R.id.edit_btn).performClick();
        toAdjust = Screens.started(filters, EnhenceActivity.class);
        // Built from the started intent, as if launched by the filter screen.
        return Robolectric.buildActivity(EnhenceActivity.class, toAdjust).setup().get();
    }

    /** A two-finger event: both fingers at y 100, at x0 and x1. */
    private static void twoFingers(View view, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = i == 0 ? x0 : x1;
            at[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        // Two pointers with zero meta and button state, precision 1, and device id, edge flags,
        // source and flags all 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool after dispatch.
        event.recycle();
    }

    /** 2 by 2: top row a and b, bottom row c and d. */
    private static Bitmap picture(int a, int b, int c, int d) {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(new int[]{a, b, c, d}, 0, 2, 0, 0, 2, 2);
        return bitmap;
    }

    /** A lookup image in the 8 by 8 tiles layout that turns each colour into its negative. */
    private static Bitmap invertingLut() {
        Bitmap lut = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 512; y++) {
            for (int x = 0; x < 512; x++) {
                // Tile column x/64 plus 8 times tile row y/64 gives the blue level; (178, 84) lies
                // in tile 10.
                int blue = (y / 64) * 8 + x / 64;
                // Each level n is stored as 255 - 4n, the negative at 64 levels.
                lut.setPixel(x, y, Color.rgb(255 - (x % 64) * 4, 255 - (y % 64) * 4, 255 - blue * 4));
            }
        }
        return lut;
    }

    private static void assertUnchanged(Bitmap in, Bitmap out) {
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 2; x++) {
                // Tolerance 1 allows for rounding in the colour filters.
                Screens.assertColor(in.getPixel(x, y), out.getPixel(x, y), 1);
            }
        }
    }
}
