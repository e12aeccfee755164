/*
 * Supplies four debug pages to a ViewPager, keeping fragments and titles in two index-aligned
 * lists filled once in the constructor. getItem and getPageTitle read the same index, while
 * getCount uses the title list's size, so both lists must stay the same length.
 */
package app.cylanex;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import app.crypto.StringDecoder;

public final class DebugPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    public DebugPagerAdapter(FragmentManager manager) {
        super(manager);
        DebugFirstFragment debugFirstFragment = new DebugFirstFragment();
        DebugToastFragment debugToastFragment = new DebugToastFragment();
        DebugAdSettingsFragment debugAdSettingsFragment = new DebugAdSettingsFragment();
        DebugConfigFragment debugConfigFragment = new DebugConfigFragment();
        // Page order follows these add calls, not the construction order above: first, toast,
        // config, then ad settings. The titles below must be added in that same order.
        fragments.add(debugFirstFragment);
        fragments.add(debugToastFragment);
        fragments.add(debugConfigFragment);
        fragments.add(debugAdSettingsFragment);
        titles.add(StringDecoder.decode("", ""));
        titles.add(StringDecoder.decode("", ""));
        titles.add(StringDecoder.decode("", ""));
        titles.add(StringDecoder.decode("", ""));
    }

    @Override
    public final Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public final int getCount() {
        return this.titles.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, telling the pager to rebuild every page whenever
        // notifyDataSetChanged is called.
        return -2;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }
}
