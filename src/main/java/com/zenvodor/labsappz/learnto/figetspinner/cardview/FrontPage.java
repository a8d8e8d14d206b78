/*
 * Builds a two-column thumbnail grid for the category passed in the "position" extra, looking up
 * each drawable by a generated name, and opens FloodFillActivity on a tap. The category is kept in
 * the static startPosition, while the tapped index travels in the new intent's extra.
 */
package com.zenvodor.labsappz.learnto.figetspinner.cardview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvodor.labsappz.learnto.figetspinner.colorfill.FloodFillActivity;

import unnamed.BaseActivity;
import unnamed.RecyclerItemClickListener;
import unnamed.ThumbnailAdapter;

/**
 * The chosen category's pictures as thumbnails. A tap opens the coloring screen with that
 * picture's position.
 */
public class FrontPage extends BaseActivity {

    /**
     * The category that FloodFillActivity picks its picture set by: 0 spinner01 to spinner41, 1
     * cm1 to cm9, 2 am1 to am9, anything else manadala1 to manadala9.
     */
    public static int startPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any picture opens; a missing extra means category 0.
        startPosition = getIntent().getIntExtra("position", 0);

        // Only the spinner set is zero-padded: index 0 gives "spinner01", while category 3 gives
        // "manadala1".
        String name = startPosition == 0 ? "spinner%02d" : startPosition == 1 ? "cm%d" : startPosition == 2 ? "am%d" : "manadala%d";
        int[] thumbnails = new int[startPosition == 0 ? 41 : 9];
        for (int i = 0; i < thumbnails.length; i++) {
            // getIdentifier returns 0 when no drawable has that name.
            thumbnails[i] = getResources().getIdentifier(String.format(name, i + 1), "drawable", getPackageName());
        }

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new ThumbnailAdapter(this, thumbnails));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new PictureClickListener()));
        setContentView(recyclerView);
    }

    class PictureClickListener implements RecyclerItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(FrontPage.this, FloodFillActivity.class);
            // This is the index within this category's list; the category itself comes from
            // startPosition.
            intent.putExtra("position", position);
            startActivity(intent);
        }

        /**
         * Long presses are ignored.
         */
        @Override
        public void onItemLongClick(View view, int position) {
        }
    }
}
