/*
 * Serves a ready-made list of fragments to a ViewPager by position, with the page count equal to
 * the list size.
 */
package com.talvitro.meetsome.ui.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 相册页适配器，每页一个 FragMultiTouchImage
 */
public class GalleryAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragList;

    public GalleryAdapter(FragmentManager fm, List<Fragment> fragList) {
        super(fm);
        this.fragList = fragList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when its fragment manager does not already
        // hold it.
        return fragList.get(position);
    }

    @Override
    public int getCount() {
        return fragList.size();
    }
}
