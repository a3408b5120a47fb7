/*
 * Fills a LinearLayout with one child view per entry in dto.items. Each child gets width 0 and
 * weight 1, so in a horizontal container the items split the width equally. Each item shows its
 * tint as the background, its title, and its subtitle, or its description when the subtitle is
 * null.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ItemDTO;
import com.personal.bandar.app.utils.ColorUtils;

public class ItemsListComponentView extends ComponentView {

	public ItemsListComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
		super(activity, dto, bandarParent);
	}

	@Override
	public View inflate() {
		inflate(getContext(), R.layout.view_items_list_component, this);

		LinearLayout linearLayout = (LinearLayout) findViewById( R.id.items_list_component_container );

		// Width 0 with weight 1 gives every item an equal share of the free space. The same params
		// instance is passed for every item.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		// dto.items must be non-null. An empty array leaves the container empty.
		for ( int i=0; i < dto.items.length; i++ ) {
			View itemView = createItem( dto.items[i] );
			linearLayout.addView( itemView, itemParams );
		}

		return this;
	}

	private View createItem( ItemDTO item ) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout_ attributes on the XML root are dropped, and itemParams
		// takes their place at addView.
		View itemView = inflater.inflate( R.layout.view_items_list_component_item, null );

		LinearLayout 	mainLayout 		= (LinearLayout) 	itemView.findViewById( R.id.view_items_list_component_item_main );
		TextView 		titleText 		= (TextView) 		itemView.findViewById( R.id.view_items_list_component_item_title );
		TextView 		descriptionText = (TextView) 		itemView.findViewById( R.id.view_items_list_component_item_description );

		mainLayout.setBackgroundColor( ColorUtils.getColor( item.tint ) );
		titleText.setText( item.title );
		// The subtitle wins whenever it is non-null, even if it is empty.
		if ( item.subtitle != null )
			descriptionText.setText( item.subtitle );
		else
			descriptionText.setText( item.description );

		return itemView;
	}
}
