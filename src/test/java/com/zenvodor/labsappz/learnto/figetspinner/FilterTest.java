/*
 * Tests the filter screen: a half-white, half-black picture is put in BitmapCache before the
 * screen is built, then overlay taps, the strength seek bar, Apply, Close and Next are checked by
 * reading what filterpic shows. Expected colours come from blend, which lays the overlay's
 * top-left pixel over white at the given alpha; black pixels must stay black, which is how DARKEN
 * shows.
 */
package com.zenvodor.labsappz.learnto.figetspinner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import unnamed.BitmapCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {

    private FilterActivity filters;
    private ImageView picture;

    /** A picture, white on the left and black on the right, handed over as the coloring screen does. */
    @Before
    public void openFilters() {
        // Columns 0 to 19 stay white and 20 to 39 turn black, so (5,5) samples the white half and
        // (30,5) the black half.
        Bitmap coloured = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        coloured.eraseColor(Color.WHITE);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                coloured.setPixel(x, y, Color.BLACK);
            }
        }
        // Set before the activity is built, so the screen starts with this picture in place.
        BitmapCache.cachedBitmap = coloured;
        filters = Robolectric.buildActivity(FilterActivity.class).setup().get();
        picture = filters.findViewById(R.id.filterpic);
    }

    @Test
    public void overlayTapBlendsItAsDarkenAtTheSeekBarsStrength() {
        ViewGroup overlays = openOverlayList();
        Screens.tapChild(overlays, 2);
        int overlay = BitmapFactory.decodeResource(filters.getResources(), R.drawable.filter2).getPixel(0, 0);
        assertBlended(overlay, 100);
        assertEquals(View.VISIBLE, overlays.getChildAt(2).findViewById(R.id.tick_view).getVisibility());
        assertEquals(View.INVISIBLE, overlays.getChildAt(1).findViewById(R.id.tick_view).getVisibility());

        ((SeekBar) filters.findViewById(R.id.seekBar)).setProgress(200);
        assertBlended(overlay, 200);
    }

    @Test
    public void applyKeepsTheBlendAndCloseBlendsTheEmptyOverlay() {
        Screens.tapChild(openOverlayList(), 3);
        // Apply keeps the blend: the data panel goes GONE and (5,5) no longer reads white.
        filters.findViewById(R.id.btnapply).performClick();
        assertFooterBack(View.GONE);
        assertTrue(Screens.shown(picture).getPixel(5, 5) != Color.WHITE);

        Screens.tapChild(openOverlayList(), 3);
        filters.findViewById(R.id.iv_filterClose).performClick();
        assertFooterBack(View.INVISIBLE);
        // Close is expected to leave the plain picture: blend(255, 100) = (25500 + 39525) / 255 =
        // 255, so white stays white.
        assertBlended(Color.WHITE, 100);
    }

    @Test
    public void nextSavesThePictureAsAPngAndShowsIt() {
        Screens.tapChild(openOverlayList(), 1);
        filters.findViewById(R.id.btnapply).performClick();
        filters.gotoNext(null);
        SaveActivity save = Screens.follow(filters, SaveActivity.class).get();

        // Next writes into a folder named after the app under external storage, and exactly one
        // PNG must be there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), save.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap read = BitmapFactory.decodeFile(saved[0].getPath());
        // PNG is lossless, so the file decodes to the same pixels as BitmapCache.tempBitmap, and
        // the save screen's image must match the file.
        assertTrue(read.sameAs(BitmapCache.tempBitmap));
        ImageView shown = (ImageView) ((ViewGroup) save.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(Screens.shown(shown).sameAs(read));
    }

    private ViewGroup openOverlayList() {
        filters.findViewById(R.id.filter_btn).performClick();
        // Idling runs posted work before the panel visibility checks.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, filters.findViewById(R.id.datalayout).getVisibility());
        assertEquals(View.INVISIBLE, filters.findViewById(R.id.footerlayout).getVisibility());
        return filters.findViewById(R.id.fltrvw);
    }

    /**
     * Apply is expected to hide the data panel with GONE and Close with INVISIBLE; in both cases
     * the footer and Next come back.
     */
    private void assertFooterBack(int dataVisibility) {
        assertEquals(View.VISIBLE, filters.findViewById(R.id.footerlayout).getVisibility());
        assertEquals(View.VISIBLE, filters.findViewById(R.id.btnNext).getVisibility());
        assertEquals(dataVisibility, filters.findViewById(R.id.datalayout).getVisibility());
    }

    /**
     * DARKEN of the picture over the overlay drawn at alpha: the overlay shows through white at
     * that alpha, and black stays black.
     */
    private void assertBlended(int overlay, int alpha) {
        Bitmap shown = Screens.shown(picture);
        int expected = Color.rgb(blend(Color.red(overlay), alpha), blend(Color.green(overlay), alpha), blend(Color.blue(overlay), alpha));
        // Tolerance 3 per channel allows for rounding in the blend; black gets 1.
        Screens.assertColor(expected, shown.getPixel(5, 5), 3);
        Screens.assertColor(Color.BLACK, shown.getPixel(30, 5), 1);
    }

    /**
     * One channel drawn at alpha/255 over white. Channel 0 at alpha 100 gives 255 × 155 / 255 =
     * 155, and at alpha 200 it gives 55; channel 255 gives 255 at any alpha.
     */
    private static int blend(int channel, int alpha) {
        return (channel * alpha + 255 * (255 - alpha)) / 255;
    }
}
