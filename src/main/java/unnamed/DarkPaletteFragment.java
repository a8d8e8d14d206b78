/*
 * Dark-toned palette grid of 18 colours. A tap parses the chosen hex string into
 * FloodFillActivity.selectedColor, stores the position in ColorAdapter.selectedPosition and
 * refreshes the grid. Unlike the other palettes, all lookup and wiring happens in onCreateView, so
 * nothing depends on onActivityCreated.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenvodor.labsappz.learnto.figetspinner.R;
import com.zenvodor.labsappz.learnto.figetspinner.colorfill.FloodFillActivity;
import android.support.v4.app.Fragment;

public class DarkPaletteFragment extends Fragment {

    View root;
    GridView gridView;

    public String[] colors = {"#B71C1C","#880E4F","#4A148C","#1A237E",
            "#006064","#004D40","#1B5E20","#E65100","#FFD600","#3E2723","#212121","#263238","#6200EA","#FF6D00","#212121",
            "#6200EA","#FF9800","#795548"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.select, container, false);
        gridView = (GridView) root.findViewById(R.id.gridView);

        final ColorAdapter adapter = new ColorAdapter(getActivity(), colors);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int which, long arg3) {

                // Tapping position 0, "#B71C1C", stores 0xFFB71C1C, because a six-digit hex colour
                // gets full alpha.
                FloodFillActivity.selectedColor = Color.parseColor(colors[which]);
                // A static field, so this index is shared with the other palette fragments that
                // write it.
                ColorAdapter.selectedPosition = which;
                adapter.notifyDataSetChanged();

            }
        });

        return root;
    }

}
