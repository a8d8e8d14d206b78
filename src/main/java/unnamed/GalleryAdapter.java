/*
 * Adapter over image path strings that shows each one as a thumbnail loaded by Glide. The path
 * list is held by reference, so getCount follows later changes to it. Rows are recycled through a
 * holder stored as the view tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvodor.labsappz.learnto.figetspinner.R;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class GalleryAdapter extends BaseAdapter {
    ArrayList<String> images = new ArrayList<String>();

    private LayoutInflater inflater = null;
    SparseBooleanArray selectedItems;
    private Activity activity;

    public GalleryAdapter(Activity a, ArrayList<String> fList) {
        this.activity = a;
        this.images = fList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Sets only the initial capacity; the array starts with no entries whatever the size.
        selectedItems = new SparseBooleanArray(this.images.size());
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup parent) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        final int reqWidth = dm.widthPixels;
        final int reqHeight = dm.heightPixels;
        final SavedViewHolder holder;
        // For a new row, inflate it and cache the ImageView in a holder so reuse skips
        // findViewById.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.list_gallary, parent, false);
            holder = new SavedViewHolder();
            holder.thumbnail = (ImageView) view
                    .findViewById(R.id.imgSaved);
            view.setTag(holder);
        } else
            holder = (SavedViewHolder) view.getTag();

        // Loading into a recycled ImageView makes Glide replace any earlier request on that view,
        // so a stale image does not land in the wrong row.
        Glide.with(activity).load(images.get(i)).into(holder.thumbnail);
        System.gc();
        return view;
    }

    static class SavedViewHolder {
        ImageView thumbnail;
    }
}
