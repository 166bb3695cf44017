/*
 * Pages through a given list of fragments, with optional tab titles, using
 * FragmentStatePagerAdapter. A null fragment list yields an empty pager.
 */
package com.cymetix.supercode.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class MFragmentPageAdapter extends FragmentStatePagerAdapter {

	private ArrayList<Fragment> data;
	private String[] tab;
	
	public MFragmentPageAdapter(FragmentManager fm, ArrayList<Fragment> data, String[] tab) {
		super(fm);
		this.data = data;
		this.tab = tab;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Fragment getItem(int position) {
		// When data is null, getCount returns 0, so this branch is reached only if the list is
		// swapped out after the count is read.
		return data == null ? null : data.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// If titles are given, tab needs an entry for every position below getCount(). With a null
		// tab array, the base class title is used.
		return tab == null ? super.getPageTitle(position) : tab[position];
	}
}
