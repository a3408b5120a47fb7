/*
 * Builds rows inside a LinearLayout, one per entry in dto.listComponents. Each row shows that
 * entry's text and the same shared dto.image, and a 1-pixel-high divider sits between consecutive
 * rows. Each row's view id is set to its index, and onClick uses that id to find the entry in
 * itemDTOList and run the actions of its TapEvent or TapButtonEvent events. Rows without events
 * get the white_bandar background color.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ImageDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.factory.BandarViewFactory;

import com.dynatrace.android.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class ListWithImageComponentView extends ComponentView {

	private ComponentDTO[] itemDTOList;

	public ListWithImageComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
		super(activity, dto, bandarParent);
	}

	@Override
	public View inflate() {
		inflate(getContext(), R.layout.view_list_with_image_component, this);
		// Kept in a field because onClick needs the entries after inflate has returned.
		itemDTOList = dto.listComponents;
		ImageDTO image = dto.image;
		// The texts are copied into items first; the second loop reads items and itemDTOList by
		// the same index.
		List<String> items = new ArrayList<String>();
		for( int i = 0; i < dto.listComponents.length; i++ ) {
			items.add(itemDTOList[i].text);
		}

		LinearLayout listLayout = (LinearLayout) findViewById( R.id.view_list_with_image_component_layout );
		RelativeLayout listItemLayout;
		ImageView tmpIV;
		ImageView imageView;
		TextView titleTV;

		for( int i = 0; i < items.size(); i++){

			// Inflating with a null root yields a fresh tree each pass; the row is the inner
			// RelativeLayout found by its id.
			listItemLayout = (RelativeLayout) inflate(getContext(), R.layout.simple_list_view_with_image_item, null)
					.findViewById(R.id.simple_list_view_with_image_item_main);
			titleTV = (TextView) listItemLayout.findViewById(R.id.simple_list_view_with_image_item_title);
			imageView = (ImageView) listItemLayout.findViewById(R.id.simple_list_view_with_image_item_image);

			// Every row gets the same image, and when that image is null the image view is hidden
			// below.
			BandarViewFactory.loadDTOImage(getContext(), image, imageView);

			titleTV.setTextColor(ContextCompat.getColor(activity,R.color.benefit_subtitle));

			titleTV.setText(items.get(i));

			listLayout.addView(listItemLayout);
			// The id doubles as the index that onClick reads back. For example, the third row gets
			// id 2 and maps to itemDTOList[2].
			listItemLayout.setId(i);
			listItemLayout.setOnClickListener(this);

			if (image == null)
				imageView.setVisibility(View.GONE);

			if (itemDTOList[i].events == null) {
				listItemLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white_bandar));
			}

			//Usaremos un ImageView como separador
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			// No divider follows the last row: with 3 entries, dividers follow rows 0 and 1 only.
			if (i < dto.listComponents.length - 1){
				tmpIV = new ImageView(getContext());
				tmpIV.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.custom_list_view_divider));
				tmpIV.setLayoutParams(layoutParams);
				listLayout.addView(tmpIV);
			}
		}

		return this;
	}



	@Override
	public void onClick(View  view ){
		// Callback ENTER and EXIT bracket the handler, and the finally block makes EXIT run even
		// if an action throws.
		Callback.onClick_ENTER(view);
		// The id range check rejects views whose id is not a row index, such as View.NO_ID, which
		// is -1.
		try{
			// the view id is the index of the clicked item
			if (view.getId() >= 0 && view.getId() < itemDTOList.length) {
				if (itemDTOList[view.getId()].events != null) {

					ComponentDTO result = itemDTOList[view.getId()];

					for (int i = 0; i < result.events.length; i++) {
						if (result.events[i].type != null) {
							// Every matching event runs, in array order. Events with a null type
							// or any other type are skipped.
							if (result.events[i].type.equals("TapEvent") || result.events[i].type.equals("TapButtonEvent")) {
								BandarActionFactory.runAction(activity, result.events[i].action, this);
							}
						}
					}
				}
			}
		}finally{
			Callback.onClick_EXIT();
		}
	}
}
