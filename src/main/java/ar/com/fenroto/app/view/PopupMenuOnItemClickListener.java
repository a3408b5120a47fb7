/*
 * A base click handler for the list inside a `PopupWindow` menu. On each tap it plays a short
 * fade-in on the tapped row, dismisses the popup, and then passes the same arguments to the
 * subclass's `itemClickAction`.
 */
package ar.com.fenroto.app.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.dynatrace.android.callback.Callback;

public abstract class PopupMenuOnItemClickListener  implements AdapterView.OnItemClickListener{
	private PopupWindow popupWindow = null;
	
	public PopupMenuOnItemClickListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Callback.onItemClick_ENTER(view, position);
		try {
			Animation buttonAnimation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
	    	// A 10 ms duration makes the fade a brief flash of feedback.
	    	buttonAnimation.setDuration(10);
	    	view.startAnimation(buttonAnimation);	
			// A null popup given to the constructor fails here with `NullPointerException`.
			this.popupWindow.dismiss();
			itemClickAction(parent, view, position, id);
		} finally {
			Callback.onItemClick_EXIT();
		}
	}
	
	/**
	 * This is called after the popup has been dismissed.
	 */
	public abstract void itemClickAction(AdapterView<?> parent, View view, int position, long id);

}
