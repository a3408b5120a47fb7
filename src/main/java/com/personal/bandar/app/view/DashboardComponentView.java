/*
 * Renders the dashboard card for one component and forwards user actions to a DashboardPresenter.
 * inflate() loads the layout, maps the component DTO into a DashboardModel and starts the
 * presenter. The presenter then calls back the display and hide methods here to fill or collapse
 * each part of the card: top label, available plan values, progress bars, right-hand labels,
 * button pairs, error block, bottom message and tabs. Every click listener set by those methods
 * calls back into the presenter. While the view is attached to a window, a local broadcast
 * receiver is registered so that a "CHANGE_TAB_EVENT" broadcast also reaches the presenter.
 */
package com.personal.bandar.app.view;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dynatrace.android.callback.Callback;
import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.feature.dashboard.DashboardModelMapper;
import com.personal.bandar.app.feature.dashboard.DashboardPresenter;
import com.personal.bandar.app.feature.dashboard.model.DashboardModel;
import com.personal.bandar.app.feature.dashboard.view.DashboardViewInterface;
import com.personal.bandar.app.feature.roaming.RoamingPanelPreference;
import com.personal.bandar.app.utils.LogUtils;

/**
 * Keeps no dashboard data of its own. Each interface method only finds child views by id and
 * applies the text, colours and listeners it is given, so every part can be redrawn by calling its
 * method again.
 */
public class DashboardComponentView extends ComponentView implements DashboardViewInterface {

	/**
	 * Log tag used only by the receiver registration and unregistration error logs below; it is
	 * built from the presenter's class name, not this view's.
	 */
	private static final String TAG = DashboardPresenter.class.getName();

	/**
	 * Assigned in inflate(). Every click listener and the broadcast receiver dereference it, so
	 * inflate() must run before any of them can fire.
	 */
	private DashboardPresenter presenter;

	/**
	 * Created in inflate(), recreated by registerReceiver() when null, and cleared to null by
	 * unregisterReceiver(), so each attach gets a registered instance.
	 */
	private ChangeTabReceiver changeTabReceiver;

	public DashboardComponentView(final BandarActivity activity, final ComponentDTO componentDTO, final BandarView bandarView) {
		super(activity, componentDTO, bandarView);
	}

	@Override
	public View inflate() {
		// The layout has to be inflated into this view first, because the presenter started below
		// immediately calls methods that look up child views by id.
		LinearLayout.inflate(getContext(), R.layout.view_dashboard_component, this);
		// Initializing MVP
		final DashboardModel serviceModel = new DashboardModelMapper(activity, this).mapFromDto(dto);
		final RoamingPanelPreference roamingPanelPreference = RoamingPanelPreference.create(getContext());
		// The roaming preference comes from the view's context and is handed to the presenter
		// together with this view as its callback target.
		presenter = new DashboardPresenter(roamingPanelPreference, this);
		// Starting the presenter synchronously drives the display and hide calls, so the card is
		// populated before inflate() returns.
		presenter.start(serviceModel);
		// Only creates the receiver; registration waits until the view is attached to a window.
		changeTabReceiver = new ChangeTabReceiver();
		return this;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering on attach and unregistering on detach keeps tab-change broadcasts flowing
		// only while the view is on screen; repeated attach and detach cycles re-register each
		// time.
		registerReceiver();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the registration in onAttachedToWindow; it also drops the receiver reference,
		// which registerReceiver() recreates on the next attach.
		unregisterReceiver();
	}

	@Override
	public void displayTopInfoLabel(final String topInfoLabel, final int textColor) {
		final TextView topInfo = (TextView) findViewById(R.id.top_info);
		topInfo.setText(topInfoLabel);
		topInfo.setTextColor(textColor);
	}

	@Override
	public void hideTopInfoLabel() {
		setVisibilityGone(R.id.top_info);
	}

