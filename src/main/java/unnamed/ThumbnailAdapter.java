/*
 * RecyclerView adapter that shows drawable resources as card thumbnails. onCreateViewHolder
 * delegates to createThumbnailHolder, which inflates album_card and finds its image view once per
 * holder. onBindViewHolder then has Glide load the resource id at that position into the view. The
 * id array is held by reference, not copied.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvodor.labsappz.learnto.figetspinner.R;
import com.bumptech.glide.Glide;

/**
 * Adapter over drawable resource ids. getItemCount() reports the count.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

    private Context context;
    private int[] thumbnails;

    public ThumbnailAdapter(Context context, int[] thumbnails) {
        this.context = context;
        this.thumbnails = thumbnails;
    }

    public ThumbnailHolder createThumbnailHolder(ViewGroup parent, int viewType) {
        return new ThumbnailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_card, parent, false));
    }

    @Override
    public int getItemCount() {
        return thumbnails.length;
    }

    public class ThumbnailHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public ThumbnailHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        }
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThumbnailHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position) {
        // The resource id comes straight from the array. Glide loads it asynchronously and
        // replaces any earlier load on a recycled holder.
        int image_res =thumbnails[position];
        Glide.with(context)
                .load(image_res)
                .into(holder.thumbnail);
    }
}
