package com.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The square's three pages, one per title, each listing the posts sorted by its key.
 */
final class GuangchangPagerAdapter extends FragmentPagerAdapter {
	final Guangchang owner;

	GuangchangPagerAdapter(Guangchang owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public Fragment getItem(int position) {
		GuangchangFragment fragment = new GuangchangFragment();
		Bundle args = new Bundle();
		args.putString("order", owner.sortKeys[position]);
		args.putString("productName", owner.getIntent().getStringExtra("productName"));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return owner.titles.length;
	}

	// TabPageIndicator names its tabs from these
	@Override
	public CharSequence getPageTitle(int position) {
		return owner.titles[position];
	}
}
