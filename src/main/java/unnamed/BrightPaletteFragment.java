/*
 * Shows 18 bright colours in a grid. A tap publishes the chosen colour to
 * FloodFillActivity.selectedColor and marks the cell through the static
 * ColorAdapter.selectedPosition. The view is inflated in onCreateView and wired in
 * onActivityCreated, which relies on root already being set.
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

public class BrightPaletteFragment extends Fragment {

    private View root;
    private GridView gridView;

    public String[] colors = {"#FF1744","#D500F9","#651FFF","#FF4081",
            "#00B0FF","#00E5FF","#1DE9B6","#00E676","#F4FF81","#FFEA00",
            "#FFD740","#FFAB40","#FF6E40","#78909C","#CCFF90","#00BCD4",
            "#A1887F","#81C784"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.select, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        gridView = (GridView) root.findViewById(R.id.gridView);

        final ColorAdapter adapter = new ColorAdapter(getActivity(), colors);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int which, long arg3) {

                // which indexes the same colors array the adapter was built from. Parsing
                // "#FF1744" yields 0xFFFF1744, since a six-digit hex colour gets full alpha.
                FloodFillActivity.selectedColor = Color.parseColor(colors[which]);
                ColorAdapter.selectedPosition = which;
                // Redraws the grid so the new selection is reflected.
                adapter.notifyDataSetChanged();

            }
        });
    }

}
