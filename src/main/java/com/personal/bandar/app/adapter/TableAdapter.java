/*
 * Lists views that were built beforehand, returning each stored BandarView as its own row. The
 * list, not the superclass, decides the row count.
 */
package com.personal.bandar.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.view.BandarView;

import java.util.ArrayList;
import java.util.List;

public class TableAdapter extends ArrayAdapter<String>
{
	private List<BandarView> content = new ArrayList<BandarView>();

	public TableAdapter(BandarActivity activity)
	{
		super(activity.getApplicationContext(), 0, 0);
	}
	
	public void addView(BandarView view)
	{
		content.add(view);
	}

	@Override
	public int getCount()
	{
		return content.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored, and the same view instance is returned for a position every
		// time.
		return content.get(position);
	}

	/**
	 * Replaces the view at an existing position. A position outside the list throws from remove.
	 */
	public void addView(BandarView view, int position)
	{
		content.remove(position);
		content.add(position, view);
	}

}
