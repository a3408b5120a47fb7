/*
 * Second step of the flow for unsubscribing from the online bill. It shows the stored address and
 * line number, and the confirm button opens a confirm/cancel dialog whose accept button tells the
 * model to unsubscribe. The model reports progress through the listener callbacks, which toggle a
 * progress overlay and show an error dialog or a success dialog. From the success dialog the user
 * either closes the flow, which posts OnLineBillUnsuscribeEvent, or jumps to the address screen.
 * Going back marks the model as cancelled and returns to InitializeUnsuscribeFragment.
 */
package ar.com.fenroto.app.fragment.unsuscribeonlinebill;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ar.com.fenroto.R;
import ar.com.fenroto.app.MiCuentaApp;
import ar.com.fenroto.app.activities.bandar.AddressBandarActivity;
import ar.com.fenroto.app.event.EditEmailSuccessEvent;
import ar.com.fenroto.app.event.OnLineBillUnsuscribeEvent;
import ar.com.fenroto.app.utils.PlanCategoryUtils;
import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.app.view.AlertDialogHandler;
import ar.com.fenroto.app.viewlistener.AdhereFragmentListener;
import ar.com.fenroto.app.viewlistener.ConfirmDataUnsuscribeFragmentListener;
import ar.com.fenroto.app.viewmodel.ConfirmDataUnsuscribeFragmentModel;

import com.google.inject.Inject;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.loginmobile.LoginMobileImpl;
import com.personal.loginmobileuser.entity.User;
import com.personal.loginmobileuser.exception.LoginMobileException;
import com.personal.loginmobileuser.listeners.ListenerUserInterface;

import de.greenrobot.event.EventBus;

import roboguice.inject.InjectView;

public class ConfirmDataUnsuscribeFragment extends UnsuscribeOnLineBillFragment implements ConfirmDataUnsuscribeFragmentListener, AdhereFragmentListener{

	@InjectView(R.id.confirm_data_unsuscribe_fragment_container)
	private LinearLayout containerFragment;

	@InjectView(R.id.confirm_data_unsuscribe_fragment_address_street_number)
	private TextView street;

	@InjectView(R.id.confirm_data_unsuscribe_fragment_address_province)
	private TextView province;

	@InjectView(R.id.confirm_data_unsuscribe_fragment_address_city)
	private TextView city;

	@InjectView(R.id.confirm_data_unsuscribe_fragment_address_fragment_button)
	private Button confirmButton;

	@InjectView(R.id.confirm_data_unsuscribe_fragment_progress)
	private RelativeLayout containerProgress;

	/**
	 * Root returned from onCreateView. The inflated layout must have a FrameLayout at its root, or
	 * the cast throws ClassCastException.
	 */
	private FrameLayout mainView;

	/**
	 * Assigned in onActivityCreated. Every listener below that touches the model assumes it has
	 * already been set.
	 */
	private ConfirmDataUnsuscribeFragmentModel model;

	@Inject
	private PlanCategoryUtils planCategoryUtils;

	@InjectView(R.id.confirm_data_unsuscribe_fragment_edit_address_container)
	private LinearLayout editAdressLayout;

	@InjectView(R.id.confirm_data_unsuscribe_fragment_number_content)
	private TextView lineNumber;