	@Override
	public void displayPlanAvailableValues(final String sms, final int textColorSMSDashboard, final String voice, final int textColorVoiceDashboard,
					final String data, final int textColorDataDashboard, final String dataLabel) {
		// One font size is chosen for all three values so they stay aligned. For example, sms
		// "50", voice "1000" and data "3" give a small font to all three, because "1000" has 4
		// characters. Any null argument throws a NullPointerException in isSmallTextSize.
		final boolean smallFont = isSmallTextSize(sms) || isSmallTextSize(voice) || isSmallTextSize(data);
		setPlanAvailableValuesAttributes(R.id.available_sms, sms, textColorSMSDashboard, smallFont);
		setPlanAvailableValuesAttributes(R.id.available_voice, voice, textColorVoiceDashboard, smallFont);
		setPlanAvailableValuesAttributes(R.id.available_data, data, textColorDataDashboard, smallFont);
		((TextView) findViewById(R.id.available_data_label)).setText(dataLabel);
	}

	@Override
	public void displayGraphWithValues(final int smsPercentage, final int voicePercentage, final int dataPercentage, boolean animation) {
		// The three bars are animated independently, but they share the same animation flag and
		// the 1500 ms timing in displayGraphBar.
		displayGraphBar(R.id.graph_bar_sms_pb, smsPercentage, animation);
		displayGraphBar(R.id.graph_bar_voice_pb, voicePercentage, animation);
		displayGraphBar(R.id.graph_bar_data_pb, dataPercentage, animation);
	}

	@Override
	public void displayLabel1(final String abono, final int abonoColor, final String fechaRenovacion, final int fechaRenovacionColor,
					final int borderColor, final boolean isBoldAbono, final boolean displayChevron) {
		displayLabel(R.id.dashboard_right_label_abono, abono, abonoColor, fechaRenovacion, fechaRenovacionColor, borderColor, isBoldAbono, displayChevron,
						new OnClickListener() {
					@Override
					public void onClick(final View v) {
						// The analytics enter and exit calls wrap the presenter call in
						// try/finally, so the exit is recorded even if the presenter throws. The
						// same pattern is repeated in every listener in this class.
						Callback.onClick_ENTER(v);
						try {
							presenter.optionRightLabel1Selected();
						} finally {
							Callback.onClick_EXIT();
						}
					}
				});
	}

	@Override
	public void displayLabel2(final String recarga, final int recargaColor, final String caducidad, final int caducidadColor, final int borderColor,
					final boolean isBoldRecarga, final boolean displayChevron) {
		displayLabel(R.id.dashboard_right_label_recarga, recarga, recargaColor, caducidad, caducidadColor, borderColor, isBoldRecarga, displayChevron, new OnClickListener() {
			@Override
			public void onClick(final View v) {
				Callback.onClick_ENTER(v);
				try {
					presenter.optionRightLabel2Selected();
				} finally {
					Callback.onClick_EXIT();
				}
			}
		});
	}

	@Override
	public void displayLabel3(final String title, final int color, final String subtitle, final int colorSubtitle, final int bottomColor,
					final boolean isBoldLabel, final boolean displayChevron) {
		displayLabel(R.id.dashboard_right_label_promociones, title, color, subtitle, colorSubtitle, bottomColor, isBoldLabel, displayChevron,
						new OnClickListener() {
					@Override
					public void onClick(final View v) {
						Callback.onClick_ENTER(v);
						try {
							presenter.optionRightLabel3Selected();
						} finally {
							Callback.onClick_EXIT();
						}
					}
				});
	}

	@Override
	public void hideLabel1() {
		setVisibilityGone(R.id.dashboard_right_label_abono);
	}

	@Override
	public void hideLabel2() {
		setVisibilityGone(R.id.dashboard_right_label_recarga);
	}

	@Override
	public void hideLabel3() {
		setVisibilityGone(R.id.dashboard_right_label_promociones);
	}

