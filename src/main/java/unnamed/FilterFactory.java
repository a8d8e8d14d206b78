/*
 * Builds GPUImage filters from a FilterType and offers a chooser dialog for the numbered overlay
 * blends. buildFilterList decodes the overlay drawables into static Bitmap fields. It then records
 * 40 display names with their FilterType in a FilterRegistry and can show a dialog; the tapped row
 * index selects the type that createFilter turns into a filter for the FilterCallback. For most
 * numbered blend types, createFilter puts one two-input blend filter into a GPUImageFilterGroup,
 * using one of the static bitmaps and ActivityGallery.overlayAlpha as its mix. Those bitmap fields
 * are shared state, so buildFilterList must run before any bitmap-backed type is created.
 * FilterAdapterSelector separately pairs an existing filter with a typed holder chosen by its
 * class.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.Log;

import com.zenvodor.labsappz.learnto.figetspinner.ActivityGallery;
import com.zenvodor.labsappz.learnto.figetspinner.R;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.*;

/**
 * Creates some sample GPUImageFilters.
 */
public class FilterFactory {
    /**
     * Decoded overlay images shared by every caller of this class. buildFilterList reassigns all
     * 40 of them on each call, replacing earlier objects, and until its first call they are null.
     * createFilter hands whatever they hold at that moment to the blend filter it builds. Field
     * numbers do not track FilterType numbers one to one: for example BLEND2 uses blend1Bitmap and
     * VINCIBLEND1 uses blend5Bitmap, as traced in createFilter.
     */
    public static Bitmap emptyBitmap,blend1Bitmap, blend2Bitmap, blend3Bitmap, blend4Bitmap, blend5Bitmap, blend6Bitmap, blend7Bitmap,blend8Bitmap,
            blend9Bitmap,blend10Bitmap,blend11Bitmap,blend12Bitmap, blend13Bitmap,vinciBlend10Bitmap,vinciBlend11Bitmap,vinciBlend12Bitmap,blend18Bitmap,
            blend19Bitmap,blend20Bitmap,blend21Bitmap,blend22Bitmap,blend23Bitmap,blend24Bitmap,blend25Bitmap,blend26Bitmap,blend27Bitmap,
            blend28Bitmap, blend29Bitmap, blend30Bitmap, blend31Bitmap, blend32Bitmap, blend33Bitmap, blend34Bitmap, blend35Bitmap,
            blend36Bitmap, blend37Bitmap, blend38Bitmap, blend39Bitmap, blend40Bitmap;

