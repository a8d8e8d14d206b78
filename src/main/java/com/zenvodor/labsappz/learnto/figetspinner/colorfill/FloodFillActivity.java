/*
 * Runs a coloring screen that loads an outline drawable, turns it into a black silhouette, and
 * hands it to ColoringCreView for filling. onCreate picks one of four drawable sets from
 * FrontPage.startPosition, builds a four-page palette ViewPager and the color picker, and attaches
 * a banner ad. The first window focus then decodes the page chosen by the intent extra "position".
 * The arrow buttons and pager swipes share colorIndex and the label text. The picker writes the
 * static selectedColor, restart whitens the picture, and the next button passes the bitmap through
 * BitmapCache.cachedBitmap before starting FilterActivity.
 */
package com.zenvodor.labsappz.learnto.figetspinner.colorfill;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvodor.labsappz.learnto.figetspinner.FilterActivity;
import com.zenvodor.labsappz.learnto.figetspinner.R;
import com.zenvodor.labsappz.learnto.figetspinner.cardview.FrontPage;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import unnamed.AdSizes;
import unnamed.BaseActivity;
import unnamed.BitmapCache;
import unnamed.BrightPaletteFragment;
import unnamed.DarkPaletteFragment;
import unnamed.FragmentListPagerAdapter;
import unnamed.MediumPaletteFragment;
import unnamed.PastelPaletteFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import yuku.ambilwarna.AmbilWarnaDialog;
import unnamed.AdRequest;

