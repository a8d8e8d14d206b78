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

/**
 * Creates some sample GPUImageFilters.
 */
public class FilterFactory {
    /**
     * These fields are shared by all callers and are overwritten each time buildFilterList runs.
     * Filters built by createFilter take whichever bitmap a field holds at the time of the call.
     */
    public static Bitmap emptyBitmap,blend1Bitmap, blend2Bitmap, blend3Bitmap, blend4Bitmap, blend5Bitmap, blend6Bitmap, blend7Bitmap,blend8Bitmap,
            blend9Bitmap,blend10Bitmap,blend11Bitmap,blend12Bitmap, blend13Bitmap,vinciBlend10Bitmap,vinciBlend11Bitmap,vinciBlend12Bitmap,blend18Bitmap,
            blend19Bitmap,blend20Bitmap,blend21Bitmap,blend22Bitmap,blend23Bitmap,blend24Bitmap,blend25Bitmap,blend26Bitmap,blend27Bitmap,
            blend28Bitmap, blend29Bitmap, blend30Bitmap, blend31Bitmap, blend32Bitmap, blend33Bitmap, blend34Bitmap, blend35Bitmap,
            blend36Bitmap, blend37Bitmap, blend38Bitmap, blend39Bitmap, blend40Bitmap;

    /**
     * Decodes the overlay bitmaps into the static fields and registers each selectable filter
     * under a display name. If fromConstructor is true, it also shows a chooser dialog.
     * createFilter reads the static bitmap fields, so this method has to run first; before that,
     * the blend cases pass null bitmaps. Every call decodes and reassigns the fields again. The
     * callback is only used when a dialog row is tapped. With fromConstructor false, it is never
     * touched.
     */
    public static FilterRegistry buildFilterList(boolean fromConstructor, final Context context, final FilterCallback callback) {
        final FilterRegistry result = new FilterRegistry();


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;

        // With inScaled false, each bitmap keeps the pixel size stored in the resource and is not
        // scaled to the screen density. decodeResource returns null if a resource cannot be
        // decoded, and that null goes on into the filter.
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
        blend10Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend10, options);
        blend11Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend11, options);
        blend12Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend12, options);
        blend13Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blend13, options);


        // The order of these calls sets the order of the dialog rows and the registry indices.
        // Each type added here needs a matching case in createFilter, or choosing it throws from
        // the default branch.
        result.addFilter("blend_1", FilterType.BLEND1);
        result.addFilter("blend_2", FilterType.BLEND2);
        result.addFilter("blend_3", FilterType.BLEND3);
        result.addFilter("blend_4", FilterType.BLEND4);
        result.addFilter("blend_5", FilterType.BLEND5);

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


        // Nothing is shown unless fromConstructor is true. AlertDialog.Builder needs a context
        // that can host a window, such as an Activity.
        if (fromConstructor) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Choose a filter");
            builder.setItems(result.filterNames.toArray(new String[result.filterNames.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // The dialog reports the position of the tapped row. That position is used
                    // directly as an index into filterTypes, so it only picks the right type while
                    // filterNames and filterTypes stay the same length and in the same order.
                    callback.onFilterChosen(createFilter(context, result.filterTypes.get(item)));
                }
            });
            builder.create().show();
        }

        return result;
    }

    @SuppressWarnings("unused")
    public static class FilterAdapterSelector {

        private final FilterAdapterBase<? extends ImageFilter> adapter;

        /**
         * The checks run in order and the first instanceof match wins. A filter that is a subtype
         * of a class tested earlier gets that earlier adapter, so any subtype has to be tested
         * before its supertype. A filter matching no branch, null included, leaves adapter null.
         */
        public FilterAdapterSelector(ImageFilter filter) {
            if(filter instanceof AdaptedFilter1) {
                adapter = new FilterAdapter1().wrap(filter);
            } else if(filter instanceof AdaptedFilter2) {
                adapter = new FilterAdapter2().wrap(filter);
            } else if(filter instanceof AdaptedFilter3) {
                adapter = new FilterAdapter3().wrap(filter);
            } else if(filter instanceof AdaptedFilter4) {
                adapter = new FilterAdapter4().wrap(filter);
            } else if(filter instanceof AdaptedFilter5) {
                adapter = new FilterAdapter5().wrap(filter);
            } else if(filter instanceof AdaptedFilter6) {
                adapter = new FilterAdapter6().wrap(filter);
            } else if(filter instanceof AdaptedFilter7) {
                adapter = new FilterAdapter7().wrap(filter);
            } else if(filter instanceof AdaptedFilter8) {
                adapter = new FilterAdapter8().wrap(filter);
            } else if(filter instanceof AdaptedFilter9) {
                adapter = new FilterAdapter9().wrap(filter);
            } else if(filter instanceof AdaptedFilter10) {
                adapter = new FilterAdapter10().wrap(filter);
            } else if(filter instanceof AdaptedFilter11) {
                adapter = new FilterAdapter11().wrap(filter);
            } else if(filter instanceof AdaptedFilter12) {
                adapter = new FilterAdapter12().wrap(filter);
            } else if(filter instanceof AdaptedFilter13) {
                adapter = new FilterAdapter13().wrap(filter);
            } else if(filter instanceof AdaptedFilter14) {
                adapter = new FilterAdapter14().wrap(filter);
            } else if(filter instanceof AdaptedFilter15) {
                adapter = new FilterAdapter15().wrap(filter);
            } else if(filter instanceof OpacityFilter) {
                adapter = new FilterAdapter16().wrap(filter);
            } else if(filter instanceof RgbFilter) {
                adapter = new FilterAdapter17().wrap(filter);
            } else if(filter instanceof WhiteBalanceFilter) {
                adapter = new FilterAdapter18().wrap(filter);
            } else if(filter instanceof VignetteFilter) {
                adapter = new FilterAdapter19().wrap(filter);
            } else if(filter instanceof DissolveBlendFilter) {
                adapter = new FilterAdapter20().wrap(filter);
            } else if(filter instanceof AdaptedFilter21) {
                adapter = new FilterAdapter21().wrap(filter);
            } else if(filter instanceof AdaptedFilter22) {
                adapter = new FilterAdapter22().wrap(filter);
            } else if(filter instanceof AdaptedFilter23) {
                adapter = new FilterAdapter23().wrap(filter);
            } else if(filter instanceof AdaptedFilter24) {
                adapter = new FilterAdapter24().wrap(filter);
            } else if(filter instanceof AdaptedFilter25) {
                adapter = new FilterAdapter25().wrap(filter);
            } else if(filter instanceof AdaptedFilter26) {
                adapter = new FilterAdapter26().wrap(filter);
            } else if(filter instanceof AdaptedFilter27) {
                adapter = new FilterAdapter27().wrap(filter);
            } else if(filter instanceof AdaptedFilter28) {
                adapter = new FilterAdapter28().wrap(filter);
            } else if(filter instanceof AdaptedFilter29) {
                adapter = new FilterAdapter29().wrap(filter);
            } else if(filter instanceof AdaptedFilter30) {
                adapter = new FilterAdapter30().wrap(filter);
            } else if(filter instanceof Transform2DFilter) {
                adapter = new FilterAdapter31().wrap(filter);
            } else {
                adapter = null;
            }
        }

        /**
         * False when the constructor found no matching branch for the filter's class.
         */
        public boolean hasAdapter() {
            return adapter != null;
        }


        /**
         * The adapters are inner classes. They are created with the enclosing selector as their
         * outer instance, which is why only this selector builds them.
         */
        abstract class FilterAdapterBase<T extends ImageFilter> {
            private T filter;

            private FilterAdapterBase() {
            }

            /**
             * The cast to T is unchecked and erased at runtime, so a mismatched filter is not
             * rejected here. It only fails later, where the field is used as T. Returning this
             * lets the selector build and wrap an adapter in one expression.
             */
            public FilterAdapterBase<T> wrap(ImageFilter filter) {
                this.filter = (T) filter;
                return this;
            }
        }

        class FilterAdapter1 extends FilterAdapterBase<AdaptedFilter1> {
            private FilterAdapter1() {
            }
        }

        class FilterAdapter2 extends FilterAdapterBase<AdaptedFilter2> {
            private FilterAdapter2() {
            }
        }

        class FilterAdapter3 extends FilterAdapterBase<AdaptedFilter3> {
            private FilterAdapter3() {
            }
        }

        class FilterAdapter4 extends FilterAdapterBase<AdaptedFilter4> {
            private FilterAdapter4() {
            }
        }

        class FilterAdapter5 extends FilterAdapterBase<AdaptedFilter5>  {
            private FilterAdapter5() {
            }
        }

        class FilterAdapter6 extends FilterAdapterBase<AdaptedFilter6> {
            private FilterAdapter6() {
            }
        }

        class FilterAdapter7 extends FilterAdapterBase<AdaptedFilter7> {
            private FilterAdapter7() {
            }
        }

        class FilterAdapter8 extends FilterAdapterBase<AdaptedFilter8> {
            private FilterAdapter8() {
            }
        }

        class FilterAdapter9 extends FilterAdapterBase<AdaptedFilter9> {
            private FilterAdapter9() {
            }
        }

        class FilterAdapter10 extends FilterAdapterBase<AdaptedFilter10> {
            private FilterAdapter10() {
            }
        }

        class FilterAdapter11 extends FilterAdapterBase<AdaptedFilter11> {
            private FilterAdapter11() {
            }
        }

        class FilterAdapter12 extends FilterAdapterBase<AdaptedFilter12> {
            private FilterAdapter12() {
            }
        }

        class FilterAdapter13 extends FilterAdapterBase<AdaptedFilter13> {
            private FilterAdapter13() {
            }
        }

        class FilterAdapter14 extends FilterAdapterBase<AdaptedFilter14> {
            private FilterAdapter14() {
            }
        }

        class FilterAdapter15 extends FilterAdapterBase<AdaptedFilter15> {
            private FilterAdapter15() {
            }
        }

        class FilterAdapter16 extends FilterAdapterBase<OpacityFilter> {
            private FilterAdapter16() {
            }
        }

        class FilterAdapter17 extends FilterAdapterBase<RgbFilter> {
            private FilterAdapter17() {
            }
        }

        class FilterAdapter18 extends FilterAdapterBase<WhiteBalanceFilter> {
            private FilterAdapter18() {
            }
        }

        class FilterAdapter19 extends FilterAdapterBase<VignetteFilter> {
            private FilterAdapter19() {
            }
        }

        class FilterAdapter20 extends FilterAdapterBase<DissolveBlendFilter> {
            private FilterAdapter20() {
            }
        }

        class FilterAdapter21 extends FilterAdapterBase<AdaptedFilter21> {
            private FilterAdapter21() {
            }
        }

        class FilterAdapter22 extends FilterAdapterBase<AdaptedFilter22> {
            private FilterAdapter22() {
            }
        }

        class FilterAdapter23 extends FilterAdapterBase<AdaptedFilter23> {
            private FilterAdapter23() {
            }
        }

        class FilterAdapter24 extends FilterAdapterBase<AdaptedFilter24> {
            private FilterAdapter24() {
            }
        }

        class FilterAdapter25 extends FilterAdapterBase<AdaptedFilter25> {
            private FilterAdapter25() {
            }
        }

        class FilterAdapter26 extends FilterAdapterBase<AdaptedFilter26> {
            private FilterAdapter26() {
            }
        }

        /**
         * This adapter has no explicit constructor, so Java supplies a default public one. Its
         * wrap override only forwards to the base class.
         */
        public class FilterAdapter27 extends FilterAdapterBase<AdaptedFilter27> {

            @Override
            public FilterAdapterBase wrap(ImageFilter filter) {
                return super.wrap(filter);
            }
        }

        class FilterAdapter28 extends FilterAdapterBase<AdaptedFilter28> {
            private FilterAdapter28() {
            }
        }

        class FilterAdapter29 extends FilterAdapterBase<AdaptedFilter29> {
            private FilterAdapter29() {
            }
        }

        class FilterAdapter30 extends FilterAdapterBase<AdaptedFilter30> {
            private FilterAdapter30() {
            }
        }

        class FilterAdapter31 extends FilterAdapterBase<Transform2DFilter> {
            private FilterAdapter31() {
            }
        }
    }


    /**
     * The enum declares more values than createFilter handles. Values with no case there throw an
     * IllegalStateException when a filter is created for them.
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
        BLEND1, BLEND2, BLEND3, BLEND4, BLEND5,
        VINCIBLEND1, VINCIBLEND2, VINCIBLEND3, VINCIBLEND4, VINCIBLEND5, VINCIBLEND6,VINCIBLEND7, VINCIBLEND8, VINCIBLEND9, VINCIBLEND10,
        VINCIBLEND11, VINCIBLEND12,BLEND18, BLEND19, BLEND20, BLEND21, BLEND22,BLEND23, BLEND24, BLEND25, BLEND26, BLEND27,BLEND28, BLEND29,
        BLEND30, BLEND31, BLEND32,BLEND33, BLEND34, BLEND35, BLEND36, BLEND37,BLEND38, BLEND39, BLEND40,


    }

    /**
     * filterNames and filterTypes are parallel lists: the entry at index i of one belongs to index
     * i of the other. addFilter appends to both together. Both lists are public, so writing to
     * only one of them breaks the pairing that the dialog relies on.
     */
    public static class FilterRegistry {
        public List<FilterType> filterTypes = new LinkedList<>();
        public List<String> filterNames = new LinkedList<>();


        /**
         * Duplicate names or types are not rejected. Each call adds one more dialog row.
         */
        public void addFilter(final String name, final FilterType type) {
            filterNames.add(name);
            filterTypes.add(type);
        }
    }

    /**
     * Receives the filter built for the tapped row. The filter may be null if creating it or
     * attaching its bitmap threw.
     */
    public interface FilterCallback {
        void onFilterChosen(final ImageFilter filter);
    }


    /**
     * Builds a new filter for the given type on every call. All BLEND and VINCIBLEND cases read
     * ActivityGallery.overlayAlpha at the moment of the call. They wrap a single blend filter in a
     * FilterGroup, using one of the static bitmaps decoded by buildFilterList.
     */
    public static ImageFilter createFilter(Context context, final FilterType type) {
        switch (type) {

            case OPACITY:
                return new OpacityFilter(1.0f);
            case RGB:
                return new RgbFilter(1.0f, 1.0f, 1.0f);
            case WHITE_BALANCE:
                return new WhiteBalanceFilter(5000f, 0.0f);
            case VIGNETTE:
                // (0.5, 0.5) is the center of the image in 0-to-1 texture coordinates. The color
                // array {0, 0, 0} is black in RGB.
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                return new VignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            // Tone curve shares the difference blend filter
            case TONE_CURVE:
            case BLEND_DIFFERENCE:
                return instantiateFilter(context, DifferenceBlendFilter.class, emptyBitmap);
            case BLEND_SOURCE_OVER:
                return instantiateFilter(context, SourceOverBlendFilter.class, emptyBitmap);
            case BLEND_COLOR_BURN:
                return instantiateFilter(context, ColorBurnBlendFilter.class, emptyBitmap);
            case BLEND_COLOR_DODGE:
                return instantiateFilter(context, ColorDodgeBlendFilter.class, emptyBitmap);
            case BLEND_DARKEN:
                return instantiateFilter(context, DarkenBlendFilter.class, emptyBitmap);
            case BLEND_DISSOLVE:
                return instantiateFilter(context, DissolveBlendFilter.class, emptyBitmap);
            case BLEND_EXCLUSION:
                return instantiateFilter(context, ExclusionBlendFilter.class, emptyBitmap);
            case BLEND_HARD_LIGHT:
                return instantiateFilter(context, HardLightBlendFilter.class, emptyBitmap);
            case BLEND_LIGHTEN:
                return instantiateFilter(context, LightenBlendFilter.class, emptyBitmap);
            case BLEND_ADD:
                return instantiateFilter(context, AddBlendFilter.class, emptyBitmap);
            case BLEND_DIVIDE:
                return instantiateFilter(context, DivideBlendFilter.class, emptyBitmap);
            case BLEND_MULTIPLY:
                return instantiateFilter(context, MultiplyBlendFilter.class, emptyBitmap);
            case BLEND_OVERLAY:
                return instantiateFilter(context, OverlayBlendFilter.class, emptyBitmap);
            case BLEND_SCREEN:
                return instantiateFilter(context, ScreenBlendFilter.class, emptyBitmap);
            case BLEND_ALPHA:
                return instantiateFilter(context, AlphaBlendFilter.class, emptyBitmap);
            case BLEND_COLOR:
                return instantiateFilter(context, ColorBlendFilter.class, emptyBitmap);
            case BLEND_HUE:
                return instantiateFilter(context, HueBlendFilter.class, emptyBitmap);
            case BLEND_SATURATION:
                return instantiateFilter(context, SaturationBlendFilter.class, emptyBitmap);
            case BLEND_LUMINOSITY:
                return instantiateFilter(context, LuminosityBlendFilter.class, emptyBitmap);
            case BLEND_LINEAR_BURN:
                return instantiateFilter(context, LinearBurnBlendFilter.class, emptyBitmap);
            case BLEND_SOFT_LIGHT:
                return instantiateFilter(context, SoftLightBlendFilter.class, emptyBitmap);
            case BLEND_SUBTRACT:
                return instantiateFilter(context, SubtractBlendFilter.class, emptyBitmap);
            case BLEND_CHROMA_KEY:
                return instantiateFilter(context, ChromaKeyBlendFilter.class, emptyBitmap);
            case BLEND_NORMAL:
                return instantiateFilter(context, NormalBlendFilter.class, emptyBitmap);
            // This case returns a FilterGroup with no filters in it.
            case CREEMKUMULTIPLY: {
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                 return new FilterGroup(list);
            }
            case BLEND1: {
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                // BLEND1 is built through reflection with emptyBitmap. It does not pass
                // overlayAlpha to the filter; the log line only records the current value.
                list.add(instantiateFilter(context, AlphaBlendFilter.class, emptyBitmap));
                Log.e("GPUImageFilterGroup","progress"+ActivityGallery.overlayAlpha);
                return new FilterGroup(list);
            }
            case BLEND2:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                // Here the bitmap number is one behind the type number. BLEND2 takes blend1Bitmap,
                // BLEND3 takes blend2Bitmap, and so on up to BLEND5 with blend4Bitmap. If you
                // renumber the enum or the fields without the other, every overlay shifts by one.
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend1Bitmap));
                return new FilterGroup(list);
            }
            case BLEND3:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend2Bitmap));
                return new FilterGroup(list);
            }
            case BLEND4:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend3Bitmap));
                return new FilterGroup(list);
            }
            case BLEND5:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend4Bitmap));
                return new FilterGroup(list);
            }

            case VINCIBLEND1:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                // VINCIBLEND1 continues the shifted sequence with blend5Bitmap. VINCIBLEND2 to
                // VINCIBLEND9 use blend(k + 4)Bitmap, so VINCIBLEND9 takes blend13Bitmap (9 + 4 =
                // 13). From VINCIBLEND10 on, the field names match the type names instead.
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend5Bitmap));
                return new FilterGroup(list);
            }
            case VINCIBLEND2:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                // The fragment shader is passed inline. mix(a, b, p) returns a * (1 - p) + b * p
                // per channel, so the weight moves linearly from the photo at 0.0 to the overlay
                // at 1.0. Example: with a weight of 0.25, a base channel of 0.8 and an overlay
                // channel of 0.4, the result is 0.8 * 0.75 + 0.4 * 0.25 = 0.7. textureCoordinate2
                // samples inputImageTexture2, the overlay set through applyBitmap.
                list.add(applyBitmap(context, new MixBlendFilter("varying highp vec2 textureCoordinate;\n" +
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
                return new FilterGroup(list);
            }
            case VINCIBLEND3:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend7Bitmap));
                return new FilterGroup(list);
            }
            case VINCIBLEND4:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend8Bitmap));
                return new FilterGroup(list);
            }
            case VINCIBLEND5:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend9Bitmap));
                return new FilterGroup(list);
            }
            case VINCIBLEND6:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend10Bitmap));
                return new FilterGroup(list);
            }
            case VINCIBLEND7:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend11Bitmap));
                return new FilterGroup(list);
            }
            case VINCIBLEND8:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend12Bitmap));
                return new FilterGroup(list);
            }

            case VINCIBLEND9:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend13Bitmap));
                return new FilterGroup(list);
            }

            case VINCIBLEND10:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), vinciBlend10Bitmap));
                return new FilterGroup(list);
            }
            case VINCIBLEND11:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), vinciBlend11Bitmap));
                return new FilterGroup(list);
            }
            case VINCIBLEND12:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), vinciBlend12Bitmap));
                return new FilterGroup(list);
            }
            case BLEND18:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                // From BLEND18 through BLEND40, each type uses the bitmap with the same number.
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend18Bitmap));
                return new FilterGroup(list);
            }
            case BLEND19:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend19Bitmap));
                return new FilterGroup(list);
            }
            case BLEND20:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend20Bitmap));
                return new FilterGroup(list);
            }
            case BLEND21:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend21Bitmap));
                return new FilterGroup(list);
            }
            case BLEND22:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend22Bitmap));
                return new FilterGroup(list);
            }
            case BLEND23:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend23Bitmap));
                return new FilterGroup(list);
            }
            case BLEND24:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend24Bitmap));
                return new FilterGroup(list);
            }
            case BLEND25:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend25Bitmap));
                return new FilterGroup(list);
            }

            case BLEND26:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend26Bitmap));
                return new FilterGroup(list);
            }

            case BLEND27:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend27Bitmap));
                return new FilterGroup(list);
            }
            case BLEND28:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend28Bitmap));
                return new FilterGroup(list);
            }
            case BLEND29:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend29Bitmap));
                return new FilterGroup(list);
            }
            case BLEND30:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend30Bitmap));
                return new FilterGroup(list);
            }
            case BLEND31:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend31Bitmap));
                return new FilterGroup(list);
            }

            case BLEND32:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend32Bitmap));
                return new FilterGroup(list);
            }
            case BLEND33:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend33Bitmap));
                return new FilterGroup(list);
            }

            case BLEND34:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend34Bitmap));
                return new FilterGroup(list);
            }

            case BLEND35:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend35Bitmap));
                return new FilterGroup(list);
            }
            case BLEND36:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend36Bitmap));
                return new FilterGroup(list);
            }
            case BLEND37:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend37Bitmap));
                return new FilterGroup(list);
            }
            case BLEND38:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend38Bitmap));
                return new FilterGroup(list);
            }
            case BLEND39:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend39Bitmap));
                return new FilterGroup(list);
            }
            case BLEND40:{
                List<ImageFilter> list = new LinkedList<ImageFilter>();
                list.add(applyBitmap(context, new AlphaBlendFilter(ActivityGallery.overlayAlpha), blend40Bitmap));
                return new FilterGroup(list);
            }

            // This is the only shown case that builds a filter without a bitmap and without a
            // FilterGroup.
            case TRANSFORM2D:
                return new Transform2DFilter();

            default:
                // Any enum value without a case ends here. That includes many values declared in
                // FilterType, so only types that have a case may be offered to the user.
                throw new IllegalStateException("No filter of that type!");
        }

    }


    /**
     * Creates the filter through Class.newInstance, which needs a public no-argument constructor.
     * Any exception from creation or from setBitmap is printed and turned into a null return, so
     * callers can get null instead of an exception. The context argument is not used.
     */
    private static ImageFilter instantiateFilter (Context context, Class<? extends BitmapInputFilter> filterClass, Bitmap bitmap) {
        BitmapInputFilter newFilter = null;
        try {
            newFilter = filterClass.newInstance();
            newFilter.setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            newFilter = null;
        }

        return newFilter;
    }

    /**
     * Attaches the overlay bitmap to a filter that is already built. If setBitmap throws, the
     * stack trace is printed and null is returned instead of the filter. The context argument is
     * not used.
     */
    private static ImageFilter applyBitmap (Context context, AlphaBlendFilter filter, Bitmap bitmap) {

        try {
            filter.setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }

        return filter;
    }

    /**
     * Same contract as the AlphaBlendFilter overload: it returns the filter with its bitmap set,
     * or null if setBitmap throws.
     */
    private static ImageFilter applyBitmap (Context context, MixBlendFilter filter, Bitmap bitmap) {

        try {
            filter.setBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }

        return filter;
    }

}