    /**
     * Returns the registry in insertion order. The callback is used only inside the dialog's click
     * listener, so with fromConstructor false it is never invoked. With true, the same context
     * supplies both the drawable resources and the dialog, and the method returns while the dialog
     * is still open.
     */
    public static FilterRegistry buildFilterList(boolean fromConstructor, final Context context, final FilterCallback callback) {
        // Declared final so the anonymous click listener can read it; the listener indexes into
        // this same instance's lists, not into a fresh registry.
        final FilterRegistry result = new FilterRegistry();


        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled false, BitmapFactory keeps each drawable's stored pixel size instead of
        // scaling it for screen density, so overlays decode at their authored resolution. One
        // options object serves all 40 decodes.
        options.inScaled = false;

        // Each decode runs synchronously on the calling thread and reloads the image even if an
        // earlier call already filled the field. decodeResource returns null when a resource
        // cannot be decoded, and that null is stored in the field as is.
        emptyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty, options);
        blend1Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend1, options);
        blend2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend2, options);
        blend3Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend3, options);
        blend4Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend4, options);
        blend5Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend5, options);
        blend6Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend6, options);
        blend7Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend7, options);
        blend8Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend8, options);
        blend9Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend9, options);
        // blend10Bitmap through blend13Bitmap feed VINCIBLEND6 to VINCIBLEND9 in createFilter. No
        // FilterType constants named BLEND10 to BLEND17 exist.
        blend10Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend10, options);
        blend11Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend11, options);
        blend12Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend12, options);
        blend13Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend13, options);
        // These three fields are read in this class only by the VINCIBLEND10 to VINCIBLEND12 cases
        // of createFilter.
        vinciBlend10Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vinciblend10, options);
        vinciBlend11Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vinciblend11, options);
        vinciBlend12Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vinciblend12, options);
        blend18Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend18, options);
        blend19Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend19, options);
        blend20Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend20, options);
        blend21Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend21, options);
        blend22Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend22, options);
        blend23Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend23, options);
        blend24Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend24, options);
        blend25Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend25, options);
        blend26Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend26, options);
        blend27Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend27, options);
        blend28Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend28, options);
        blend29Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend29, options);
        blend30Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend30, options);
        blend31Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend31, options);
        blend32Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend32, options);
        blend33Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend33, options);
        blend34Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend34, options);
        blend35Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend35, options);
        blend36Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend36, options);
        blend37Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend37, options);
        blend38Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend38, options);
        blend39Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend39, options);
        blend40Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend40, options);


        // Registration order fixes both the dialog's row order and the index used to look the type
        // up on a tap. Row 0 is blend_1/BLEND1, row 5 is vinciBlend1/VINCIBLEND1, row 17 is
        // blend18/BLEND18 and row 39 is blend40/BLEND40. Forty entries are added in all, and each
        // of their types has a case in createFilter.
        result.addFilter("blend_1", FilterType.BLEND1);
        result.addFilter("blend_2", FilterType.BLEND2);
        result.addFilter("blend_3", FilterType.BLEND3);
        result.addFilter("blend_4", FilterType.BLEND4);
        result.addFilter("blend_5", FilterType.BLEND5);

        // Display names switch here from the blend_N pattern to camel case; the dialog shows these
        // strings exactly as given.
        result.addFilter("vinciBlend1", FilterType.VINCIBLEND1);
        result.addFilter("vinciBlend2", FilterType.VINCIBLEND2);
        result.addFilter("vinciBlend3", FilterType.VINCIBLEND3);
        result.addFilter("vinciBlend4", FilterType.VINCIBLEND4);
        result.addFilter("vinciBlend5", FilterType.VINCIBLEND5);

        result.addFilter("vinciBlend6", FilterType.VINCIBLEND6);
        result.addFilter("vinciBlend7", FilterType.VINCIBLEND7);
        result.addFilter("vinciBlend8", FilterType.VINCIBLEND8);
        result.addFilter("vinciBlend9", FilterType.VINCIBLEND9);
        result.addFilter("vinciBlend10", FilterType.VINCIBLEND10);
        result.addFilter("vinciBlend11", FilterType.VINCIBLEND11);
        result.addFilter("vinciBlend12", FilterType.VINCIBLEND12);


        result.addFilter("blend18", FilterType.BLEND18);
        result.addFilter("blend19", FilterType.BLEND19);
        result.addFilter("blend20", FilterType.BLEND20);
        result.addFilter("blend21", FilterType.BLEND21);
        result.addFilter("blend22", FilterType.BLEND22);
        result.addFilter("blend23", FilterType.BLEND23);
        result.addFilter("blend24", FilterType.BLEND24);
        result.addFilter("blend25", FilterType.BLEND25);
        result.addFilter("blend26", FilterType.BLEND26);
        result.addFilter("blend27", FilterType.BLEND27);
        result.addFilter("blend28", FilterType.BLEND28);
        result.addFilter("blend29", FilterType.BLEND29);
        result.addFilter("blend30", FilterType.BLEND30);
        result.addFilter("blend31", FilterType.BLEND31);
        result.addFilter("blend32", FilterType.BLEND32);
        result.addFilter("blend33", FilterType.BLEND33);
        result.addFilter("blend34", FilterType.BLEND34);
        result.addFilter("blend35", FilterType.BLEND35);
        result.addFilter("blend36", FilterType.BLEND36);
        result.addFilter("blend37", FilterType.BLEND37);
        result.addFilter("blend38", FilterType.BLEND38);
        result.addFilter("blend39", FilterType.BLEND39);
        result.addFilter("blend40", FilterType.BLEND40);


        // Without this flag the method only decodes bitmaps and fills the registry.
        if (fromConstructor) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Choose a filter");
            // Names are copied into an array once, when the dialog is built, so entries added to
            // the registry later do not appear in it. The array and filterTypes share one order,
            // so the clicked position also serves as the index into filterTypes.
            builder.setItems(result.filterNames.toArray(new String[result.filterNames.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // The filter is built at tap time, not at registration, so it uses the bitmaps
                    // and the ActivityGallery.overlayAlpha value current when the user chooses.
                    // Example: tapping the sixth row (item 5) calls createFilter with VINCIBLEND1,
                    // which blends blend5Bitmap. Each tap calls the callback once.
                    callback.onFilterChosen(createFilter(context, result.filterTypes.get(item)));
                }
            });
            // show() returns at once; the choice arrives later through the click listener, after
            // buildFilterList has already returned its registry.
            builder.create().show();
        }

        // Returned whether or not a dialog was shown.
        return result;
    }

    /**
     * Picks one of 31 holder classes by the runtime class of a filter and keeps it; hasAdapter
     * reports whether the filter matched any listed class. The holders store the wrapped filter
     * and offer no other operations in this code.
     */
    @SuppressWarnings("unused")
    public static class FilterAdapterSelector {

        /**
         * Null when no constructor branch matched. It is final, so the choice is fixed for the
         * life of the selector.
         */
        private final FilterAdapterBase<? extends GPUImageFilter> adapter;

        /**
         * Checks run top to bottom and the first instanceof that succeeds wins. A filter whose
         * class extends more than one listed class therefore gets the adapter of the earliest
         * check, and a check for a subclass must sit above any check for its superclass or it can
         * never be reached. A null filter fails every instanceof and ends with no adapter. Each
         * adapter is an inner-class instance tied to this selector.
         */
        public FilterAdapterSelector(GPUImageFilter filter) {
            if(filter instanceof GPUImageSharpenFilter) {
                adapter = new FilterAdapter1().wrap(filter);
            } else if(filter instanceof GPUImageSepiaToneFilter) {
                adapter = new FilterAdapter2().wrap(filter);
            } else if(filter instanceof GPUImageContrastFilter) {
                adapter = new FilterAdapter3().wrap(filter);
            } else if(filter instanceof GPUImageGammaFilter) {
                adapter = new FilterAdapter4().wrap(filter);
            } else if(filter instanceof GPUImageBrightnessFilter) {
                adapter = new FilterAdapter5().wrap(filter);
            } else if(filter instanceof GPUImageSobelEdgeDetectionFilter) {
                adapter = new FilterAdapter6().wrap(filter);
            } else if(filter instanceof GPUImageEmbossFilter) {
                adapter = new FilterAdapter7().wrap(filter);
            } else if(filter instanceof GPUImage3x3TextureSamplingFilter) {
                adapter = new FilterAdapter8().wrap(filter);
            } else if(filter instanceof GPUImageHueFilter) {
                adapter = new FilterAdapter9().wrap(filter);
            } else if(filter instanceof GPUImagePosterizeFilter) {
                adapter = new FilterAdapter10().wrap(filter);
            } else if(filter instanceof GPUImagePixelationFilter) {
                adapter = new FilterAdapter11().wrap(filter);
            } else if(filter instanceof GPUImageSaturationFilter) {
                adapter = new FilterAdapter12().wrap(filter);
            } else if(filter instanceof GPUImageExposureFilter) {
                adapter = new FilterAdapter13().wrap(filter);
            } else if(filter instanceof GPUImageHighlightShadowFilter) {
                adapter = new FilterAdapter14().wrap(filter);
            } else if(filter instanceof GPUImageMonochromeFilter) {
                adapter = new FilterAdapter15().wrap(filter);
            } else if(filter instanceof GPUImageOpacityFilter) {
                adapter = new FilterAdapter16().wrap(filter);
            } else if(filter instanceof GPUImageRGBFilter) {
                adapter = new FilterAdapter17().wrap(filter);
            } else if(filter instanceof GPUImageWhiteBalanceFilter) {
                adapter = new FilterAdapter18().wrap(filter);
            } else if(filter instanceof GPUImageVignetteFilter) {
                adapter = new FilterAdapter19().wrap(filter);
            } else if(filter instanceof GPUImageDissolveBlendFilter) {
                adapter = new FilterAdapter20().wrap(filter);
            } else if(filter instanceof GPUImageGaussianBlurFilter) {
                adapter = new FilterAdapter21().wrap(filter);
            } else if(filter instanceof GPUImageCrosshatchFilter) {
                adapter = new FilterAdapter22().wrap(filter);
            } else if(filter instanceof GPUImageBulgeDistortionFilter) {
                adapter = new FilterAdapter23().wrap(filter);
            } else if(filter instanceof GPUImageGlassSphereFilter) {
                adapter = new FilterAdapter24().wrap(filter);
            } else if(filter instanceof GPUImageHazeFilter) {
                adapter = new FilterAdapter25().wrap(filter);
            } else if(filter instanceof GPUImageSphereRefractionFilter) {
                adapter = new FilterAdapter26().wrap(filter);
            } else if(filter instanceof GPUImageSwirlFilter) {
                adapter = new FilterAdapter27().wrap(filter);
            } else if(filter instanceof GPUImageColorBalanceFilter) {
                adapter = new FilterAdapter28().wrap(filter);
            } else if(filter instanceof GPUImageLevelsFilter) {
                adapter = new FilterAdapter29().wrap(filter);
            } else if(filter instanceof GPUImageBilateralBlurFilter) {
                adapter = new FilterAdapter30().wrap(filter);
            } else if(filter instanceof GPUImageTransformFilter) {
                adapter = new FilterAdapter31().wrap(filter);
            } else {
                // Filters outside the list, such as a GPUImageFilterGroup from createFilter's
                // numbered blend cases, leave the selector without an adapter.
                adapter = null;
            }
        }

        /**
         * True only when the constructor matched one of the listed filter classes.
         */
        public boolean hasAdapter() {
            return adapter != null;
        }


        /**
         * Inner rather than static, so every subclass instance belongs to the enclosing selector.
         * The private constructor stays reachable from the subclasses because all of them are
         * nested in the same top-level class.
         */
        abstract class FilterAdapterBase<T extends GPUImageFilter> {
            /**
             * Set only by wrap; null until wrap has run.
             */
            private T filter;

            private FilterAdapterBase() {
            }

            /**
             * Stores the filter and returns this, so construction and wrapping fit in one
             * expression. The cast to T is unchecked and erased, so a filter of the wrong class is
             * accepted here without error. A mismatch would surface only where the stored field is
             * later used as a T.
             */
            public FilterAdapterBase<T> wrap(GPUImageFilter filter) {
                this.filter = (T) filter;
                return this;
            }
        }

        /**
         * Each numbered adapter only fixes the type parameter to the class its constructor branch
         * tested; for example, FilterAdapter1 pairs with GPUImageSharpenFilter.
         */
        class FilterAdapter1 extends FilterAdapterBase<GPUImageSharpenFilter> {
            private FilterAdapter1() {
            }
        }

        class FilterAdapter2 extends FilterAdapterBase<GPUImageSepiaToneFilter> {
            private FilterAdapter2() {
            }
        }

        class FilterAdapter3 extends FilterAdapterBase<GPUImageContrastFilter> {
            private FilterAdapter3() {
            }
        }

        class FilterAdapter4 extends FilterAdapterBase<GPUImageGammaFilter> {
            private FilterAdapter4() {
            }
        }

        class FilterAdapter5 extends FilterAdapterBase<GPUImageBrightnessFilter>  {
            private FilterAdapter5() {
            }
        }

        class FilterAdapter6 extends FilterAdapterBase<GPUImageSobelEdgeDetectionFilter> {
            private FilterAdapter6() {
            }
        }

        class FilterAdapter7 extends FilterAdapterBase<GPUImageEmbossFilter> {
            private FilterAdapter7() {
            }
        }

        class FilterAdapter8 extends FilterAdapterBase<GPUImage3x3TextureSamplingFilter> {
            private FilterAdapter8() {
            }
        }

        class FilterAdapter9 extends FilterAdapterBase<GPUImageHueFilter> {
            private FilterAdapter9() {
            }
        }

        class FilterAdapter10 extends FilterAdapterBase<GPUImagePosterizeFilter> {
            private FilterAdapter10() {
            }
        }

        class FilterAdapter11 extends FilterAdapterBase<GPUImagePixelationFilter> {
            private FilterAdapter11() {
            }
        }

        class FilterAdapter12 extends FilterAdapterBase<GPUImageSaturationFilter> {
            private FilterAdapter12() {
            }
        }

        class FilterAdapter13 extends FilterAdapterBase<GPUImageExposureFilter> {
            private FilterAdapter13() {
            }
        }

        class FilterAdapter14 extends FilterAdapterBase<GPUImageHighlightShadowFilter> {
            private FilterAdapter14() {
            }
        }

        class FilterAdapter15 extends FilterAdapterBase<GPUImageMonochromeFilter> {
            private FilterAdapter15() {
            }
        }

        class FilterAdapter16 extends FilterAdapterBase<GPUImageOpacityFilter> {
            private FilterAdapter16() {
            }
        }

        class FilterAdapter17 extends FilterAdapterBase<GPUImageRGBFilter> {
            private FilterAdapter17() {
            }
        }

        class FilterAdapter18 extends FilterAdapterBase<GPUImageWhiteBalanceFilter> {
            private FilterAdapter18() {
            }
        }

        class FilterAdapter19 extends FilterAdapterBase<GPUImageVignetteFilter> {
            private FilterAdapter19() {
            }
        }

        class FilterAdapter20 extends FilterAdapterBase<GPUImageDissolveBlendFilter> {
            private FilterAdapter20() {
            }
        }

        class FilterAdapter21 extends FilterAdapterBase<GPUImageGaussianBlurFilter> {
            private FilterAdapter21() {
            }
        }

        class FilterAdapter22 extends FilterAdapterBase<GPUImageCrosshatchFilter> {
            private FilterAdapter22() {
            }
        }

        class FilterAdapter23 extends FilterAdapterBase<GPUImageBulgeDistortionFilter> {
            private FilterAdapter23() {
            }
        }

        class FilterAdapter24 extends FilterAdapterBase<GPUImageGlassSphereFilter> {
            private FilterAdapter24() {
            }
        }

        class FilterAdapter25 extends FilterAdapterBase<GPUImageHazeFilter> {
            private FilterAdapter25() {
            }
        }

        class FilterAdapter26 extends FilterAdapterBase<GPUImageSphereRefractionFilter> {
            private FilterAdapter26() {
            }
        }

        /**
         * Unlike its siblings, this adapter is public and relies on the implicit constructor. Its
         * wrap override has a raw return type and only delegates to the base. The selector still
         * assigns that raw result to its wildcard field.
         */
        public class FilterAdapter27 extends FilterAdapterBase<GPUImageSwirlFilter> {

            @Override
            public FilterAdapterBase wrap(GPUImageFilter filter) {
                return super.wrap(filter);
            }
        }

        class FilterAdapter28 extends FilterAdapterBase<GPUImageColorBalanceFilter> {
            private FilterAdapter28() {
            }
        }

        class FilterAdapter29 extends FilterAdapterBase<GPUImageLevelsFilter> {
            private FilterAdapter29() {
            }
        }

        class FilterAdapter30 extends FilterAdapterBase<GPUImageBilateralBlurFilter> {
            private FilterAdapter30() {
            }
        }

        class FilterAdapter31 extends FilterAdapterBase<GPUImageTransformFilter> {
            private FilterAdapter31() {
            }
        }
    }


    /**
     * createFilter handles only some of these constants: OPACITY, RGB, WHITE_BALANCE, VIGNETTE,
     * TONE_CURVE, the 24 BLEND_ modes, CREEMKUMULTIPLY, BLEND1 to BLEND5, VINCIBLEND1 to
     * VINCIBLEND12, BLEND18 to BLEND40 and TRANSFORM2D. Any other constant, such as CONTRAST or
     * SKETCH, reaches its default branch and throws IllegalStateException.
     */
    public enum FilterType {
        CONTRAST,
        GRAYSCALE,
        SHARPEN,
        SEPIA,
        SOBEL_EDGE_DETECTION,
        THREE_X_THREE_CONVOLUTION,
        FILTER_GROUP,
        EMBOSS,
        POSTERIZE,
        GAMMA,
        BRIGHTNESS,
        INVERT,
        HUE,
        PIXELATION,
        SATURATION,
        EXPOSURE,
        HIGHLIGHT_SHADOW,
        MONOCHROME,
        OPACITY,
        RGB,
        WHITE_BALANCE,
        VIGNETTE,
        TONE_CURVE,
        BLEND_COLOR_BURN,
        BLEND_COLOR_DODGE,
        BLEND_DARKEN,
        BLEND_DIFFERENCE,
        BLEND_DISSOLVE,
        BLEND_EXCLUSION,
        BLEND_SOURCE_OVER,
        BLEND_HARD_LIGHT,
        BLEND_LIGHTEN,
        BLEND_ADD,
        BLEND_DIVIDE,
        BLEND_MULTIPLY,
        BLEND_OVERLAY,
        BLEND_SCREEN,
        BLEND_ALPHA,
        BLEND_COLOR,
        BLEND_HUE,
        BLEND_SATURATION,
        BLEND_LUMINOSITY,
        BLEND_LINEAR_BURN,
        BLEND_SOFT_LIGHT,
        BLEND_SUBTRACT,
        BLEND_CHROMA_KEY,
        BLEND_NORMAL,
        LOOKUP_AMATORKA,
        GAUSSIAN_BLUR,
        CROSSHATCH,
        BOX_BLUR,
        CGA_COLORSPACE,
        DILATION,
        KUWAHARA, RGB_DILATION, SKETCH, CRESKETCH,CREKUWAEMBOSS, CREEMBOSSKUWA,CREEMBOSSPOST, CREKUWASMOOTHTOON,CREKUEMSKETCH,CREEMKUSKETCH,CREEMKUSKMONO,
        CREEMKUSKSEP,CREEMKUSKSEPMEDIUM, CREEMKUBLENDOVRLAY,CREKUEMPO,
        TOON, SMOOTH_TOON, BULGE_DISTORTION, GLASS_SPHERE, HAZE, LAPLACIAN, NON_MAXIMUM_SUPPRESSION, SPHERE_REFRACTION,
        SWIRL, WEAK_PIXEL_INCLUSION, FALSE_COLOR, COLOR_BALANCE, LEVELS_FILTER_MIN, BILATERAL_BLUR, HALFTONE,TRANSFORM2D, CREEMKUMULTIPLY,
        /**
         * The numbered run has no BLEND6 to BLEND17. VINCIBLEND1 to VINCIBLEND12 sit between
         * BLEND5 and BLEND18, which makes 5 + 12 + 23 = 40 numbered types, matching the 40
         * registry entries.
         */
        BLEND1, BLEND2, BLEND3, BLEND4, BLEND5,
        VINCIBLEND1, VINCIBLEND2, VINCIBLEND3, VINCIBLEND4, VINCIBLEND5, VINCIBLEND6,VINCIBLEND7, VINCIBLEND8, VINCIBLEND9, VINCIBLEND10,
        VINCIBLEND11, VINCIBLEND12,BLEND18, BLEND19, BLEND20, BLEND21, BLEND22,BLEND23, BLEND24, BLEND25, BLEND26, BLEND27,BLEND28, BLEND29,
        BLEND30, BLEND31, BLEND32,BLEND33, BLEND34, BLEND35, BLEND36, BLEND37,BLEND38, BLEND39, BLEND40,


    }

    /**
     * Two parallel lists: position i of filterNames labels position i of filterTypes. addFilter,
     * the only method here that writes them, appends to both in one step and keeps their lengths
     * equal. Both fields are public, so code that edits one list directly must make the same
     * change at the same position in the other, or a tapped row maps to the wrong type.
     */
    public static class FilterRegistry {
        public List<FilterType> filterTypes = new LinkedList<>();
        public List<String> filterNames = new LinkedList<>();


        /**
         * Duplicates are not rejected, so adding the same name or type twice yields two dialog
         * rows. Call order is display order, and null arguments are stored as given.
         */
        public void addFilter(final String name, final FilterType type) {
            filterNames.add(name);
            filterTypes.add(type);
        }
    }

    /**
     * Receives the filter built for the row tapped in buildFilterList's dialog, once per tap, from
     * inside the click listener.
     */
    public interface FilterCallback {
        void onFilterChosen(final GPUImageFilter filter);
    }


    /**
     * Builds a new filter for the given type on every call. All BLEND and VINCIBLEND cases read
     * ActivityGallery.overlayAlpha at the moment of the call. They wrap a single blend filter in a
     * GPUImageFilterGroup, using one of the static bitmaps decoded by buildFilterList.
     */
    public static GPUImageFilter createFilter(Context context, final FilterType type) {
        // Every branch returns a newly built filter or throws. Nothing is cached, so two calls
        // with the same type give two independent filters whose settings can be changed
        // separately.
        switch (type) {

            // Opacity 1.0 keeps the image fully opaque, and RGB multipliers of 1.0 leave each
            // channel unchanged, so both start as no-op adjustments.
            case OPACITY:
                return new GPUImageOpacityFilter(1.0f);
            case RGB:
                return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
            case WHITE_BALANCE:
                // Constructed with a temperature of 5000 and a tint of 0.
                return new GPUImageWhiteBalanceFilter(5000f, 0.0f);
            case VIGNETTE:
                // Center (0.5, 0.5) is the middle of the image in normalized texture coordinates.
                // The vignette color is black ({0, 0, 0}), and the darkening runs from distance
                // 0.3 to 0.75 from that center.
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                return new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            // Tone curve shares the difference blend filter
            case TONE_CURVE:
            case BLEND_DIFFERENCE:
                // Each BLEND_ mode goes through instantiateFilter with emptyBitmap as the second
                // input. The result is a bare two-input filter rather than a group, or null if
                // reflection or setBitmap throws.
                return instantiateFilter(context, GPUImageDifferenceBlendFilter.class, emptyBitmap);
            case BLEND_SOURCE_OVER:
                return instantiateFilter(context, GPUImageSourceOverBlendFilter.class, emptyBitmap);
            case BLEND_COLOR_BURN:
                return instantiateFilter(context, GPUImageColorBurnBlendFilter.class, emptyBitmap);
            case BLEND_COLOR_DODGE:
                return instantiateFilter(context, GPUImageColorDodgeBlendFilter.class, emptyBitmap);
            case BLEND_DARKEN:
                return instantiateFilter(context, GPUImageDarkenBlendFilter.class, emptyBitmap);
            case BLEND_DISSOLVE:
                return instantiateFilter(context, GPUImageDissolveBlendFilter.class, emptyBitmap);
            case BLEND_EXCLUSION:
                return instantiateFilter(context, GPUImageExclusionBlendFilter.class, emptyBitmap);
            case BLEND_HARD_LIGHT:
                return instantiateFilter(context, GPUImageHardLightBlendFilter.class, emptyBitmap);
            case BLEND_LIGHTEN:
                return instantiateFilter(context, GPUImageLightenBlendFilter.class, emptyBitmap);
            case BLEND_ADD:
                return instantiateFilter(context, GPUImageAddBlendFilter.class, emptyBitmap);
            case BLEND_DIVIDE:
                return instantiateFilter(context, GPUImageDivideBlendFilter.class, emptyBitmap);
            case BLEND_MULTIPLY:
                return instantiateFilter(context, GPUImageMultiplyBlendFilter.class, emptyBitmap);
            case BLEND_OVERLAY:
                return instantiateFilter(context, GPUImageOverlayBlendFilter.class, emptyBitmap);
            case BLEND_SCREEN:
                return instantiateFilter(context, GPUImageScreenBlendFilter.class, emptyBitmap);
            case BLEND_ALPHA:
                return instantiateFilter(context, GPUImageAlphaBlendFilter.class, emptyBitmap);
            case BLEND_COLOR:
                return instantiateFilter(context, GPUImageColorBlendFilter.class, emptyBitmap);
            case BLEND_HUE:
                return instantiateFilter(context, GPUImageHueBlendFilter.class, emptyBitmap);
            case BLEND_SATURATION:
                return instantiateFilter(context, GPUImageSaturationBlendFilter.class, emptyBitmap);
            case BLEND_LUMINOSITY:
                return instantiateFilter(context, GPUImageLuminosityBlendFilter.class, emptyBitmap);
            case BLEND_LINEAR_BURN:
                return instantiateFilter(context, GPUImageLinearBurnBlendFilter.class, emptyBitmap);
            case BLEND_SOFT_LIGHT:
                return instantiateFilter(context, GPUImageSoftLightBlendFilter.class, emptyBitmap);
            case BLEND_SUBTRACT:
                return instantiateFilter(context, GPUImageSubtractBlendFilter.class, emptyBitmap);
            case BLEND_CHROMA_KEY:
                return instantiateFilter(context, GPUImageChromaKeyBlendFilter.class, emptyBitmap);
            case BLEND_NORMAL:
                return instantiateFilter(context, GPUImageNormalBlendFilter.class, emptyBitmap);
            // This case returns a GPUImageFilterGroup with no filters in it.
            case CREEMKUMULTIPLY: {
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                 return new GPUImageFilterGroup(list);
            }
            // BLEND1 differs from the other numbered types. It builds GPUImageAlphaBlendFilter
            // through reflection with its no-argument constructor and emptyBitmap, so its mix
            // comes from the class default. ActivityGallery.overlayAlpha is only written to the
            // log here.
            case BLEND1: {
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(instantiateFilter(context, GPUImageAlphaBlendFilter.class, emptyBitmap));
                // Logs at error level under the tag GPUImageFilterGroup on every BLEND1 creation;
                // the message is "progress" followed directly by the value.
                Log.e("GPUImageFilterGroup","progress"+ActivityGallery.overlayAlpha);
                return new GPUImageFilterGroup(list);
            }
            // From BLEND2 on, each case builds a GPUImageAlphaBlendFilter whose mix is
            // ActivityGallery.overlayAlpha as read now, attaches one overlay bitmap, and wraps it
            // alone in a group. For BLEND2 to BLEND5 the bitmap number is one below the type:
            // BLEND2 uses blend1Bitmap and BLEND5 uses blend4Bitmap.
            case BLEND2:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                // overlayAlpha is passed by value at construction. Changing it later leaves this
                // filter as built, so a new createFilter call is needed to pick up a new value.
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend1Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND3:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend2Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND4:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend3Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND5:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend4Bitmap));
                return new GPUImageFilterGroup(list);
            }

            // VINCIBLEND k uses blend(k+4)Bitmap for k from 1 to 9, so VINCIBLEND1 takes
            // blend5Bitmap and VINCIBLEND9 takes blend13Bitmap. VINCIBLEND2 follows the same
            // bitmap rule and differs only in its filter class.
            case VINCIBLEND1:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend5Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case VINCIBLEND2:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                // VINCIBLEND2 uses GPUImageMixBlendFilter with its own fragment shader, which
                // resolves to the applyBitmap overload for that class. The shader outputs
                // mix(base, overlay, p), that is base*(1-p) + overlay*p for every channel
                // including alpha. With p = 0.25, a base red of 0.8 and an overlay red of 0.4 give
                // 0.8*0.75 + 0.4*0.25 = 0.7. The filter's mix argument, here overlayAlpha, feeds
                // the mixturePercent uniform, so that uniform name must stay as written.
                list.add(applyBitmap(context, new GPUImageMixBlendFilter("varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        "\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +
                        " uniform lowp float mixturePercent;\n" +
                        " \n" +
                        " void main()\n" +
                        " {\n" +
                        "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "    lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                        "    \n" +
                        "    gl_FragColor = mix(textureColor, textureColor2, mixturePercent);\n" +
                        " }",ActivityGallery.overlayAlpha), blend6Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case VINCIBLEND3:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend7Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case VINCIBLEND4:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend8Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case VINCIBLEND5:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend9Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case VINCIBLEND6:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend10Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case VINCIBLEND7:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend11Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case VINCIBLEND8:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend12Bitmap));
                return new GPUImageFilterGroup(list);
            }

            case VINCIBLEND9:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend13Bitmap));
                return new GPUImageFilterGroup(list);
            }

            // VINCIBLEND10 to VINCIBLEND12 read the vinciBlend bitmaps whose numbers match the
            // type.
            case VINCIBLEND10:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), vinciBlend10Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case VINCIBLEND11:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), vinciBlend11Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case VINCIBLEND12:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), vinciBlend12Bitmap));
                return new GPUImageFilterGroup(list);
            }
            // From here to BLEND40 the numbers line up: BLEND n reads blend n Bitmap, for example
            // BLEND18 reads blend18Bitmap.
            case BLEND18:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend18Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND19:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend19Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND20:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend20Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND21:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend21Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND22:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend22Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND23:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend23Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND24:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend24Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND25:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend25Bitmap));
                return new GPUImageFilterGroup(list);
            }

            case BLEND26:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend26Bitmap));
                return new GPUImageFilterGroup(list);
            }

            case BLEND27:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend27Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND28:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend28Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND29:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend29Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND30:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend30Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND31:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend31Bitmap));
                return new GPUImageFilterGroup(list);
            }

            case BLEND32:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend32Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND33:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend33Bitmap));
                return new GPUImageFilterGroup(list);
            }

            case BLEND34:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend34Bitmap));
                return new GPUImageFilterGroup(list);
            }

            case BLEND35:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend35Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND36:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend36Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND37:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend37Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND38:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend38Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND39:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend39Bitmap));
                return new GPUImageFilterGroup(list);
            }
            case BLEND40:{
                List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
                list.add(applyBitmap(context, new GPUImageAlphaBlendFilter(ActivityGallery.overlayAlpha), blend40Bitmap));
                return new GPUImageFilterGroup(list);
            }

            // This is the only shown case that builds a filter without a bitmap and without a
            // GPUImageFilterGroup.
            case TRANSFORM2D:
                // Built with the library's no-argument constructor, so the transform starts from
                // the class's own defaults; no bitmap or overlayAlpha is involved.
                return new GPUImageTransformFilter();

            // Reached by every constant without a case, for example GRAYSCALE or SKETCH. All types
            // registered by buildFilterList have cases, so a dialog tap never lands here.
            default:
                throw new IllegalStateException("No filter of that type!");
        }

    }


    /**
     * Creates a blend filter reflectively through its public no-argument constructor, then sets
     * the second input. Any exception, whether from newInstance (for example, a class without such
     * a constructor) or from setBitmap, is printed and turned into a null return. Callers must
     * therefore handle null rather than an exception.
     */
    private static GPUImageFilter instantiateFilter (Context context, Class<? extends GPUImageTwoInputFilter> filterClass, Bitmap bitmap) {
        GPUImageTwoInputFilter newFilter = null;
        try {
            newFilter = filterClass.newInstance();
            newFilter.setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            // Resets to null even when newInstance succeeded and only setBitmap failed, so a
            // filter that lacks its bitmap is never returned.
            newFilter = null;
        }

        return newFilter;
    }

    /**
     * Attaches the overlay to an alpha blend filter that is already constructed and returns that
     * same object, so the mix value given to its constructor is kept. If setBitmap throws, the
     * stack trace is printed and null is returned. The createFilter cases add the result to the
     * group's list as is.
     */
    private static GPUImageFilter applyBitmap (Context context, GPUImageAlphaBlendFilter filter, Bitmap bitmap) {

        try {
            filter.setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }

        return filter;
    }

    /**
     * Same contract as the GPUImageAlphaBlendFilter overload: it returns the filter with its bitmap set,
     * or null if setBitmap throws.
     */
    private static GPUImageFilter applyBitmap (Context context, GPUImageMixBlendFilter filter, Bitmap bitmap) {

        try {
            filter.setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }

        return filter;
    }

}
