/*
 * Adapts a list of CategoryItem to RecyclerView. Each holder inflates the category_card layout and
 * looks up its image and title once, and each bind copies the item's name and drawable into them.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvodor.labsappz.learnto.figetspinner.R;

import java.util.List;

/**
 * Shows each category as a card with its picture and name. The list is kept as given, so the
 * caller adds items and calls notifyDataSetChanged.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    private Context context;
    private List<CategoryItem> items;

    public CategoryAdapter(Context context, List<CategoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the card's layout parameters; RecyclerView attaches the view itself,
        // hence false.
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.category_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        // Holders are reused, so both views are set on every bind.
        CategoryItem item = items.get(position);
        holder.title.setText(item.getName());
        holder.thumbnail.setImageResource(item.getThumbnail());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView title;

        public CategoryHolder(View itemView) {
            super(itemView);
            // Looked up once per holder rather than on every bind.
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
