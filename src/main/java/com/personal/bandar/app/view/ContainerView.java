/*
 * Abstract base for top-level containers, created with no BandarView parent, whose subclasses
 * supply inflate() and the way header, footer, menu and body views are added. canAddToContainer
 * limits header and footer height. Pull-to-refresh is wired by setPullToRefresh and later toggled
 * by onEnablePullToRefresh, which needs setPullToRefresh to have run first because swipeRefresh is
 * only assigned there.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.FragmentsDelegate;
import com.personal.bandar.app.dto.ContainerDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.utils.DeviceUtils;
import com.personal.bandar.app.utils.LogUtils;

import com.dynatrace.android.callback.Callback;

public abstract class ContainerView extends BandarView 
	implements FragmentsDelegate {

	private final static String TAG = ContainerView.class.getSimpleName();
	private static final String ON_PULL_EVENT = "OnPullEvent";
	public ContainerDTO dto;
	private int positionInMulti;
	private SwipeRefreshLayout swipeRefresh;

	public ContainerView(BandarActivity activity, ContainerDTO dto) {

		super(activity, dto, null);

		this.dto = dto;

		inflate();
	}

	public ContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		inflate();
	}

	public abstract void inflate();


	public abstract void addHeaderView(View view);

	public abstract void addFooterView(View view);


	@Override
	public abstract void addView(View view);

	public abstract int getLastIndexAdded();

	public abstract View getContainerForDialog();

	public boolean canAddToContainer(LinearLayout anchor, View view) {
		
		// Header/footer may take at most 40% of the screen height
		int maxScroll = (DeviceUtils.getHeight(getContext()) / 100) * 40;
		
		// Integer division happens first: on a 1920 px screen, 1920/100 = 19 and 19*40 = 760, so a
		// 500 px anchor plus a 300 px view (800) is rejected. Heights are laid-out heights, 0
		// before layout, and the cast in the log line expects a BandarView.
		if ((anchor.getHeight() + view.getHeight()) > maxScroll) {

			LogUtils.w(TAG,"Reject header/footer component: " + ((BandarView)view).getDto().type);
			return false;
		}
		
		return true;
	}
	
	public abstract void addMenuView(View view);

	public int getPositionInMulti() {
		
		return positionInMulti;
	}

	@Override
	public void onEnablePullToRefresh(boolean isError) {

		// Only containers whose OnPullEvent sets showOnError are toggled: refresh is enabled when
		// isError is true and disabled otherwise.
		if (dto.containerEvent != null &&
			ON_PULL_EVENT.equals(dto.containerEvent.type) &&
			dto.containerEvent.showOnError) {

			swipeRefresh.setEnabled(isError);
		}
	}

	public void setPositionInMulti(int position) {
		
		this.positionInMulti = position;
	}

	@Override
	public void onFragmentsCheckLoad() {

	}

	public void addLoader() {

	}

	public void hideLoader() {

	}

	public void setPullToRefresh(SwipeRefreshLayout swipeRefresh) {

		this.swipeRefresh = swipeRefresh;

		if (dto.containerEvent != null &&
			ON_PULL_EVENT.equals(dto.containerEvent.type)) {

			// The action runs with no component, and the spinner is stopped as soon as runAction
			// returns.
			this.swipeRefresh.setOnRefreshListener(() -> {

				Callback.onRefresh_ENTER();try {

					BandarActionFactory.runAction(activity, dto.containerEvent.action, null);

					this.swipeRefresh.setRefreshing(false);

				}finally { Callback.onRefresh_EXIT(); }
			});

			if (dto.containerEvent.showOnError) {//Only when showOnError is ok

				this.swipeRefresh.setEnabled(false);//Disable by default
			}

		}else {

			// Containers without an OnPullEvent get the refresh gesture disabled entirely.
			this.swipeRefresh.setEnabled(false);
		}
	}
}
