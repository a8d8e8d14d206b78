/*
 * Pages through image paths, one full-screen page each, with Glide loading each page's image.
 * instantiateItem inflates a page, adds it to the ViewPager and returns the view as the page key.
 * isViewFromObject and destroyItem cast that key back to RelativeLayout, so the layout's root view
 * must be a RelativeLayout.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvodor.labsappz.learnto.figetspinner.R;

import java.util.ArrayList;
import android.support.v4.view.PagerAdapter;
import com.bumptech.glide.Glide;

public class FullscreenImagePagerAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<String> imagePaths;
    private LayoutInflater inflater;

    public FullscreenImagePagerAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check: the key is the very view that instantiateItem returned.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,container, false);
        ImageView imgDisplay = (ImageView) viewLayout.findViewById(R.id.imgDisplay);
        // Glide loads asynchronously, so the page is added before its image arrives.
        Glide.with(activity).load(imagePaths.get(position)).into(imgDisplay);
        ((ViewPager) container).addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
