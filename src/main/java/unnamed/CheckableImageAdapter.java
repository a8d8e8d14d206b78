/*
 * Backs a list of drawable thumbnails in which at most one position shows a tick. Selection lives
 * in the static selectedPosition, so it is shared by every instance and outlives any one adapter.
 * Callers set it and then refresh. getView reuses rows through a holder kept as the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvodor.labsappz.learnto.figetspinner.R;

public class CheckableImageAdapter extends BaseAdapter {

    /**
     * -1 matches no position, so no tick shows until a caller sets it.
     */
    static public int selectedPosition = -1;
    private LayoutInflater inflater;
    private Context context;
    int thumbnails [] ;

    public CheckableImageAdapter(Context context , int _thumbnails[]) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        thumbnails = _thumbnails;
    }

    @Override
    public int getCount() {
        return thumbnails.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the resource id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final CheckableViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hlv_item, parent, false);
            holder = new CheckableViewHolder();
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.img_thumbnail);
            holder.tickView = (ImageView) convertView
                    .findViewById(R.id.tick_view);
            convertView.setTag(holder);
        } else {
            holder = (CheckableViewHolder) convertView.getTag();
        }

        // Visibility is set on both branches because a recycled row still carries the previous
        // row's tick state. INVISIBLE keeps the tick's layout space so thumbnails do not shift.
        if (selectedPosition == position)
            holder.tickView.setVisibility(View.VISIBLE);
        else
            holder.tickView.setVisibility(View.INVISIBLE);

        holder.thumbnail.setImageResource(thumbnails[position]);

        return convertView;
    }

    class CheckableViewHolder {
        public ImageView thumbnail;
        public ImageView tickView;

        private CheckableViewHolder() {}
    }

}
