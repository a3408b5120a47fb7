/*
 * First step of the flow. On creation it asks its model for the next expiration date and appends
 * it, or "No disponible", to the label's existing text. Pressing the button calls model.getData.
 * When the GetAddress callback finishes, nextFragment moves on to ConfirmDataUnsuscribeFragment;
 * on error it hides the progress overlay and shows a dialog. Both start callbacks show the same
 * progress overlay.
 */
package ar.com.fenroto.app.fragment.unsuscribeonlinebill;

import android.content.DialogInterface;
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
import ar.com.fenroto.app.utils.PlanCategoryUtils;
import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.app.view.AlertDialogHandler;
import ar.com.fenroto.app.viewlistener.AdhereFragmentListener;
import ar.com.fenroto.app.viewlistener.InitializeUnsuscribeFragmentListener;
import ar.com.fenroto.app.viewlistener.NextExpirationDateListener;
import ar.com.fenroto.app.viewmodel.InitializeUnsuscribeFragmentModel;

import com.google.inject.Inject;

import roboguice.inject.InjectView;

public class InitializeUnsuscribeFragment extends UnsuscribeOnLineBillFragment implements InitializeUnsuscribeFragmentListener, AdhereFragmentListener, NextExpirationDateListener{

	@InjectView(R.id.initialize_unsuscribe_fragment_next_expiration_date)
	private TextView nextExpirationDate;
	
	@InjectView(R.id.initialize_unsuscribe_fragment_button)
	private Button initializeButton;
	
	@InjectView(R.id.initialize_unsuscribe_fragment_container)
	private LinearLayout fragmentContainer;

	@InjectView(R.id.initialize_unsuscribe_fragment_progress)
	private RelativeLayout progressContainer;

	private FrameLayout mainView;
	
	@Inject
	private PlanCategoryUtils planCategoryUtils;
	
	/**
	 * Built before model is assigned, but it reads model only on click, which happens after
	 * onActivityCreated has set it.
	 */
	private View.OnClickListener initializeListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			model.getData();
		}
	};
	
	private InitializeUnsuscribeFragmentModel model;

	/**
	 * Shared by the error dialog; it only closes the dialog and leaves the user on this step.
	 */
	DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
		dialog.dismiss();
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView =  (FrameLayout) inflater.inflate(planCategoryUtils.getLayoutId(R.layout.initialize_unsuscribe_on_line_bill_fragment), null);
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The fragment is passed as both constructor arguments, and it implements both listener
		// interfaces the model reports to. Injection happens before the first request.
		model = new InitializeUnsuscribeFragmentModel(this, this);
		RoboguiceUtils.inject(model);
		model.getNextExpirationDate();

		// The listener is attached only once the model exists, so a click cannot reach a null
		// model.
		initializeButton.setOnClickListener(initializeListener);
	}

	@Override
	public void onStartGetAddress() {
		progressContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinishGetAddress() {
		// Navigates through getNext without hiding the progress overlay first.
		nextFragment();
	}

	@Override
	public void onErrorGetAddress() {
		progressContainer.setVisibility(View.GONE);
		AlertDialogHandler.createSimpleAlertDialog(getActivity(), "",
				getResources().getString(R.string.initialize_unsuscribe_error),
				getResources().getString(R.string.accept_button_label), dialogClickListener).show();
	}

	@Override
	public String getFragmentTitle() {
		return MiCuentaApp.getAppContext().getString(R.string.on_line_bill_unsuscribe_title);
	}

	@Override
	public String getFragmentGAName() {
		return "DesuscripcionFOL";
	}

	@Override
	public Fragment getNext() {
		// A fresh instance on each call. nextFragment calls this twice and uses only the second
		// instance.
		return new ConfirmDataUnsuscribeFragment();
	}

	@Override
	public Fragment getPrevious() {
		// Null means previousFragment finishes the activity, because this is the first step.
		return null;
	}

	@Override
	public void onStartNextExpirationDate() {
		progressContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinishNextExpirationDate(String date) {
		progressContainer.setVisibility(View.GONE);
		// Appends to whatever text the label already holds. For example, a label "L" and date "D"
		// become "L D".
		nextExpirationDate.setText(nextExpirationDate.getText()+ " " +date);
	}

	@Override
	public void onErrorNextExpirationDate() {
		progressContainer.setVisibility(View.GONE);
		nextExpirationDate.setText(nextExpirationDate.getText() + " " + "No disponible");
	}
}
