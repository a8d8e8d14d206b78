/*
 * Backs a horizontal palette: getView inflates hlv_item only when no view is offered for reuse,
 * paints its thumbnail with the parsed colour, and shows the tick only for the selected position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvodor.labsappz.learnto.figetspinner.R;

/**
 * Palette swatches over "#RRGGBB" strings. The swatch at the shared selectedPosition shows the
 * tick; after changing it, call notifyDataSetChanged.
 */
public class ColorAdapter extends BaseAdapter {

    /**
     * -1 ticks nothing; being static, the selection is shared by every ColorAdapter.
     */
    static public int selectedPosition = -1;
    private LayoutInflater inflater;
    private String[] colors;

    public ColorAdapter(Context context, String[] colors) {
        inflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hlv_item, parent, false);
        }
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        convertView.findViewById(R.id.img_thumbnail).setBackgroundColor(Color.parseColor(colors[position]));
        ImageView tickView = (ImageView) convertView.findViewById(R.id.tick_view);
        // Set both ways because reused views keep their last state; INVISIBLE keeps the tick's
        // space.
        tickView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