	/**
	 * Confirm button handler. It does not start anything itself: only the accept button of the
	 * dialog it opens triggers the unsubscribe request.
	 */
	private View.OnClickListener acceptListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			AlertDialogHandler.createAlertDialogWith2Buttons(getActivity(), "",
					getResources().getString(R.string.on_line_bill_unsuscribe_confirm_dialog),
					getResources().getString(R.string.accept_button_label), dialogClickAcceptListener, getResources().getString(R.string.cancel),dialogClickCancelListener).show();
		}
	};

	/**
	 * First button of the success dialog. It posts OnLineBillUnsuscribeEvent on the default
	 * EventBus before finishing the activity, so subscribers learn of the change.
	 */
	DialogInterface.OnClickListener dialogClickSuccessListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			EventBus.getDefault().post(new OnLineBillUnsuscribeEvent());
			getActivity().finish();
		}
	};

	DialogInterface.OnClickListener dialogClickErrorListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	DialogInterface.OnClickListener dialogClickAcceptListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Starts the request. The outcome arrives later through onStartOnLineBillUnsuscribe,
			// onErrorOnLineBillUnsuscribe or onSuccessOnLineBillUnsuscribe.
			model.unsuscribeServiceOnLineBill();
		}
	};

	DialogInterface.OnClickListener dialogClickCancelListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	/**
	 * Second button of the success dialog. It opens AddressBandarActivity and finishes the current
	 * activity, so the user does not come back to the completed flow.
	 */
	DialogInterface.OnClickListener dialogClickSeeAddressListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			Intent configAddressIntent = new Intent(getActivity(), AddressBandarActivity.class);
			startActivity(configAddressIntent);
			getActivity().finish();
		}
	};

	/**
	 * Unlike the see-address path, this leaves the current activity running, so the user returns
	 * to this screen after editing.
	 */
	View.OnClickListener editAddressListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivity(new Intent(getActivity(), AddressBandarActivity.class));
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// planCategoryUtils turns the base layout id into the id that is actually inflated. The
		// null parent means no container layout params are applied to the root.
		mainView =  (FrameLayout) inflater.inflate(planCategoryUtils.getLayoutId(R.layout.confirm_data_unsuscribe_on_line_bill_fragment), null);
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The model gets this fragment as its listener and receives its injected dependencies
		// before any call. setView reads the address fields right after getAddress returns, so
		// only values the model holds by then are shown.
		model = new ConfirmDataUnsuscribeFragmentModel(this);
		RoboguiceUtils.inject(model);
		model.getAddress();
		setView();

		editAdressLayout.setOnClickListener(editAddressListener);

	}

	/**
	 * Wires the confirm button and copies street, city, province and line number from the model
	 * into their text views.
	 */
	private void setView(){
		confirmButton.setOnClickListener(acceptListener);
		street.setText(model.getStreet());
		city.setText(model.getCity());
		province.setText(model.getProvince());
		setLineNumber();

	}

	@Override
	public String getFragmentTitle() {
		return MiCuentaApp.getAppContext().getString(R.string.on_line_bill_unsuscribe_confirm_data_title);
	}

	@Override
	public String getFragmentGAName() {
		return "ConfigDomicilioFOL";
	}

	@Override
	public Fragment getNext() {
		// Null makes nextFragment finish the activity, because this is the last step.
		return null;
	}

	@Override
	public Fragment getPrevious() {
		// Flags the model as cancelled on every call, before the first step is rebuilt.
		model.setCancelled(true);
		return new InitializeUnsuscribeFragment();
	}

	public void onEvent(EditEmailSuccessEvent event){
	}

	@Override
	public void onStartOnLineBillUnsuscribe() {
		// The overlay stays visible until the error or success callback hides it.
		containerProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onErrorOnLineBillUnsuscribe() {
		containerProgress.setVisibility(View.GONE);
		AlertDialogHandler.createSimpleAlertDialog(getActivity(), "",
				getResources().getString(R.string.on_line_bill_unsuscribe_error),
				getResources().getString(R.string.accept_button_label), dialogClickErrorListener).show();
	}

	@Override
	public void onSuccessOnLineBillUnsuscribe() {
		// Hides the overlay, then offers two choices: close the flow through
		// dialogClickSuccessListener, or open the address screen through
		// dialogClickSeeAddressListener.
		containerProgress.setVisibility(View.GONE);
		AlertDialogHandler.createAlertDialogWith2Buttons(getActivity(), "",
				getResources().getString(R.string.on_line_bill_unsuscribe_success),
				getResources().getString(R.string.confirm_data_unsuscribe_fragment_address_fragment_button), dialogClickSuccessListener, getResources().getString(R.string.see_address),dialogClickSeeAddressListener).show();
	}

	/**
	 * First fills lineNumber from the model's value, converted with String.valueOf. A later
	 * asynchronous result from currentLineListener may overwrite it.
	 */
	private void setLineNumber(){
		String number = String.valueOf(model.getLineNUmber());
		lineNumber.setText(number);

		// Without a cached line number, ask the login service for the current user's line
		if(model.getLineNUmber()== null || number == null || number.equals("") ){
			// The login client is built from the application config's login-mobile configuration,
			// and it delivers the user data to currentLineListener.
			LoginMobileImpl.get(getActivity(), BandarApplication.get().getConfig().
					getLoginMobileConfiguration()).getData(getActivity(), currentLineListener);
		}
	}

	/**
	 * Writes the user's line number into lineNumber. If the user or its line is null, the
	 * resulting NullPointerException is caught and the text stays as it was. Errors are ignored in
	 * the same way.
	 */
	private ListenerUserInterface currentLineListener = new ListenerUserInterface() {
		@Override
		public void onComplete(User user) {
			try {
				lineNumber.setText(user.getLineUser().getLineNumber());

			} catch (NullPointerException e) {

			}
		}
		@Override
		public void onError(LoginMobileException exception) {

		}
	};

}
