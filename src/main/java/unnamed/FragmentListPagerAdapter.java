package unnamed;

import java.util.List;

/**
 * Serves fragments by position from the caller's list, which is kept as given.
 */
public class FragmentListPagerAdapter extends bv {

    private List<bn> fragments;

    public FragmentListPagerAdapter(bs fm, List<bn> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public bn a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
