/*
 * Pastel palette grid of 18 colours. A tap publishes the colour to FloodFillActivity.selectedColor
 * and the position to ColorAdapter.selectedPosition, then refreshes the grid. The array order is
 * the grid order, because the adapter and the click handler both index the same colors field.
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

public class PastelPaletteFragment extends Fragment {

    private View root;
    private GridView gridView;
    public String[] colors = {"#B39DDB","#9FA8DA","#90CAF9","#81D4FA","#80DEEA",
            "#80CBC4","#A5D6A7","#AED581","#DCE775","#FFF176","#FFE082","#FFCC80","#FFAB91",
            "#A1887F","#B0BEC5","#84FFFF","#F0F4C3","#B9F6CA"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.select, container, false);
        return root;
    }

    /**
     * Reads root, which only onCreateView assigns. If this ran before it, findViewById would hit null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        gridView = (GridView) root.findViewById(R.id.gridView);

        // The adapter receives this fragment's own colors array, so a tap's position maps straight
        // back to an entry in it.
        final ColorAdapter adapter = new ColorAdapter(getActivity(), colors);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int which, long arg3) {

                // Position 0, "#B39DDB", parses to 0xFFB39DDB. A string that parseColor does not
                // accept would throw IllegalArgumentException.
                FloodFillActivity.selectedColor = Color.parseColor(colors[which]);
                ColorAdapter.selectedPosition = which;
                // Without this refresh the grid keeps showing the previous selection.
                adapter.notifyDataSetChanged();

            }
        });
    }
}
