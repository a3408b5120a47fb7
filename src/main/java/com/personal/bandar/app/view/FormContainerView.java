/*
 * Screen container for a form, built by inflate from a layout with a header, a scrolling body
 * inside a swipe-refresh layout, a footer and an error message. Child views go into the body.
 * getForm, validate and setData go through only the body's direct FormComponentView children, to
 * collect JSON input, stop at the first invalid field, or push initial values. A large spinner can
 * be laid over the base container and is removed on the UI thread. When a dashboard tab hides its
 * loader, a render-time metric is sent.
 */
package com.personal.bandar.app.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.action.TimeMetricAction;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ContainerDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.HtmlParseUtils;
import com.personal.bandar.app.utils.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FormContainerView extends ContainerView {

	private RelativeLayout baseContainer;
	private TextView errorFormMessage;
	private LinearLayout containerHeader;
	private SwipeRefreshLayout containerSwipe;
	private ScrollView mainContainer;
	private LinearLayout containerBody;
	private LinearLayout containerFooter;
    private ProgressBar progressBar;

    private String TAG = getClass().getSimpleName();

	public FormContainerView(BandarActivity activity, ContainerDTO dto) {
		super(activity, dto);
	}

	@Override
	public void addFooterView(View footerView) {
		// canAddToContainer, defined in ContainerView, decides whether the view is added.
		if (canAddToContainer(containerFooter, footerView)) {
			containerFooter.addView(footerView);
		}
	}

	@Override
	public void addHeaderView(View headerView) {
		if (canAddToContainer(containerHeader,headerView)) {
			this.containerHeader.addView(headerView);
		}

	}

	@Override
	public void addLoader() {
		// A new spinner is made on each call, and the field keeps only the latest one.
		progressBar = new ProgressBar( activity, null, android.R.attr.progressBarStyleLarge);
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		// 100 × 100 px, centred over the whole base container.
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(100, 100);
		layout.addRule(RelativeLayout.CENTER_IN_PARENT);
		baseContainer.addView(progressBar, layout);
	}

	private void removeLoader() {
		baseContainer.removeView(progressBar);
		// Clearing the field lets hideLoader skip later calls when no spinner is shown.
		progressBar = null;
	}

	@Override
	public void addMenuView(View bandarTabBarView) {
		this.containerBody.addView(bandarTabBarView);
	}

	@Override
	public void addView(View child) {
		containerBody.addView(child);

	}

	@Override
	public void addView(View child, int index) {
		containerBody.addView(child, index);

	}

	public void cleanMessageError() {
		errorFormMessage.setText("");
		errorFormMessage.setVisibility(GONE);
	}

	@Override
	public View getContainerForDialog() {
		// Emptying the swipe layout detaches the scroll view from its parent, since a view can
		// have only one parent before it is added to a dialog.
		containerSwipe.removeAllViews();
		return mainContainer;
	}

	public JSONObject getForm(String formId) {
		JSONObject input = new JSONObject();
		try {
			// formId is written first; then each form component adds its own fields to the same
			// object.
			input.put("formId", formId);
            for (int i = 0 ; i <  containerBody.getChildCount() ; i++) {
                if (containerBody.getChildAt(i) instanceof FormComponentView) {
					FormComponentView component = (FormComponentView) containerBody.getChildAt(i);
					component.getInput(input, formId);
                }
            }
		} catch (JSONException e) {
			// On a JSON error the object is still returned, holding whatever was added before the
			// failure.
			LogUtils.e(TAG, "Error generating JsonObject in getForm");
		}
		return input;
	}

	@Override
	public int getLastIndexAdded() {
		// Returns -1 when the body is empty.
		return (containerBody.getChildCount() - 1);
	}

	@Override
	public FormContainerView getParentForm() {
		return this;
	}

	public String getTitle() {
		String text = dto.header[0].text;
		// Needs at least one header entry; a null text gives "unknown".
		return text==null?"unknown":text;
	}

	@Override
	public void hideLoader() {
		if (progressBar != null) {
			// The null check runs on the calling thread, while the removal is posted to the UI
			// thread.
			activity.runOnUiThread(this::removeLoader);

            // The metric is sent only when the containerID contains "inicioTab".
            if ( isDashboardContainerDto( dto ) ) sendTimeMetric();
		}
	}

	@Override
	public void inflate() {
		inflate(this.getContext(), R.layout.view_form_container, this);
		baseContainer = (RelativeLayout) findViewById(R.id.form_container_main);
		errorFormMessage = (TextView) findViewById(R.id.form_container_error_message);
		containerHeader = (LinearLayout) findViewById(R.id.form_container_header);
		mainContainer = (ScrollView) findViewById(R.id.form_container_scroll);
		containerBody = (LinearLayout) findViewById(R.id.form_container_body);
		containerSwipe = (SwipeRefreshLayout) findViewById(R.id.form_container_swipe);
		containerFooter = (LinearLayout) findViewById(R.id.form_container_footer);
		// Pull-to-refresh is wired to the swipe layout that wraps the scroll view.
		setPullToRefresh(containerSwipe);
		if (dto.backgroundImage != null) {
			BandarViewFactory.loadDTOImage(getContext(), dto.backgroundImage,
					mainContainer);
		}
		if (dto.errorBackgroundColor != null) {
			try {
				errorFormMessage.setBackgroundColor(Color
						.parseColor(dto.errorBackgroundColor));
			} catch (IllegalArgumentException e) {
				// An unparsable colour is logged and the default background stays.
				LogUtils.e(TAG, "Parsing errorBackgroundColor "+ dto.errorBackgroundColor + ", " + e);
			}
		}
		if (dto.backgroundColor != null) {
			try {
				mainContainer.setBackgroundColor(Color
						.parseColor(dto.backgroundColor));
			} catch (IllegalArgumentException e) {
				LogUtils.e(TAG, "Parsing backgroundColor "+ dto.backgroundColor + ", " + e);
			}
		}
	}

	public void setData(Map<String, Object> initData) {
		for ( int i = 0 ; i <  containerBody.getChildCount() ; i++ ) {
            if ( containerBody.getChildAt(i) instanceof FormComponentView ) {
				FormComponentView formComponentView = (FormComponentView) containerBody.getChildAt( i );
				// Each form child receives the whole body as the group, so with 3 form children
				// the body is walked 3 times and matching fields may be set repeatedly.
				formComponentView.setInputInChilds(initData, containerBody);
            }
        }

	}

	public void setMessageError(String message) {
		// The message is parsed as HTML into the text view, and the view is then made visible.
		HtmlParseUtils.parseHtml(errorFormMessage, message);
		errorFormMessage.setVisibility(VISIBLE);
	}

	public boolean validate() {
		for(int i=0;i<containerBody.getChildCount();i++) {
			if(containerBody.getChildAt(i) instanceof FormComponentView) {
				FormComponentView component = (FormComponentView) containerBody.getChildAt(i);
				boolean valid = component.validate();
				// Stops at the first invalid component, so later components are not validated and
				// show no inline errors.
				if(!valid) return false;
			}			
		}
		return true;
	}

    private boolean isDashboardContainerDto( ContainerDTO dto ) {
        return dto != null && dto.containerID.contains( "inicioTab" );
    }

    private void sendTimeMetric() {
        TimeMetricAction timeMetricAction = TimeMetricAction.get( activity );
        // Sets only the end time; runAction on the shared TimeMetricAction uses it with the key
        // given next.
        timeMetricAction.setFinalTimeStamp( System.currentTimeMillis() );
        timeMetricAction.setKeyValue( "tabInicioRenderTime" );
        timeMetricAction.runAction();
    }

}
