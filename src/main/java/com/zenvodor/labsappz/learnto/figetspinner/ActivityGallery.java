/*
 * Applies a chosen GPU filter to the bitmap held in BitmapCache.cachedBitmap and saves the result.
 * onCreate sizes a GPUImageView and a plain ImageView into a square as wide as the screen and
 * loads a separate mutable copy of the cached bitmap into each. It also fills a horizontal strip
 * with thumbnails, and tapping one builds a filter from the matching entry of
 * imageSource.filterTypes and hands it to applyFilter. Next sets resultCode to 200 and, after a
 * delay, saves the filtered view under a "temp" pictures folder, then onPictureSaved stores the
 * Uri in resultUri and finishes. Back sets resultCode to 100 and finishes without saving, so the
 * outcome leaves this screen through static fields.
 */
package com.zenvodor.labsappz.learnto.figetspinner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvodor.labsappz.learnto.figetspinner.colorfill.FloodFillActivity;
import com.zenvodor.labsappz.learnto.figetspinner.helper.HorizontalListView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import unnamed.BitmapCache;
import unnamed.CheckableImageAdapter;
import unnamed.FilterFactory;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ActivityGallery extends Activity implements View.OnClickListener, GPUImageView.OnPictureSavedListener
{

    /**
     * Index of the thumbnail last tapped; it is also copied into
     * CheckableImageAdapter.selectedPosition before the adapter is told to redraw.
     */
    public static int selectedPosition;
    /**
     * Reset to 0.4 on every onCreate.
     */
    public static float overlayAlpha;
    LinearLayout backLayout, nextLayout;
    String imagePath;
    LinearLayout linearContainer;
    HorizontalListView galleryList;
    RelativeLayout imageCacheLayout;
    FilterFactory.FilterRegistry imageSource;
    ImageView originalImageView;
    private GPUImageView gpuImageView;
    /**
     * The tapped index into this array is also the index into imageSource.filterTypes, so both
     * lists must keep the same order and the filter list needs at least as many entries, or get()
     * throws.
     */
    public static int[] thumbnailResIds = {R.drawable.texturenonethumb, R.drawable.blend1t, R.drawable.blend2t, R.drawable.blend3t, R.drawable.blend4t, R.drawable.blend5t, R.drawable.blend6t, R.drawable.blend7t, R.drawable.blend8t, R.drawable.blend9t, R.drawable.blend10t, R.drawable.blend11t, R.drawable.blend12t, R.drawable.blend13t};
    private GPUImageFilter currentFilter;
    private FilterFactory.FilterAdapterSelector filterSettings;
    /**
     * Static outcome of this screen: resultCode is 200 after Next and 100 after Back, and
     * resultUri is set only once a save completes.
     */
    public static Uri resultUri;
    public static int resultCode = 0;

    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        setContentView(R.layout.activity_gallery);
        backLayout = (LinearLayout) findViewById(R.id.btn_backLayout);
        nextLayout = (LinearLayout) findViewById(R.id.btn_nextLayout);
        imageCacheLayout = (RelativeLayout) findViewById(R.id.imageCacheLayout);
        overlayAlpha = 0.4F;
        Log.e("ActivityGallery", "bimap bitmap bitmap bitmap" + BitmapCache.cachedBitmap);
        nextLayout.setOnClickListener(new NextClickListener());
        backLayout.setOnClickListener(new BackClickListener());
        linearContainer = (LinearLayout) findViewById(R.id.linear);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        originalImageView = (ImageView) findViewById(R.id.originalImageView);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Both views share one LayoutParams object whose width and height are the display width,
        // so the image area is always square.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gpuImageView.getLayoutParams();
        params.width = width;
        params.height = width;
        gpuImageView.setLayoutParams(params);
        originalImageView.setLayoutParams(params);
        // Each view gets its own mutable ARGB_8888 copy, so filtering one leaves the other and the
        // cached original untouched; cachedBitmap must already be set before this screen opens.
        gpuImageView.setImage(BitmapCache.cachedBitmap.copy(Bitmap.Config.ARGB_8888, true));
        originalImageView.setImageBitmap(BitmapCache.cachedBitmap.copy(Bitmap.Config.ARGB_8888, true));
        // Expects FilterActivity to have left its progress dialog open; it is closed once the
        // images are in place.
        FilterActivity.progressDialog.dismiss();
        galleryList = (HorizontalListView) findViewById(R.id.gallery);
        final CheckableImageAdapter adapter = new CheckableImageAdapter(getApplicationContext(), thumbnailResIds);
        galleryList.setAdapter(adapter);
        galleryList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView adapterview, View view, int position, long l)
            {
                ActivityGallery.selectedPosition = position;
                CheckableImageAdapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                // The thumbnail index picks the filter type, so tapping position 3 builds a filter
                // from filterTypes.get(3).
                applyFilter(FilterFactory.createFilter(ActivityGallery.this, imageSource.filterTypes.get(ActivityGallery.selectedPosition)));
            }
        });
        // Assigned after the click listener is registered, which is fine because no item click is
        // delivered before onCreate returns; it must stay before the first applyFilter below.
        imageSource = FilterFactory.buildFilterList(false, ActivityGallery.this, new FilterListener());
        applyFilter(FilterFactory.createFilter(ActivityGallery.this, imageSource.filterTypes.get(0)));
    }

    class NextClickListener implements View.OnClickListener
    {

        public void onClick(View view)
        {
            ActivityGallery.resultCode = 200;
            // The code is set before the delayed save, so it is already 200 when onPictureSaved
            // finishes the screen.
            scheduleSave();
        }
    }


    class BackClickListener implements View.OnClickListener
    {

        public void onClick(View view)
        {
            ActivityGallery.resultCode = 100;
            onBackPressed();
        }
    }
    protected void onStart()
    {
        super.onStart();
    }
    public void onClick(View view)
    {
    }

    class FilterListener
            implements FilterFactory.FilterCallback
    {

        @Override
        public void onFilterChosen(GPUImageFilter filter)
        {
        }
    }

    @Override
    public void onPictureSaved(Uri uri)
    {
        ActivityGallery.resultUri = uri;
        finish();
    }

    // Saves the filtered image into the "temp" folder and reports back through onPictureSaved
    class SaveRunnable implements Runnable
    {
        public void run()
        {
            // The name is a timestamp plus ".jpg", kept in imagePath, so each save writes a new
            // file as long as timestamps differ.
            imagePath = FloodFillActivity.getTimestamp() + ".jpg";
            gpuImageView.saveToPictures("temp", imagePath,ActivityGallery.this);
        }
    }

    public void scheduleSave()
    {
        // Runs the save 800 ms later on this thread's Handler; each press of Next queues its own
        // save.
        new Handler().postDelayed(new SaveRunnable(), 800L);
    }
    public void applyFilter(GPUImageFilter filter)
    {
        currentFilter = filter;
        gpuImageView.setFilter(currentFilter);
        gpuImageView.setBackgroundColor(Color.parseColor("#e9e0d0"));
        // A fresh FilterAdapterSelector is built for every filter, and the seek bar is shown only
        // when it reports an adapter, otherwise removed from layout with GONE.
        filterSettings = new FilterFactory.FilterAdapterSelector(currentFilter);
        View view = findViewById(R.id.seekBar);
        if(filterSettings.hasAdapter())
        {
            view.setVisibility(View.VISIBLE);
            return;
        } else
        {
            view.setVisibility(View.GONE);
            return;
        }
    }

    public void onBackPressed()
    {
        // Back from either the button or the system key ends here, so resultCode is always 100
        // when leaving this way.
        ActivityGallery.resultCode = 100;
        finish();
    }
}
