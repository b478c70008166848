package com.zaltetor.mobileappstore;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import com.mobile.store.app.R;

public class SectionsPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
    Context context = null;
    int categoryIndex;
    String country = "us";

    public SectionsPagerAdapter(FragmentManager fm, Context context,int categoryIndex,String country) {
        super(fm);
        this.context = context;
        this.categoryIndex = categoryIndex;
        this.country=country;
    }

    // item position: POSITION_NONE makes the pager recreate every page
    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt when the data changes, for example after the store or country
        // changes.
        return POSITION_NONE;
    }

    // page fragment for the given position
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The last of the four pages is search; pages 0 to 2 are category lists.
        if (3 == position) {
            fragment = SearchFragment.newInstance(position);
        } else {
            fragment = CategoryListFragment.newInstance(position, categoryIndex,country);
        }
        return fragment;
    }

    // page count
    @Override
    public int getCount() {
        // Must match the positions handled in getItem(int) and getPageTitle(int).
        return 4;
    }

    // page title
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the string resources. Positions outside 0 to 3 get a null title.
        switch (position) {
            case 0:

                return context.getString(R.string.title_section1);
            case 1:

                return context.getString(R.string.title_section2);
            case 2:

                return context.getString(R.string.title_section3);
            case 3:

                return context.getString(R.string.title_section4);
        }
        return null;
    }
}
