/*
 * Supplies side-menu drawer rows in one of two modes set by the constructor. With an array of item
 * DTOs, each position builds a row view chosen by the item's type string. With a single container
 * view, that one view is the only row. The String array passed to the superclass holds only nulls
 * and serves to set the row count.
 */
package com.personal.bandar.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.SideMenuItemDTO;
import com.personal.bandar.app.view.BandarView;
import com.personal.bandar.app.view.MenuItemButtonView;
import com.personal.bandar.app.view.MenuItemView;
import com.personal.bandar.app.view.ProfileItemView;
import com.personal.bandar.app.view.SeparatorItemView;
import com.personal.bandar.app.view.SideMenuItemView;

public class DrawerAdapter extends ArrayAdapter<String> {

	private BandarActivity activity;
	/** Used when initializing via {@link DrawerAdapter#DrawerAdapter(BandarActivity, BandarView)} */
	private BandarView leftSideContainer;
	/** Used when initializing via {@link DrawerAdapter#DrawerAdapter(BandarActivity, SideMenuItemDTO[])} */
	private SideMenuItemDTO[] items;

	public DrawerAdapter(BandarActivity activity, SideMenuItemDTO[] items) {
		// The array of nulls makes getCount equal items.length.
		super(activity.getApplicationContext(), R.layout.item_sidemenu_menu, new String[items.length]);
		this.activity = activity;
		this.items = items;
	}

	public DrawerAdapter(BandarActivity activity, BandarView sliderContainer) {
		// A single row holds the whole container view.
		super(activity.getApplicationContext(), R.layout.item_sidemenu_menu, new String[1]);
		this.activity = activity;
		leftSideContainer = sliderContainer;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// In container mode items is null, and the single row is the container itself.
		if (items == null) {
			return leftSideContainer;
		}
		// A new view is built on every call and convertView is never reused. A type that matches
		// none of the four strings, including a null type, gets a plain SideMenuItemView.
		if ("ProfileItem".equals(items[position].type)) {
			return new ProfileItemView(activity, items[position]);
		} else if ("SeparatorItem".equals(items[position].type)) {
			return new SeparatorItemView(activity, items[position]);
		} else if ("MenuItem".equals(items[position].type)) {
			return new MenuItemView(activity, items[position]);
		} else if ("MenuItemButton".equals(items[position].type)) {
			return new MenuItemButtonView(activity, items[position]);
		} else {
			return new SideMenuItemView(activity, items[position]);
		}
	}
}
