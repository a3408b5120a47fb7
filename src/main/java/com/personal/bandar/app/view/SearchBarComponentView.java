/*
 * Shows a titled search field with comma-separated autocomplete suggestions. When the keyboard's
 * search action fires, it runs the dto's TapButtonEvent actions, first copying the typed text into
 * the Search parameters of any RefreshContainerAction.
 */
package com.personal.bandar.app.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.action.RefreshContainerAction;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.adapter.AutoCompleteCustomAdapter;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.utils.DeviceUtils;

public class SearchBarComponentView extends ComponentView implements TextView.OnEditorActionListener {

	private AutoCompleteTextView autocompleteTextView;

	public SearchBarComponentView(BandarActivity activity, ComponentDTO dto, BandarView parentView) {
		super(activity, dto, parentView);
	}

	@Override
	public View inflate() {
		LinearLayout.inflate(getContext(), R.layout.view_search_bar_component, this);

		TextView searchBarTitle = (TextView) findViewById(R.id.search_bar_component_title);
		searchBarTitle.setText(dto.title);

		autocompleteTextView = (AutoCompleteTextView) findViewById(R.id.search_bar_component_autocomplete_text);
		// The width is the value from DeviceUtils.getWidth less 20 pixels, and the height wraps
		// the content.
		LinearLayout.LayoutParams autoCompleteTextViewLayout =
			new LinearLayout.LayoutParams(DeviceUtils.getWidth(getContext()) - 20, LinearLayout.LayoutParams.WRAP_CONTENT);
		autocompleteTextView.setLayoutParams(autoCompleteTextViewLayout);

		String[] searchString;
		if (dto.searchString != null) {
			// split does not trim, so a searchString of "red, blue" yields "red" and " blue".
			searchString = dto.searchString.split(",");
			// Suggestions appear after one typed character, in a drop-down 150 pixels tall.
			autocompleteTextView.setThreshold(1);
			autocompleteTextView.setDropDownHeight(150);
			AutoCompleteCustomAdapter autoCompleteAdapter = new AutoCompleteCustomAdapter(
				getContext(), android.R.layout.simple_list_item_1, searchString);
			autocompleteTextView.setAdapter(autoCompleteAdapter);
		}

		autocompleteTextView.setOnEditorActionListener(this);

		return this;
	}

	@Override
	public void onClick(View v) {
		// Clicks on the search bar itself trigger nothing
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only the search action is consumed; for any other action the method returns false and
		// leaves it to the default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (dto.events != null) {
				for (int i = 0; i < dto.events.length; i++) {
					if (dto.events[i].type.equals("TapButtonEvent")) {
						ActionDTO action = dto.events[i].action;
						if (action.type.equals(RefreshContainerAction.class.getSimpleName())) {
							for (int j = 0; j < action.requiredParams.length; j++) {
								if (action.requiredParams[j].type.equals("Search")) {
									// This writes into the dto's own ActionDTO, so the typed text
									// stays on it after the action runs until the next search
									// overwrites it.
									action.requiredParams[j].searchParamValue = autocompleteTextView.getEditableText().toString();
								}
							}
						}
						BandarActivity activity = (BandarActivity) getContext();
						// Runs for every TapButtonEvent whatever its action type; only a
						// RefreshContainerAction receives the search text.
						BandarActionFactory.runAction(activity, dto.events[i].action, this);
					}
				}
			}
			// Set even when dto.events is null, so a search press is always consumed.
			handled = true;
		}
		return handled;
	}
}
