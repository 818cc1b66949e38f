/*
 * Pages through a fixed list of fragments in a ViewPager, with page titles taken from a parallel
 * array.
 */
package com.talvitro.meetsome.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragPagerAdapter extends FragmentPagerAdapter{

	private String[] TITLES;
	private List<Fragment> fragList;

	public CommonFragPagerAdapter(FragmentManager fm, List<Fragment> fragList, String[] TITLES) {
		super(fm);
		this.fragList = fragList;
		this.TITLES = TITLES;
	}
	
	@Override
    public int getCount() {
        return fragList.size();
    }
	
	@Override
	public Fragment getItem(int position) {
		return fragList.get(position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Titles wrap around: with 2 titles, position 3 gets TITLES[1]. The array must not be
		// empty.
		return TITLES[position % TITLES.length];
	}
}
