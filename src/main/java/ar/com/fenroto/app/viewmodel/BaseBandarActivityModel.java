/*
 * Picks the action bar background color from app resources according to the current plan.
 */
package ar.com.fenroto.app.viewmodel;

import android.app.Activity;

import ar.com.fenroto.R;
import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.domain.Plan;

public class BaseBandarActivityModel
{

	public BaseBandarActivityModel() {
		
		RoboguiceUtils.inject(this);
	}

	public int getActionBarColor(Activity activity)
	{
		int actionBarBg = 0;
		Plan plan = new Plan();
		// A black plan gets the black app background color, and any other plan gets the standard
		// action bar color. Both are resolved through the given activity's resources.
		if(plan.isPlanBlack())
			actionBarBg = activity.getResources().getColor(R.color.app_background_black);
		else
			actionBarBg = activity.getResources().getColor(R.color.action_bar);
		return actionBarBg;
	}
	
}
