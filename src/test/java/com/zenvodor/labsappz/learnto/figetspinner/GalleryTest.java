/*
 * Tests the GPU blend screen started by the filter screen's Blend button. Setup builds
 * FilterActivity with a white 30×30 picture, takes the intent it started, and builds
 * ActivityGallery from it after making the ActivityManager report GL ES 2. One test checks the
 * filter a thumbnail tap sets and the saved picture's way back into the filter screen as
 * RESULT_OK. The other checks that Back leaves the shown bitmap untouched. DecodingMedia,
 * registered through @Config, lets MediaStore bitmap reads decode real pixels.
 */
package com.zenvodor.labsappz.learnto.figetspinner;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMixBlendFilter;
import unnamed.BitmapCache;
import unnamed.FilterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GalleryTest.DecodingMedia.class)
public class GalleryTest {

    /** Robolectric's MediaStore hands back a blank bitmap; this lets Android's own decoding run. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            // Calls the real MediaStore method through the reflector, so a URI decodes to its
            // actual pixels.
            return reflector(MediaReflector.class).getBitmap(resolver, uri);
        }
    }

    @ForType(MediaStore.Images.Media.class)
    interface MediaReflector {
        @Static
        @Direct
        Bitmap getBitmap(ContentResolver resolver, Uri uri);
    }

    /**
     * Holds the saved PNG; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FilterActivity filters;
    private Intent toGallery;
    private ActivityGallery gallery;

    /** The filter screen's Blend opens the GPU blend screen on a device that reports GL ES 2. */
    @Before
    public void openGallery() {
        // The picture must be in place before FilterActivity is built.
        BitmapCache.cachedBitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        BitmapCache.cachedBitmap.eraseColor(Color.WHITE);
        filters = Robolectric.buildActivity(FilterActivity.class).setup().get();
        filters.findViewById(R.id.blend_btn).performClick();
        toGallery = Screens.started(filters, ActivityGallery.class);

        // Built but not yet set up, so the GL config is in place before the screen's creation
        // runs.
        ActivityController<ActivityGallery> controller = Robolectric.buildActivity(ActivityGallery.class, toGallery);
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits, so 0x20000 reads as 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        gallery = controller.setup().get();
    }

    @Test
    public void thumbnailTapSetsItsBlendAndTheSavedPictureComesBack() throws Exception {
        ViewGroup thumbnails = gallery.findViewById(R.id.gallery);
        // Fourteen thumbnails; tapping index 3 moves the tick there.
        assertEquals(14, thumbnails.getChildCount());
        Screens.tapChild(thumbnails, 3);
        assertEquals(View.VISIBLE, thumbnails.getChildAt(3).findViewById(R.id.tick_view).getVisibility());

        // Position 3 is BLEND4: the blend3 overlay, alpha-blended at overlayAlpha.
        GPUImageFilter filter = ((GPUImageView) gallery.findViewById(R.id.gpuimage)).getFilter();
        // The view's filter is a group whose first member is the blend.
        GPUImageFilter blend = ((GPUImageFilterGroup) filter).getFilters().get(0);
        assertEquals(GPUImageAlphaBlendFilter.class, blend.getClass());
        Bitmap overlay = ((GPUImageAlphaBlendFilter) blend).getBitmap();
        // Same object as FilterFactory.blend3Bitmap, and its corner pixel matches the blend3
        // drawable.
        assertSame(FilterFactory.blend3Bitmap, overlay);
        assertEquals(BitmapFactory.decodeResource(gallery.getResources(), R.drawable.blend3).getPixel(0, 0), overlay.getPixel(0, 0));
        // mix has no getter, so it is read by reflection; 0.4 must match exactly.
        assertEquals(0.4f, (float) ReflectionHelpers.getField(blend, "mix"), 0f);
        assertTrue(((GPUImageMixBlendFilter) blend).getBitmap() != null);

        gallery.findViewById(R.id.btn_nextLayout).performClick();
        // A solid colour makes each pixel check independent of position, and PNG keeps it exact.
        Bitmap filtered = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        filtered.eraseColor(Color.rgb(200, 120, 40));
        File saved = folder.newFile("filtered.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            filtered.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Handing the file URI to onPictureSaved must finish the gallery screen.
        gallery.onPictureSaved(Uri.fromFile(saved));
        assertTrue(gallery.isFinishing());

        // Delivers RESULT_OK to the filter screen for the gallery intent; the screen must then
        // show the saved colour and store it in BitmapCache.cachedBitmap.
        shadowOf(filters).receiveResult(toGallery, Activity.RESULT_OK, null);
        Bitmap shown = Screens.shown((ImageView) filters.findViewById(R.id.filterpic));
        assertEquals(Color.rgb(200, 120, 40), shown.getPixel(15, 15));
        assertEquals(Color.rgb(200, 120, 40), BitmapCache.cachedBitmap.getPixel(0, 0));
    }

    @Test
    public void backChangesNothing() {
        ImageView picture = filters.findViewById(R.id.filterpic);
        Bitmap before = Screens.shown(picture);
        gallery.findViewById(R.id.btn_backLayout).performClick();
        assertTrue(gallery.isFinishing());
        // Back sets the static resultCode to 100.
        assertEquals(100, ActivityGallery.resultCode);

        // With RESULT_CANCELED the filter screen keeps the same bitmap object, checked by
        // identity.
        shadowOf(filters).receiveResult(toGallery, Activity.RESULT_CANCELED, null);
        assertSame(before, Screens.shown(picture));
    }
}
