/*
 * Gives a pager a fixed list of fragments and takes tab titles from a parallel array by index. As
 * a FragmentPagerAdapter, fragments it has created stay held by the manager. The list is set only
 * by the longer constructors and the titles only by the four-argument one, so getCount and
 * getPageTitle need those. The title array must be at least as long as the list.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 公共的ViewPager+SlideTab适配器
 */
public class CommonPSTAdapter extends FragmentPagerAdapter {
	//fragment集合
	private List<Fragment> list;
	//tab数组
	private String[] typeArray;

	public CommonPSTAdapter(FragmentManager fm) {
		super(fm);
	}

	public CommonPSTAdapter(FragmentManager fm, Context context, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	public CommonPSTAdapter(FragmentManager fm, Context context, List<Fragment> list, String[] typeArray) {
		super(fm);
		this.list = list;
		this.typeArray = typeArray;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the stored instance, so the manager gets the same fragment object for a position
		// each time.
		return list.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Indexes the title array directly, so it must be set and cover every page position.
		return typeArray[position];
	}

	@Override
	public int getCount() {
		return list.size();
	}

}