	@Override
	public void displayOptionPlan() {
		// Only wires the click; the plan button's visibility and text come from the layout and are
		// not changed here.
		findViewById(R.id.btn_plan).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				Callback.onClick_ENTER(v);
				try {
					presenter.optionPlanSelected();
				} finally {
					Callback.onClick_EXIT();
				}
			}
		});
	}

	@Override
	public void displayOptionActivePacks(String optionActivePacksLine1, int optionActivePacksTextColorLine1, String optionActivePacksLine2,
					int optionActivePacksTextColorLine2) {
		// All three active-pack views become visible and share the same presenter action, so a tap
		// on either text line or on the chevron behaves the same.
		displayOptionActivePacksView(R.id.btn_active_packs_first_line);
		displayOptionActivePacksView(R.id.btn_active_packs_second_line);
		displayOptionActivePacksView(R.id.btn_active_packs_chevron);
		((TextView) findViewById(R.id.btn_active_packs_first_line)).setText(optionActivePacksLine1);
		((TextView) findViewById(R.id.btn_active_packs_first_line)).setTextColor(optionActivePacksTextColorLine1);
		((TextView) findViewById(R.id.btn_active_packs_second_line)).setText(optionActivePacksLine2);
		((TextView) findViewById(R.id.btn_active_packs_second_line)).setTextColor(optionActivePacksTextColorLine2);
	}

	@Override
	public void hideOptionActivePacks() {
		setVisibilityGone(R.id.btn_active_packs_first_line);
		setVisibilityGone(R.id.btn_active_packs_second_line);
		setVisibilityGone(R.id.btn_active_packs_chevron);
	}

	@Override
	public void displayErrorMessage(final String line1, final int textColor1, final String line2, final int textColor2, final String buttonLabel,
					final int buttonLabelTextColor, final int buttonImage) {
		// The error container is made visible before its children are filled, undoing any earlier
		// hideErrorMessage().
		findViewById(R.id.service_error).setVisibility(VISIBLE);
		final TextView noActiveService = (TextView) findViewById(R.id.service_error_title);
		noActiveService.setText(line1);
		noActiveService.setTextColor(textColor1);
		final TextView fallbackMessage = (TextView) findViewById(R.id.service_error_subtitle);
		fallbackMessage.setText(line2);
		fallbackMessage.setTextColor(textColor2);
		final TextView reload = (TextView) findViewById(R.id.service_error_details);
		reload.setText(buttonLabel);
		reload.setTextColor(buttonLabelTextColor);
		final ImageView image = (ImageView) findViewById(R.id.service_error_icon);
		// The button image is a drawable resource id and is applied without a zero check, unlike
		// the optional icons elsewhere in this class.
		image.setImageResource(buttonImage);
	}

	@Override
	public void hideErrorMessage() {
		setVisibilityGone(R.id.service_error);
	}

	@Override
	public void displayButtonPair1Left(final String buttonPairLeftLine1, final int iconResLeft1, final int pairTextColorLeft1,
					final int bottomColorLeft1, final int borderColorLeft1) {
		// Pair 1 and pair 2 reuse the same inner layout ids, so the root id passed here picks
		// which pair's left button is filled.
		displayButtonPairLeft(R.id.bottom_pair_action_recarga_pack, buttonPairLeftLine1, iconResLeft1, pairTextColorLeft1,
						bottomColorLeft1, borderColorLeft1, new OnClickListener() {
					@Override
					public void onClick(final View v) {
						Callback.onClick_ENTER(v);
						try {
							presenter.optionBottomAction1LeftSelected();
						} finally {
							Callback.onClick_EXIT();
						}
					}
				}
		);
	}

	@Override
	public void displayButtonPair1Right(final String buttonPairRightLine1, final int iconResRight1, final int pairTextColorRight1,
					final int bottomColorRight1, final int borderColorRight1) {
		displayButtonPairRight(R.id.bottom_pair_action_recarga_pack, buttonPairRightLine1, iconResRight1, pairTextColorRight1, bottomColorRight1,
						borderColorRight1, new OnClickListener() {
					@Override
					public void onClick(final View v) {
						Callback.onClick_ENTER(v);
						try {
							presenter.optionBottomAction1RightSelected();
						} finally {
							Callback.onClick_EXIT();
						}
					}
				}
		);
	}

	@Override
	public void hideButtonPair1() {
		// Hiding the root collapses both the left and the right button of the pair.
		setVisibilityGone(R.id.bottom_pair_action_recarga_pack);
	}

	@Override
	public void displayButtonPair2Left(final String buttonPairLeftLine2, final int iconResLeft2, final int pairTextColorLeft2,
					final int bottomColorLeft2, final int borderColorLeft2) {
		displayButtonPairLeft(R.id.bottom_pair_action_factura_pago, buttonPairLeftLine2, iconResLeft2, pairTextColorLeft2,
						bottomColorLeft2, borderColorLeft2, new OnClickListener() {
					@Override
					public void onClick(final View v) {
						Callback.onClick_ENTER(v);
						try {
							presenter.optionBottomAction2LeftSelected();
						} finally {
							Callback.onClick_EXIT();
						}
					}
				}
		);
	}

	@Override
	public void displayButtonPair2Right(final String buttonPairRightLine2, final int iconResRight2, final int pairTextColorRight2,
					final int bottomColorRight2, final int borderColorRight2) {
		displayButtonPairRight(R.id.bottom_pair_action_factura_pago, buttonPairRightLine2, iconResRight2, pairTextColorRight2, bottomColorRight2,
						borderColorRight2, new OnClickListener() {
					@Override
					public void onClick(final View v) {
						Callback.onClick_ENTER(v);
						try {
							presenter.optionBottomAction2RightSelected();
						} finally {
							Callback.onClick_EXIT();
						}
					}
				}
		);
	}

	@Override
	public void hideButtonPair2() {
		setVisibilityGone(R.id.bottom_pair_action_factura_pago);
	}

	@Override
	public void hideButtonDataAdditionalOption() {
		TextView buttonDataAdditionalOption = (TextView) findViewById(R.id.graph_data_icon);
		// The circle keeps its 1.5 dp stroke width but gets colour 0, which is fully transparent,
		// and a transparent fill, so only the tinted icon remains visible.
		buttonDataAdditionalOption.setText(null);
		GradientDrawable background = (GradientDrawable) buttonDataAdditionalOption.getBackground();
		background.setStroke(dpToPx(1.5f), 0);
		background.setColor(Color.TRANSPARENT);
		// Index 0 of getCompoundDrawables() is the left drawable. The layout must provide one,
		// otherwise this throws a NullPointerException.
		buttonDataAdditionalOption.getCompoundDrawables()[0].setColorFilter(ContextCompat.getColor(getContext(), R.color.action_bar), PorterDuff.Mode.SRC_IN);
	}

	@Override
	public void displayButtonDataAdditionalOption(final String buttonDataLine3Option, final int textColorLine3, final int circleColorLine3, final int borderColorLine3) {
		TextView buttonDataAdditionalOption = (TextView) findViewById(R.id.graph_data_icon);
		buttonDataAdditionalOption.setText(buttonDataLine3Option);
		buttonDataAdditionalOption.setTextColor(textColorLine3);
		GradientDrawable background = (GradientDrawable) buttonDataAdditionalOption.getBackground();
		// The circle background is a GradientDrawable from the layout. Its stroke and fill are set
		// separately so the border and the inside can differ in colour.
		background.setStroke(dpToPx(1.5f), borderColorLine3);
		background.setColor(circleColorLine3);
		// The left icon is tinted with the text colour so that the icon and the label match.
		buttonDataAdditionalOption.getCompoundDrawables()[0].setColorFilter(textColorLine3, PorterDuff.Mode.SRC_IN);
		buttonDataAdditionalOption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				Callback.onClick_ENTER(v);
				try {
					presenter.dataAdditionalOptionSelected();
				} finally {
					Callback.onClick_EXIT();
				}
			}
		});
	}

	@Override
	public void displayBottomMessage(final String message, final int iconResId, final int buttonLabelTextColor, final int circleColorBottom, final int borderColorBottom) {
		findViewById(R.id.bottom_message).setVisibility(VISIBLE);
		final TextView forwardingInfo = (TextView) findViewById(R.id.bottom_message_text);
		forwardingInfo.setText(message);
		forwardingInfo.setTextColor(buttonLabelTextColor);
		final ImageView forwardingIcon = (ImageView) findViewById(R.id.bottom_message_icon);
		// A resource id of 0 means there is no icon; the icon is removed with GONE so the text can
		// take its place.
		if (iconResId == 0) {
			forwardingIcon.setVisibility(GONE);
		} else {
			forwardingIcon.setVisibility(VISIBLE);
			forwardingIcon.setImageResource(iconResId);
		}
		final View messageIndicator = findViewById(R.id.bottom_message);
		// The bottom message container is looked up a second time to restyle its rounded
		// background with a 1.5 dp border and a fill colour.
		final GradientDrawable messageIndicatorBackground = (GradientDrawable) messageIndicator.getBackground();
		messageIndicatorBackground.setStroke(dpToPx(1.5f), borderColorBottom);
		messageIndicatorBackground.setColor(circleColorBottom);
	}

	@Override
	public void hideBottomMessage() {
		setVisibilityGone(R.id.bottom_message);
	}

	@Override
	public void displayDataAdditionalLabel(final String dataAdditionalLabel, final int dataAdditionalLabelTextColor) {
		TextView dataAdditionalLabelView = (TextView) findViewById(R.id.data_additional_label);
		// Made visible here because hideDataAdditionalLabel() uses GONE, and an earlier hide must
		// be undone before the label is shown again.
		dataAdditionalLabelView.setVisibility(VISIBLE);
		dataAdditionalLabelView.setText(dataAdditionalLabel);
		dataAdditionalLabelView.setTextColor(dataAdditionalLabelTextColor);
		dataAdditionalLabelView.setOnClickListener(new OnClickListener() {

			@Override public void onClick(final View v) {
				Callback.onClick_ENTER(v);
				try {
					presenter.dataAdditionalLabelSelected();
				} finally {
					Callback.onClick_EXIT();
				}
			}
		});
	}

	@Override
	public void hideDataAdditionalLabel() {
		setVisibilityGone(R.id.data_additional_label);
	}

	@Override
	public void selectTabLocal() {
		// The selected tab gets the selected background and the action bar colour on both its text
		// and icon; the other tab is reset to the normal background and grey, so exactly one tab
		// looks selected.
		final View tabLocal = findViewById(R.id.dashboard_tab_local);
		setViewBackground(tabLocal, R.drawable.tab_background_selected);
		setTabForegroundColor(tabLocal, R.color.action_bar);
		final View tabRoaming = findViewById(R.id.dashboard_tab_roaming);
		setViewBackground(tabRoaming, R.drawable.tab_background_normal);
		setTabForegroundColor(tabRoaming, R.color.title_gray);
	}

	@Override
	public void selectTabRoaming() {
		// Mirror of selectTabLocal: the roaming view receives the selected look and the local view
		// the normal one.
		final View tabLocal = findViewById(R.id.dashboard_tab_roaming);
		setViewBackground(tabLocal, R.drawable.tab_background_selected);
		setTabForegroundColor(tabLocal, R.color.action_bar);
		final View tabRoaming = findViewById(R.id.dashboard_tab_local);
		setViewBackground(tabRoaming, R.drawable.tab_background_normal);
		setTabForegroundColor(tabRoaming, R.color.title_gray);
	}

	@Override
	public void displayTabs(final String tabLocalText, final int tabLocalIcon, final String tabRoamingText, final int tabRoamingIcon) {
		// The tab strip is shown first; displayTab then fills each tab and attaches its presenter
		// callback.
		findViewById(R.id.dashboard_tabs).setVisibility(VISIBLE);
		displayTab(R.id.dashboard_tab_local, tabLocalText, tabLocalIcon, new DashboardComponentView.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Callback.onClick_ENTER(v);
				try {
					presenter.tabLocalSelected();
				} finally {
					Callback.onClick_EXIT();
				}
			}
		});
		displayTab(R.id.dashboard_tab_roaming, tabRoamingText, tabRoamingIcon, new DashboardComponentView.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Callback.onClick_ENTER(v);
				try {
					presenter.tabRoamingSelected();
				} finally {
					Callback.onClick_EXIT();
				}
			}
		});
	}

	@Override
	public void hideTabs() {
		setVisibilityGone(R.id.dashboard_tabs);
	}

	private void displayButtonPairLeft(final int rootRes, final String label, final int iconResId, final int textColor,
					final int backgroundBottomColor, final int backgroundBorderColor, final View.OnClickListener eventListener) {
		findViewById(rootRes).setVisibility(VISIBLE);
		// The lookup is scoped to the pair root because both pairs contain a view with the same
		// left_pair_action id.
		final RelativeLayout pairActionView = (RelativeLayout) findViewById(rootRes).findViewById(R.id.left_pair_action);
		pairActionView.setOnClickListener(eventListener);
		// The background must be a LayerDrawable containing the two layer ids below; the casts
		// fail if the layout's drawable is changed to another type.
		final LayerDrawable backgroundStroke1 = (LayerDrawable) pairActionView.getBackground();
		final GradientDrawable bottomBorder = (GradientDrawable) backgroundStroke1.findDrawableByLayerId(R.id.pair_action_outter_border);
		// The outer layer gets a 1.5 dp border and the fill colour; the inner layer gets a thinner
		// 0.8 dp border in the same colour, which gives a doubled outline.
		bottomBorder.setStroke(dpToPx(1.5f), backgroundBorderColor);
		bottomBorder.setColor(backgroundBottomColor);
		final GradientDrawable topBorder = (GradientDrawable) backgroundStroke1.findDrawableByLayerId(R.id.pair_action_inner_border);
		topBorder.setStroke(dpToPx(0.8f), backgroundBorderColor);
		final TextView textView = (TextView) pairActionView.findViewById(R.id.left_pair_action_text);
		textView.setText(label);
		textView.setTextColor(textColor);
		final ImageView imageView = (ImageView) pairActionView.findViewById(R.id.left_pair_action_icon);
		// A resource id of 0 hides the icon. Otherwise the icon is shown and tinted with the text
		// colour, so the icon always matches the label.
		if (iconResId == 0) {
			imageView.setVisibility(GONE);
		} else {
			imageView.setVisibility(VISIBLE);
			imageView.setImageResource(iconResId);
			imageView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
		}
	}

	/**
	 * Same steps as displayButtonPairLeft, using the right-hand child ids inside the same pair
	 * root.
	 */
	private void displayButtonPairRight(final int rootRes, final String label, final int iconResId, final int textColor,
					final int backgroundBottomColor, final int backgroundBorderColor, final View.OnClickListener eventListener) {
		findViewById(rootRes).setVisibility(VISIBLE);
		final RelativeLayout pairActionView = (RelativeLayout) findViewById(rootRes).findViewById(R.id.right_pair_action);
		pairActionView.setOnClickListener(eventListener);
		final LayerDrawable backgroundStroke1 = (LayerDrawable) pairActionView.getBackground();
		final GradientDrawable bottomBorder = (GradientDrawable) backgroundStroke1.findDrawableByLayerId(R.id.pair_action_outter_border);
		bottomBorder.setStroke(dpToPx(1.5f), backgroundBorderColor);
		bottomBorder.setColor(backgroundBottomColor);
		final GradientDrawable topBorder = (GradientDrawable) backgroundStroke1.findDrawableByLayerId(R.id.pair_action_inner_border);
		topBorder.setStroke(dpToPx(0.8f), backgroundBorderColor);
		final TextView textView = (TextView) pairActionView.findViewById(R.id.right_pair_action_text);
		textView.setText(label);
		textView.setTextColor(textColor);
		final ImageView imageView = (ImageView) pairActionView.findViewById(R.id.right_pair_action_icon);
		if (iconResId == 0) {
			imageView.setVisibility(GONE);
		} else {
			imageView.setVisibility(VISIBLE);
			imageView.setImageResource(iconResId);
			imageView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
		}
	}

	private void displayTab(final int id, final String tabText, final int tabIcon, final DashboardComponentView.OnClickListener clickListener) {
		// The tab text is upper-cased using the default locale. A null text stays null, so it
		// clears the label instead of throwing.
		final View tab = findViewById(id);
		((TextView) tab.findViewById(R.id.dashboard_tab_text)).setText(tabText == null ? null : tabText.toUpperCase());
		((ImageView) tab.findViewById(R.id.dashboard_tab_icon)).setImageResource(tabIcon);
		tab.setOnClickListener(clickListener);
	}

	private void setViewBackground(final View view, final int resid) {
		// Replaces the whole background with the resource drawable; this is how the tab selection
		// methods switch between the selected and normal shapes.
		view.setBackground(ContextCompat.getDrawable(context, resid));
	}

	private void setTabForegroundColor(final View tab, final int color) {
		// The resource id is resolved to a colour int, which is then used for both the tab label
		// and the SRC_IN tint of its icon.
		final int foregroundColor = ContextCompat.getColor(context, color);
		((TextView) tab.findViewById(R.id.dashboard_tab_text)).setTextColor(foregroundColor);
		((ImageView) tab.findViewById(R.id.dashboard_tab_icon)).setColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN);
	}

	private void setTabsPadding(final TextView tabLocal, final TextView tabRoaming) {
		// Applies 15 dp of padding on all four sides of both tab labels. With an xdpi of 320, that
		// is 15 × 2 = 30 px per side.
		int padding = dpToPx(15);
		tabLocal.setPadding(padding, padding, padding, padding);
		tabRoaming.setPadding(padding, padding, padding, padding);
	}

	private int dpToPx(final float dp) {
		DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
		// Converts using the horizontal physical dpi divided by DENSITY_DEFAULT (160). For
		// example, 1.5 dp at an xdpi of 320 gives round(1.5 × 2) = 3 px.
		return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	private void displayLabel(final int root, final String labelText, final int labelTextColor, final String description, final int descriptionColor, final int colorBottom,
					final boolean isBoldLabel, final boolean displayChevron, final OnClickListener eventListener) {
		View rootView = findViewById(root);
		rootView.setVisibility(VISIBLE);
		final TextView label = (TextView) rootView.findViewById(R.id.dashboard_right_label_title);
		label.setText(labelText);
		label.setTextColor(labelTextColor);
		final TextView labelValue = (TextView) rootView.findViewById(R.id.dashboard_right_label_subtitle);
		labelValue.setText(description);
		labelValue.setTextColor(descriptionColor);
		final View rootBar = rootView.findViewById(R.id.dashboard_right_label_bar);
		rootBar.setBackgroundColor(colorBottom);
		// Both branches take the same horizontal space. A bold label gets a 1 dp bar with a 2 dp
		// left margin, and a normal one gets a 3 dp bar with no left margin, so 1 + 2 = 3 dp
		// either way.
		if (isBoldLabel) {
			// The existing layout params are changed in place, and their top margin is kept while
			// the left, right and bottom margins are reset.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootBar.getLayoutParams();
			params.width = dpToPx(1);
			params.setMargins(dpToPx(2), params.topMargin, 0, 0);
		} else {
			rootBar.getLayoutParams().width = dpToPx(3);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootBar.getLayoutParams();
			params.setMargins(0, params.topMargin, 0, 0);
		}
		// INVISIBLE rather than GONE keeps the chevron's space, so the label text does not shift
		// when the chevron is hidden.
		rootView.findViewById(R.id.dashboard_right_label_chevron).setVisibility(displayChevron ? VISIBLE : INVISIBLE);
		rootView.setOnClickListener(eventListener);
	}

	private void displayOptionActivePacksView(int rootRes) {
		findViewById(rootRes).setVisibility(VISIBLE);
		// Called once for each of the three active-pack views, giving each one its own listener
		// for the same presenter action.
		findViewById(rootRes).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				Callback.onClick_ENTER(v);
				try {
					presenter.optionActivePacksSelected();
				} finally {
					Callback.onClick_EXIT();
				}
			}
		});
	}

	private void displayGraphBar(int rootRes, int percentage, boolean animation) {
		ProgressBar progressBar = (ProgressBar) findViewById(rootRes);
		// Forces a redraw before animating, so the bar repaints from its current state.
		progressBar.invalidate();
		// With animation the bar starts full and falls to the target: for a percentage of 40 it
		// runs from 100 down to 40. Without animation it moves from its current progress, so an
		// unchanged value produces no visible movement. Either way the run lasts 1500 ms and
		// decelerates.
		ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", animation? 100 : progressBar.getProgress(), percentage );
		animator.setDuration(1500);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.start();
	}

	private boolean isSmallTextSize(String text) {
		// Four characters or more counts as long: "999" keeps the normal size and "1000" switches
		// to the small one.
		return text.length() >= 4;
	}

	private void setPlanAvailableValuesAttributes(int rootRes, String line1, int textColorLine1, boolean smallFont) {
		((TextView) findViewById(rootRes)).setText(line1);
		((TextView) findViewById(rootRes)).setTextColor(textColorLine1);
		// getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
		// avoid scaling it a second time.
		if (smallFont) {
			((TextView) findViewById(rootRes)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (getResources().getDimension(R.dimen.dashboard_available_text_size_small)));
		} else {
			((TextView) findViewById(rootRes)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (getResources().getDimension(R.dimen.dashboard_available_text_size)));
		}
	}

	private void setVisibilityGone(int rootRes) {
		// GONE removes the view from layout, so the neighbouring views close the gap; every hide
		// method in this class relies on this helper.
		findViewById(rootRes).setVisibility(GONE);
	}

	private void registerReceiver() {
		try {
			// The receiver may have been set to null by an earlier detach, so a new one is created
			// before registering.
			if (changeTabReceiver == null) {
				changeTabReceiver = new ChangeTabReceiver();
			}
			// Any local broadcast with the action "CHANGE_TAB_EVENT" sent through
			// LocalBroadcastManager will reach the presenter. A failure here is only logged, so
			// attaching the view never throws from this step.
			LocalBroadcastManager.getInstance(context).registerReceiver(changeTabReceiver, new IntentFilter("CHANGE_TAB_EVENT"));
		} catch (Exception e) {
			LogUtils.e(TAG, "registerReceiver: ", e);
		}
	}

	private void unregisterReceiver() {
		try {
			// Failures are logged and swallowed, so detaching the view never throws from this
			// step; the reference is cleared only when unregistering succeeds.
			LocalBroadcastManager.getInstance(context).unregisterReceiver(changeTabReceiver);
			changeTabReceiver = null;
		} catch (Exception e) {
			LogUtils.e(TAG, "unregisterReceiver: ", e);
		}
	}

	/**
	 * Inner class rather than static, because it needs this view's presenter field.
	 */
	public class ChangeTabReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores the intent's contents; the presenter alone decides which tab to show and
			// calls back selectTabLocal or selectTabRoaming.
			presenter.handleChangeTab();
		}
	}
}
