/*
 * Shows the terms and conditions step with accept and cancel buttons. Accept sends an analytics
 * event and asks TermsAndConditionsFragmentModel for the alarm settings; the model's callbacks
 * show the progress, move on to ConfirmDataAdhereFragment on success, or show an alert on failure.
 * Cancel finishes the hosting activity, and getPrevious returns null.
 */
package ar.com.fenroto.app.fragment.adhereonlinebill;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ar.com.fenroto.R;
import ar.com.fenroto.app.MiCuentaApp;
import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.utils.PlanCategoryUtils;
import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.app.view.AlertDialogHandler;
import ar.com.fenroto.app.viewlistener.AdhereFragmentListener;
import ar.com.fenroto.app.viewlistener.TermsAndConditionsFragmentListener;
import ar.com.fenroto.app.viewmodel.TermsAndConditionsFragmentModel;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.Plan;

import com.dynatrace.android.callback.Callback;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

public class TermsAndConditionsFragment extends
        AdhereOnLineBillFragment implements TermsAndConditionsFragmentListener,
        AdhereFragmentListener {

    @Inject
    private PlanCategoryUtils           planCategoryUtils;
    @InjectView(R.id.term_and_conditions_progress)
    private RelativeLayout              progress;
    @InjectView(R.id.terms_and_conditions_adhere_on_line_bill_fragment_cancel_button)
    private Button                      cancelButton;
    @InjectView(R.id.terms_and_conditions_adhere_on_line_bill_fragment_accept_button)
    private Button                      acceptButton;

    private FrameLayout                 mainView;
    private TermsAndConditionsFragmentModel model;

    @Inject
    private Repository                  repo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout id is resolved through planCategoryUtils.getLayoutId and inflated with no
        // parent.
        mainView = (FrameLayout) inflater
                .inflate(
                        planCategoryUtils.getLayoutId(R.layout.terms_and_conditions_adhere_on_line_bill_fragment),
                        null);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The model calls back on this fragment and is injected before the buttons are wired, so a
        // click can never reach a model that is not ready.
        model = new TermsAndConditionsFragmentModel(this);
        RoboguiceUtils.inject(model);

        cancelButton.setOnClickListener(cancelListener);
        acceptButton.setOnClickListener(acceptListener);
    }

    /**
     * The market sent to analytics is read from a newly constructed Plan; model.getData then
     * drives the GetAlarmsSettings callbacks.
     */
    View.OnClickListener acceptListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Callback.onClick_ENTER(v);
            Plan plan = new Plan();
            googleAnalyticsTrackerHelper.trackOnLineBillTermsAndCond(plan
                    .getMarket());
            model.getData();
            Callback.onClick_EXIT();
        }

    };

    @Override
    public String getFragmentTitle() {
        return MiCuentaApp.getAppContext().getString(R.string.terms_and_conditions_adhere_fragment_title);
    }

    @Override
    public Fragment getNext() {
        // Accepting the terms always leads to the data confirmation step.
        return new ConfirmDataAdhereFragment();
    }

    @Override
    public void onStartGetAlarmsSettings() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishGetAlarmsSettings() {
        // The progress is left visible, because the fragment is replaced by the next step.
        nextFragment();
    }

    @Override
    public void onErrorGetAlarmsSettings() {
        // The progress is hidden and the alert only dismisses, so accept can be pressed again.
        progress.setVisibility(View.GONE);
        AlertDialogHandler
                .createSimpleAlertDialog(
                        getActivity(),
                        "",
                        getResources()
                                .getString(
                                        R.string.initilize_adhere_fragment_text_error),
                        getResources()
                                .getString(R.string.accept_button_label),
                        dialogClickListener).show();
    }

    /**
     * Injected like the other fields and used by acceptListener; its place after the methods makes
     * no difference to injection.
     */
    @Inject
    private GoogleAnalyticsTrackerHelper googleAnalyticsTrackerHelper;

    View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Callback.onClick_ENTER(v);
            // Cancelling closes the whole hosting activity rather than going back one step.
            getActivity().finish();
            Callback.onClick_EXIT();
        }
    };

    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Dismissing is the only response; no other state changes.
            dialog.dismiss();
        }
    };

    @Override
    public String getFragmentGAName() {
        // Screen name reported to analytics for this step.
        return "TerminosYCondicionesFOL";
    }

    @Override
    public Fragment getPrevious() {
        // Null: this is the first step of the flow, with nothing before it.
        return null;
    }
}
