/*
 * Drives the coloring screen under Robolectric: each test opens a picture from a category list,
 * then checks what swatch taps, canvas taps, the colour picker, the palette arrows, restart and
 * Next do to the picture and to static state such as FloodFillActivity.selectedColor and
 * BitmapCache.cachedBitmap. Taps go through the Screens helpers, and the main looper is idled
 * wherever posted work must run before the assertions. Pixel checks read the bitmap the coloring
 * view holds, right after the tap returns.
 */
package com.zenvodor.labsappz.learnto.figetspinner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvodor.labsappz.learnto.figetspinner.cardview.FrontPage;
import com.zenvodor.labsappz.learnto.figetspinner.colorfill.ColoringCreView;
import com.zenvodor.labsappz.learnto.figetspinner.colorfill.FloodFillActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BitmapCache;
import unnamed.ColorAdapter;
import unnamed.DarkPaletteFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

/**
 * Native graphics mode gives bitmaps real pixels, which every pixel assertion here needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColoringTest {

    private FloodFillActivity coloring;
    private ColoringCreView coloringView;

    /** The picture list of the second category, then a tap on its first picture (cm1, a ring). */
    @Before
    public void openColoring() {
        // Position 1 picks the second category.
        FrontPage list = Robolectric.buildActivity(FrontPage.class, new Intent().putExtra("position", 1)).setup().get();
        // The content root's first child is the picture list; tapping its child 0 opens the first
        // picture.
        Screens.tapChild((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0), 0);
        // The intent the list started feeds a fresh FloodFillActivity, and window focus is
        // delivered after setup, before any test reads the view.
        coloring = Robolectric.buildActivity(FloodFillActivity.class, Screens.started(list, FloodFillActivity.class))
                .setup().windowFocusChanged(true).get();
        coloringView = coloring.findViewById(R.id.coloringView);
    }

    @Test
    public void swatchThenTapFillsTheRingAndNextHandsThePictureOn() {
        GridView swatches = palette(0).getView().findViewById(R.id.gridView);
        // Clicks swatch 4 as a tap would, with position and id both 4.
        swatches.performItemClick(swatches.getChildAt(4), 4, 4);
        ShadowLooper.idleMainLooper();
        // The expected colour is parsed from the fragment's own colors entry, so the check follows
        // the palette data.
        int chosen = Color.parseColor(((DarkPaletteFragment) palette(0)).colors[4]);
        assertEquals(chosen, FloodFillActivity.selectedColor);
        assertEquals(4, ColorAdapter.selectedPosition);
        assertEquals(android.view.View.VISIBLE, swatches.getChildAt(4).findViewById(R.id.tick_view).getVisibility());
        assertEquals(android.view.View.INVISIBLE, swatches.getChildAt(0).findViewById(R.id.tick_view).getVisibility());

        // A tap at the view's centre lands inside the ring: (120,120) and (60,120) take the
        // colour, the corner (5,5) stays transparent and the outline at (120,30) stays black.
        Screens.tap(coloringView, coloringView.getWidth() / 2f, coloringView.getHeight() / 2f);
        Bitmap picture = coloringView.getBitmap();
        assertEquals(chosen, picture.getPixel(120, 120));
        assertEquals(chosen, picture.getPixel(60, 120));
        assertEquals(Color.TRANSPARENT, picture.getPixel(5, 5));
        assertEquals(Color.BLACK, picture.getPixel(120, 30));

        // Next takes a null view, as onClick handlers allow; it must start FilterActivity and hand
        // over the very bitmap it coloured, which assertSame checks by identity.
        coloring.gotoNext(null);
        Screens.started(coloring, FilterActivity.class);
        assertSame(picture, BitmapCache.cachedBitmap);
    }

    @Test
    public void fillStaysInsideItsOutline() {
        // A 40×40 white square with a one-pixel black outline on rows and columns 10 to 30, so the
        // inside is pixels 11 to 29.
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.WHITE);
        for (int i = 10; i <= 30; i++) {
            square.setPixel(i, 10, Color.BLACK);
            square.setPixel(i, 30, Color.BLACK);
            square.setPixel(10, i, Color.BLACK);
            square.setPixel(30, i, Color.BLACK);
        }
        coloringView.setBitmap(square);
        FloodFillActivity.selectedColor = Color.RED;
        // The reads go to the square itself, so the fill works on that object: (15,25) turns red,
        // outline pixel (10,20) stays black, and (5,5) and (35,20) outside stay white.
        Screens.tap(coloringView, coloringView.getWidth() / 2f, coloringView.getHeight() / 2f);
        assertEquals(Color.RED, square.getPixel(15, 25));
        assertEquals(Color.BLACK, square.getPixel(10, 20));
        assertEquals(Color.WHITE, square.getPixel(5, 5));
        assertEquals(Color.WHITE, square.getPixel(35, 20));

        // A tap on the outline fills nothing.
        FloodFillActivity.selectedColor = Color.GREEN;
        // Screen pixels per bitmap pixel, taking the square to fill the view's width.
        float scale = coloringView.getWidth() / 40f;
        // Aims at the middle of pixel (10,10): x is 10.5 pixels in, y is 9.5 pixels above centre
        // row 20, with the square centred vertically.
        Screens.tap(coloringView, 10.5f * scale, coloringView.getHeight() / 2f - 9.5f * scale);
        assertEquals(Color.BLACK, square.getPixel(10, 10));
        assertEquals(Color.RED, square.getPixel(15, 25));
    }

    @Test
    public void pickerOkSetsTheColour() {
        // Red is set first so that blue can only come from the picker's OK.
        FloodFillActivity.selectedColor = Color.RED;
        coloring.openpalette(null);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.BLUE, FloodFillActivity.selectedColor);
    }

    @Test
    public void colourButtonsPageThroughThePalettesAndWrap() {
        ViewPager pager = coloring.findViewById(R.id.viewpager);
        TextView label = coloring.findViewById(R.id.text_color);
        // Back from page 0 wraps to 3 and Next from 3 wraps to 0, so the pager has four pages.
        coloring.findViewById(R.id.back_color).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("LIGHT COLOR", label.getText().toString());
        coloring.findViewById(R.id.next_color).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("DEEP COLOR", label.getText().toString());
        coloring.findViewById(R.id.next_color).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("COOL COLOR", label.getText().toString());

        // A swipe moves the buttons' start along with it.
        pager.setCurrentItem(3);
        // Expected one page before the page set directly above.
        coloring.findViewById(R.id.back_color).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void restartClearsTheColours() {
        FloodFillActivity.selectedColor = Color.RED;
        Screens.tap(coloringView, coloringView.getWidth() / 2f, coloringView.getHeight() / 2f);
        assertEquals(Color.RED, coloringView.getBitmap().getPixel(120, 120));

        // Restart confirms through an appcompat AlertDialog, unlike the picker's android.app one;
        // idling lets the clear finish.
        coloring.undo(null);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Bitmap picture = coloringView.getBitmap();
        // After restart the inside and even the corner read white, not transparent as at first,
        // while the outline stays black.
        assertEquals(Color.WHITE, picture.getPixel(120, 120));
        assertEquals(Color.WHITE, picture.getPixel(5, 5));
        assertEquals(Color.BLACK, picture.getPixel(120, 30));
    }

    /**
     * Returns the attached palette fragment; the class array has one entry, so index 0 selects
     * DarkPaletteFragment, and the test fails if none is attached.
     */
    private Fragment palette(int index) {
        for (Fragment fragment : coloring.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == new Class<?>[]{DarkPaletteFragment.class}[index]) {
                return fragment;
            }
        }
        throw new AssertionError("palette not shown");
    }
}
