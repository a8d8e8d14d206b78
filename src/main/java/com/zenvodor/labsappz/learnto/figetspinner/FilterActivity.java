/*
 * Shows the photo in BitmapCache.cachedBitmap under a banner ad and offers three paths. Blend and
 * Edit open ActivityGallery or EnhenceActivity for a result, and Filter opens a thumbnail list
 * with an intensity slider. Picking a filter or moving the slider draws the matching overlay
 * drawable over cachedBitmap, shows the blend and stores it in BitmapCache.tempBitmap. The other
 * screens return their data through static fields, not the result Intent. Next opens SaveActivity
 * with this screen still on the back stack.
 */
package com.zenvodor.labsappz.learnto.figetspinner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zenvodor.labsappz.learnto.figetspinner.helper.HorizontalListView;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import unnamed.BitmapCache;
import unnamed.CheckableImageAdapter;
import unnamed.EditResult;
import unnamed.AdRequest;
import unnamed.AdSizes;

public class FilterActivity extends Activity implements View.OnClickListener {

    AdView adView;
    private Bitmap originalBitmap;
    private HorizontalListView filterList;
    private Animation slideAnimation;
    private CheckableImageAdapter filterAdapter;
    private SeekBar intensitySeekBar;
    ImageView filterPicture;
    ImageView closeButton, applyButton;
    LinearLayout blendButton, filterButton, editButton;
    /**
     * Passed straight to Paint.setAlpha as the overlay's opacity. The default of 100 is about 39%
     * of 255.
     */
    public int intensity = 100;
    /**
     * Index into filterIcons. It stays 0 until a list item is clicked.
     */
    private int selectedFilter;
    private boolean filterMode = false;

    /**
     * Parallel to filterThumbs: the list shows the thumbnails, and the clicked position selects
     * the overlay here. Both arrays have ten entries, so the indexes line up.
     */
    public int[] filterIcons = new int[]{
            R.drawable.empty,
            R.drawable.filter1,
            R.drawable.filter2,
            R.drawable.filter3,
            R.drawable.filter4,
            R.drawable.filter5,
            R.drawable.filter6,
            R.drawable.filter7,
            R.drawable.filter8,
            R.drawable.filter9,

    };


    public int[] filterThumbs = new int[]{
            R.drawable.texturenonethumb,
            R.drawable.filter1t,
            R.drawable.filter2t,
            R.drawable.filter3tt,
            R.drawable.filter4t,
            R.drawable.filter5t,
            R.drawable.filter6t,
            R.drawable.filter7t,
            R.drawable.filter8t,
            R.drawable.filter9t
    };

