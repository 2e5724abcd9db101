/*
 * Gives a pager a fixed list of fragments and tab titles from a parallel array by index. As a
 * FragmentStatePagerAdapter it may destroy off-screen fragments and save their state, calling
 * getItem again when they return. The list and titles are set only by the longer constructors, and
 * the title array must cover every position.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 公共的ViewPager适配器
 */
public class CommonPagerAdapter extends FragmentStatePagerAdapter {
	//fragment集合
	private List<Fragment> list;
	//tab数组
	private String[] typeArray;

	public CommonPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public CommonPagerAdapter(FragmentManager fm, Context context, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	public CommonPagerAdapter(FragmentManager fm, Context context, List<Fragment> list, String[] typeArray) {
		super(fm);
		this.list = list;
		this.typeArray = typeArray;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the list's own instance, so a page brought back after destruction reuses the
		// same fragment object.
		return list.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Indexes the title array directly, so it must be set for pages that show titles.
		return typeArray[position];
	}

	@Override
	public int getCount() {
		return list.size();
	}

}