public class FloodFillActivity extends BaseActivity {
    /**
     * Public and static, so it is shared by every instance and outlives this activity. Only
     * PaletteListener.onOk writes it here, and it starts as blue.
     */
    public static int selectedColor = Color.BLUE;
    AdView adView;
    TextView colorLabel;
    /**
     * Index of the palette page on show, from 0 to 3, used to index colorNames. The arrow
     * listeners and onPageSelected keep it in step with the pager.
     */
    private int colorIndex = 0;
    private ColoringCreView coloringView;
    private AmbilWarnaDialog colorPicker;
    private ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    private ImageView nextButton;
    private ImageView backButton;
    private ImageView backColorButton;
    private ImageView nextColorButton;
    /**
     * The mandala set stays in use only when startPosition is not 0, 1 or 2. Otherwise onCreate
     * replaces it before focus code reads it. The "position" extra must be below the length of
     * whichever set is active: 9 here and for cm and am, 41 for spinner.
     */
    int pageDrawables[] = {
            R.drawable.manadala1,
            R.drawable.manadala2,
            R.drawable.manadala3,
            R.drawable.manadala4,
            R.drawable.manadala5,
            R.drawable.manadala6,
            R.drawable.manadala7,
            R.drawable.manadala8,
            R.drawable.manadala9};
    /**
     * Only seeds the color picker with its starting color when it is built in onCreate.
     */
    private int currentColor = Color.BLUE;
    /**
     * Focus changes again each time a dialog opens or closes, so this flag makes the silhouette be
     * built and set on the first change only.
     */
    private boolean bitmapLoaded = false;
    private int defaultColor = Color.RED;
    /**
     * Index i labels the i-th fragment added in onCreate, so the order here must match that list.
     */
    String colorNames[] = {"DEEP COLOR", "COOL COLOR", "CLEAR COLOR", "LIGHT COLOR"};

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as this window is showing.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.activity_coloring);

        // The banner is built in code and placed in the RelativeLayout whose id is adView, not
        // inflated from the layout.
        adView = new AdView(this);

        adView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        adView.setAdUnitId(getString(R.string.banner_id));
        adView.setAdSize(AdSizes.BANNER);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
        layout.addView(adView);

        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        coloringView = (ColoringCreView) this.findViewById(R.id.coloringView);
        colorLabel = (TextView) this.findViewById(R.id.text_color);
        colorLabel.setTypeface(typeface);

        // 0 selects the 41 spinner drawables, 1 the 9 cm ones and 2 the 9 am ones. Any other value
        // leaves the mandala array from the field initializer.
        if (FrontPage.startPosition == 0) {
            loadSpinnerDrawables();
        } else if (FrontPage.startPosition == 1) {
            loadCmDrawables();
        } else if (FrontPage.startPosition == 2) {
            loadAmDrawables();
        }

        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        // The order of these adds fixes page indexes 0 to 3, which colorNames and both arrow
        // listeners assume.
        List<Fragment> fragments = new Vector<Fragment>();

        fragments.add(Fragment.instantiate(this, DarkPaletteFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, BrightPaletteFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, MediumPaletteFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, PastelPaletteFragment.class.getName()));

        pagerAdapter = new FragmentListPagerAdapter(super.getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());

        nextButton = (ImageView) findViewById(R.id.btnNext);
        backButton = (ImageView) findViewById(R.id.btnBack);
        backColorButton = (ImageView) findViewById(R.id.back_color);
        nextColorButton = (ImageView) findViewById(R.id.next_color);

        backColorButton.setOnClickListener(new BackClickListener());
        nextColorButton.setOnClickListener(new NextClickListener());

        // Built once and reused by openpalette, so it always opens with currentColor as its
        // initial color.
        colorPicker = new AmbilWarnaDialog(this, currentColor, new PaletteListener());

        adView.loadAd(new AdRequest.AdRequestBuilder().build());
    }

    /**
     * With label "X" and extension "png", this gives "<external
     * storage>/X/yyyy-MM-dd-HH-mm-ss.png". The directory is created first if missing.
     */
    public static String buildImagePath(String label, String extension) {
        String path = ensureStorageDir(label);
        path = path + "/" + getTimestamp();
        return path + "." + extension;
    }

    /**
     * Resolves label under the external storage root and calls mkdirs when it does not exist,
     * ignoring mkdirs' result. A null label returns null without touching storage.
     */
    public static String ensureStorageDir(String label) {
        if (label == null) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), label);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * The name has one-second resolution, so two calls in the same second give the same string. If
     * formatting throws, the hex hash of a random UUID is used instead.
     */
    public static String getTimestamp() {
        try {
            return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(Calendar.getInstance().getTime());
        } catch (Exception e) {
            return Integer.toHexString(UUID.randomUUID().hashCode());
        }
    }

    /**
     * Takes a View so it can act as a click handler. Rather than stepping back one fill, it asks
     * whether to reset the whole picture.
     */
    public void undo(View view) {
        showRestartDialog();
    }

    public void openpalette(View view) {
        colorPicker.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!bitmapLoaded) {
            Intent intent = getIntent();

            // A missing "position" extra defaults to 0, the first drawable of the active set.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    pageDrawables[intent.getIntExtra("position", 0)]);

            // The silhouette is copied again in the source's config and made mutable so the view
            // can paint on it. The decoded source is then recycled, because only the new bitmaps
            // are kept.
            Bitmap bitmap = createSilhouette(bmp).copy(bmp.getConfig(), true);

            bmp.recycle();

            coloringView.setBitmap(bitmap);
            coloringView.invalidate();
            bitmapLoaded = true;
        }
    }

    public void gotoNext(View view) {
        // The bitmap goes to the next screen through a static field, not through the Intent.
        BitmapCache.cachedBitmap = coloringView.getBitmap();
        Intent next = new Intent(FloodFillActivity.this, FilterActivity.class);
        startActivity(next);
    }

    public void gotoBack(View view) {
        // onBackPressed is overridden below to finish this activity.
        FloodFillActivity.this.onBackPressed();
    }

    private void loadCmDrawables() {
        pageDrawables = new int[]{
                R.drawable.cm1,
                R.drawable.cm2,
                R.drawable.cm3,
                R.drawable.cm4,
                R.drawable.cm5,
                R.drawable.cm6,
                R.drawable.cm7,
                R.drawable.cm8,
                R.drawable.cm9};
    }

    private void loadAmDrawables() {
        pageDrawables = new int[]{
                R.drawable.am1,
                R.drawable.am2,
                R.drawable.am3,
                R.drawable.am4,
                R.drawable.am5,
                R.drawable.am6,
                R.drawable.am7,
                R.drawable.am8,
                R.drawable.am9};
    }

    private void loadSpinnerDrawables() {
        pageDrawables = new int[]{
                R.drawable.spinner01,
                R.drawable.spinner02,
                R.drawable.spinner03,
                R.drawable.spinner04,
                R.drawable.spinner05,
                R.drawable.spinner06,
                R.drawable.spinner07,
                R.drawable.spinner08,
                R.drawable.spinner09,
                R.drawable.spinner10,
                R.drawable.spinner11,
                R.drawable.spinner12,
                R.drawable.spinner13,
                R.drawable.spinner14,
                R.drawable.spinner15,
                R.drawable.spinner16,
                R.drawable.spinner17,
                R.drawable.spinner18,
                R.drawable.spinner19,
                R.drawable.spinner20,
                R.drawable.spinner21,
                R.drawable.spinner22,
                R.drawable.spinner23,
                R.drawable.spinner24,
                R.drawable.spinner25,
                R.drawable.spinner26,
                R.drawable.spinner27,
                R.drawable.spinner28,
                R.drawable.spinner29,
                R.drawable.spinner30,
                R.drawable.spinner31,
                R.drawable.spinner32,
                R.drawable.spinner33,
                R.drawable.spinner34,
                R.drawable.spinner35,
                R.drawable.spinner36,
                R.drawable.spinner37,
                R.drawable.spinner38,
                R.drawable.spinner39,
                R.drawable.spinner40,
                R.drawable.spinner41};
    }

    // Paints every drawn pixel of the source black on a new ARGB bitmap
    public Bitmap createSilhouette(Bitmap drawable) {
        // The result is the same size as the source, in ARGB_8888, with transparent pixels
        // everywhere until drawn on.
        Bitmap mutableBitmap = Bitmap.createBitmap(drawable.getWidth(),
                drawable.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(mutableBitmap);
        // The source is drawn onto the transparent canvas so that its alpha is what SRC_ATOP uses
        // next.
        c.drawBitmap(drawable.copy(Bitmap.Config.ARGB_8888, true), 0, 0, null);
        // SRC_ATOP paints black only where the canvas already has alpha and keeps that alpha. An
        // opaque red pixel becomes opaque black, half-transparent pixels become half-transparent
        // black, and fully transparent pixels stay transparent.
        c.drawColor(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

        return mutableBitmap;
    }

    /**
     * "Yes" runs ResetColorsListener. "No" does nothing beyond closing the dialog.
     */
    public void showRestartDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setMessage("Do you want to restart?");
        dialogBuilder.setPositiveButton("Yes", new ResetColorsListener());
        dialogBuilder.setNegativeButton("No", new IgnoreClickListener());

        dialogBuilder.create().show();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so leaving by back or by gotoBack behaves the same.
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is resumed and paused in step with the activity lifecycle.
        adView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }

    /**
     * Has no body because the dialog closes on any button press on its own.
     */
    class IgnoreClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    // Turns every pixel that is not an outline pixel back to white
    class ResetColorsListener implements DialogInterface.OnClickListener {
        /**
         * The test is exact equality with opaque black 0xFF000000. A pixel of 0x80000000 or a
         * transparent 0x00000000 becomes white, while an opaque outline pixel survives.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Bitmap bitmap = coloringView.getBitmap();
            int[] colors = new int[bitmap.getHeight() * bitmap.getWidth()];
            bitmap.getPixels(colors, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            for (int i = 0; i < colors.length; i++)
                if (colors[i] != Color.BLACK) {
                    colors[i] = Color.WHITE;
                }
            // The pixels are written back into the same bitmap object, so the view's bitmap
            // changes in place.
            bitmap.setPixels(colors, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

            coloringView.invalidate();
            coloringView.setBitmap(bitmap);
        }
    }

    class PaletteListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
        @Override
        public void onCancel(AmbilWarnaDialog dialog) {

        }

        @Override
        public void onOk(AmbilWarnaDialog dialog, int color) {
            // OK stores the chosen color in the shared static field. onCancel above leaves the
            // previous color unchanged.
            selectedColor = color;
        }
    }

    /**
     * Moves forward through palette pages 0 to 3, updating the label, the pager and colorIndex.
     */
    class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Steps forward through pages 0 to 3 and wraps from 3 to 0. A swipe of the pager
            // sets colorIndex too, in onPageSelected.
            if (colorIndex == 0) {
                colorLabel.setText(colorNames[1]);
                viewPager.setCurrentItem(1, true);
                colorIndex = colorIndex + 1;
            } else if (colorIndex == 1) {
                colorLabel.setText(colorNames[2]);
                viewPager.setCurrentItem(2, true);
                colorIndex = colorIndex + 1;
            } else if (colorIndex == 2) {
                colorLabel.setText(colorNames[3]);
                viewPager.setCurrentItem(3, true);
                colorIndex = colorIndex + 1;
            } else if (colorIndex == 3) {
                colorLabel.setText(colorNames[0]);
                viewPager.setCurrentItem(0, true);
                colorIndex = 0;
            }
        }
    }

    /**
     * Mirrors NextClickListener in reverse, stepping backward and wrapping from page 0 to page 3.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (colorIndex == 0 ) {
                colorLabel.setText(colorNames[3]);
                viewPager.setCurrentItem(3, true);
                colorIndex = 3;
            } else if (colorIndex == 1) {
                colorLabel.setText(colorNames[0]);
                viewPager.setCurrentItem(0, true);
                colorIndex = colorIndex - 1;
            } else if (colorIndex == 2) {
                colorLabel.setText(colorNames[1]);
                viewPager.setCurrentItem(1, true);
                colorIndex = colorIndex - 1;
            } else if (colorIndex == 3) {
                colorLabel.setText(colorNames[2]);
                viewPager.setCurrentItem(2, true);
                colorIndex = colorIndex - 1;
            }
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // The position runs from 0 to 3, matching the four fragments and the four colorNames
            // entries. A swipe therefore updates the label and index the same way the arrows do.
            colorLabel.setText(colorNames[position]);
            colorIndex = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
