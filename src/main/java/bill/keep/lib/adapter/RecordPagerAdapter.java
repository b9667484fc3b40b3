/*
 * Feeds a ViewPager with the given fragments and titles the pages from a fixed two-entry array.
 */
package bill.keep.lib.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The expense and income pages, in that order.
 */
public class RecordPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"支出", "收入"};
    private final List<Fragment> fragments;

    public RecordPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour only the page on screen is resumed, so a page's onResume runs when
        // it is shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Requires at most two fragments, because TITLES has entries only for positions 0 and 1.
        return TITLES[position];
    }
}