    /**
     * Spinner shown just before the gallery is opened for blending.
     */
    public static ProgressDialog progressDialog;
    AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_filter);
        adView = new AdView(this);
        adView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        adView.setAdUnitId(FilterActivity.this.getString(R.string.banner_id));
        adView.setAdSize(AdSizes.BANNER);
        ((RelativeLayout) FilterActivity.this.findViewById(R.id.rl_nativeAdContainer)).addView(this.adView);
        adRequest = new AdRequest.AdRequestBuilder().build();
        adView.loadAd(this.adRequest);

        filterPicture = (ImageView) FilterActivity.this.findViewById(R.id.filterpic);

        // cachedBitmap must be set before this screen starts; it is shown as is.
        filterPicture.setImageBitmap(BitmapCache.cachedBitmap);

        closeButton = (ImageView) FilterActivity.this.findViewById(R.id.iv_filterClose);
        applyButton = (ImageView) FilterActivity.this.findViewById(R.id.btnapply);
        blendButton = (LinearLayout) FilterActivity.this.findViewById(R.id.blend_btn);
        filterButton = (LinearLayout) FilterActivity.this.findViewById(R.id.filter_btn);
        editButton = (LinearLayout) FilterActivity.this.findViewById(R.id.edit_btn);


        blendButton.setOnClickListener(FilterActivity.this);
        filterButton.setOnClickListener(FilterActivity.this);
        editButton.setOnClickListener(FilterActivity.this);
        applyButton.setOnClickListener(FilterActivity.this);


        this.filterList = (HorizontalListView) FilterActivity.this.findViewById(R.id.fltrvw);

        originalBitmap = BitmapCache.cachedBitmap.copy(Bitmap.Config.ARGB_4444, true);
        // Seeds the image EnhenceActivity copies on start, so the edit screen has a source even if
        // no blend has run yet.
        BitmapCache.tempBitmap = BitmapCache.cachedBitmap.copy(Bitmap.Config.ARGB_4444, true);


        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Processing");
        progressDialog.setMessage("Please Wait a ...");
        progressDialog.setIndeterminate(true);

        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);


        this.intensitySeekBar = (SeekBar) FilterActivity.this.findViewById(R.id.seekBar);


        // Both listeners call applyBlend on the UI thread and decode the overlay resource again on
        // every event.
        filterList.setOnItemClickListener(new FilterItemListener());

        intensitySeekBar.setOnSeekBarChangeListener(new IntensityListener());

        closeButton.setOnClickListener(new CloseClickListener());
        adView.loadAd(new AdRequest.AdRequestBuilder().build());


    }

    public void gotoBack(View v) {
        onBackPressed();

    }


    public void gotoNext(View view) {

        // This screen is not finished, so Back from SaveActivity returns here.
        startActivity(new Intent(FilterActivity.this, SaveActivity.class));
    }


    /**
     * The banner is paused and resumed along with the activity's own lifecycle.
     */
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    protected void onPause() {
        super.onPause();
        adView.pause();
    }

    public void onClick(View view) {


        if (view.getId() == R.id.blend_btn) {

            filterMode = false;
            progressDialog.show();
            intensitySeekBar.setVisibility(View.GONE);
            // Request code 100 is matched in onActivityResult to load the picked image.
            FilterActivity.this.startActivityForResult(new Intent(getApplicationContext(), ActivityGallery.class), 100);


        } else if (view.getId() == R.id.filter_btn) {

            filterMode = true;
            // A new adapter is built from the thumbnails each time the filter panel opens.
            FilterActivity.this.filterAdapter = new CheckableImageAdapter(getApplicationContext(), filterThumbs);
            FilterActivity.this.filterList.setAdapter(FilterActivity.this.filterAdapter);
            // setProgress reports a change only when the value differs, so returning to 100
            // re-blends with the current filter.
            FilterActivity.this.intensitySeekBar.setProgress(100);

            FilterActivity.this.filterList.startAnimation(slideAnimation);
            FilterActivity.this.findViewById(R.id.btnapply).setVisibility(View.VISIBLE);

            findViewById(R.id.btnNext).setVisibility(View.INVISIBLE);
            findViewById(R.id.btnBack).setVisibility(View.INVISIBLE);


            FilterActivity.this.findViewById(R.id.footerlayout).setVisibility(View.INVISIBLE);

            FilterActivity.this.findViewById(R.id.datalayout).setVisibility(View.VISIBLE);


            FilterActivity.this.closeButton.setVisibility(View.VISIBLE);
            FilterActivity.this.intensitySeekBar.setVisibility(View.VISIBLE);
            FilterActivity.this.filterList.setVisibility(View.VISIBLE);


        } else if (view.getId() == R.id.edit_btn) {

            filterMode = false;

            FilterActivity.this.intensitySeekBar.setVisibility(View.GONE);
            // Request code 101 is matched in onActivityResult to take the edited image.
            FilterActivity.this.startActivityForResult(new Intent(getApplicationContext(), EnhenceActivity.class), 101);

        } else if (view.getId() == R.id.btnapply) {

            // Apply only swaps the panels back. The blend already sits in BitmapCache.tempBitmap
            // from the last listener call.
            FilterActivity.this.applyButton.setVisibility(View.GONE);
            FilterActivity.this.findViewById(R.id.btnBack).setVisibility(View.VISIBLE);
            FilterActivity.this.findViewById(R.id.btnNext).setVisibility(View.VISIBLE);
            FilterActivity.this.findViewById(R.id.datalayout).setVisibility(View.GONE);


            FilterActivity.this.filterList.setVisibility(View.GONE);
            FilterActivity.this.intensitySeekBar.setVisibility(View.GONE);
            FilterActivity.this.closeButton.setVisibility(View.GONE);


            findViewById(R.id.footerlayout).setVisibility(View.VISIBLE);

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The resultCode parameter is ignored; the static codes set by the child screens decide
        // whether anything is taken.
        if (requestCode == 101 && EnhenceActivity.resultCode == 200) {
            // Both cache fields are set, so the next blend starts from the edited image and
            // EnhenceActivity edits it again if reopened.
            BitmapCache.cachedBitmap = EditResult.getBitmap();
            BitmapCache.tempBitmap = EditResult.getBitmap();
            filterPicture.setImageBitmap(EditResult.getBitmap());

        } else if (requestCode == 100 && ActivityGallery.resultCode == 200) {
            try {
                // The picked image is read twice, so the cache and temp fields are filled by
                // separate calls. If the first read throws, nothing changes. If the second throws,
                // only cachedBitmap is updated.
                BitmapCache.cachedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), ActivityGallery.resultUri);
                BitmapCache.tempBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), ActivityGallery.resultUri);
                filterPicture.setImageBitmap(BitmapCache.cachedBitmap.copy(Bitmap.Config.ARGB_8888, true));


            } catch (IOException e) {
                e.printStackTrace();
            }


        }

    }


    private void applyBlend(int opacity, Bitmap newBitmap) {

        Paint originalPaint = new Paint();
        Paint newPaint = new Paint();


        Bitmap alphaImage = newBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The overlay is stretched to the photo's exact size, so a drawable of any size or aspect
        // covers the whole image.
        alphaImage = Bitmap.createScaledBitmap(alphaImage, BitmapCache.cachedBitmap.getWidth(), BitmapCache.cachedBitmap.getHeight(), true);

        newPaint.setAlpha(opacity);
        // The photo is drawn second with DARKEN, so where both layers are opaque each colour
        // channel keeps the darker of the photo and the translucent overlay.
        originalPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));


        Bitmap emptyBitmap = Bitmap.createBitmap(BitmapCache.cachedBitmap.getWidth(), BitmapCache.cachedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        emptyBitmap = emptyBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Canvas tempCanvas = new Canvas(emptyBitmap);

        // The overlay goes down first at the chosen alpha, on a transparent canvas the size of the
        // photo.
        tempCanvas.drawBitmap(alphaImage, 0, 0, newPaint);
        tempCanvas.drawBitmap(BitmapCache.cachedBitmap, 0, 0, originalPaint);

        filterPicture.setImageBitmap(emptyBitmap);
        // Stored as the new temp image, which EnhenceActivity copies if Edit is opened next.
        BitmapCache.tempBitmap = emptyBitmap.copy(Bitmap.Config.ARGB_8888, true);


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class CloseClickListener implements View.OnClickListener {
        public void onClick(View arg0) {

            FilterActivity.this.slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);

            FilterActivity.this.findViewById(R.id.btnapply).setVisibility(View.INVISIBLE);
            FilterActivity.this.findViewById(R.id.btnNext).setVisibility(View.VISIBLE);
            FilterActivity.this.findViewById(R.id.btnBack).setVisibility(View.VISIBLE);

            FilterActivity.this.findViewById(R.id.footerlayout).setVisibility(View.VISIBLE);
            FilterActivity.this.findViewById(R.id.datalayout).setVisibility(View.INVISIBLE);

            FilterActivity.this.closeButton.setVisibility(View.INVISIBLE);
            FilterActivity.this.intensitySeekBar.setVisibility(View.INVISIBLE);
            FilterActivity.this.filterList.setVisibility(View.INVISIBLE);

            // Closing blends with the first overlay at the current intensity, not with the
            // selected filter.
            FilterActivity.this.applyBlend(FilterActivity.this.intensity, BitmapFactory.decodeResource(FilterActivity.this.getResources(), FilterActivity.this.filterIcons[0]));

        }
    }

    class IntensityListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Every slider change re-blends at once using the last selected filter, 0 if none was
            // picked.
            FilterActivity.this.intensity = progress;
            FilterActivity.this.applyBlend(FilterActivity.this.intensity, BitmapFactory.decodeResource(FilterActivity.this.getResources(), FilterActivity.this.filterIcons[FilterActivity.this.selectedFilter]));
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class FilterItemListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            FilterActivity.this.selectedFilter = position;
            // Sets the adapter's static selected index, then refreshes the list so the items are
            // drawn again.
            CheckableImageAdapter.selectedPosition = position;
            FilterActivity.this.filterAdapter.notifyDataSetChanged();
            // The blend uses the current intensity, so picking another filter keeps the slider's
            // opacity.
            FilterActivity.this.applyBlend(FilterActivity.this.intensity, BitmapFactory.decodeResource(FilterActivity.this.getResources(), FilterActivity.this.filterIcons[position]));


        }
    }
}
