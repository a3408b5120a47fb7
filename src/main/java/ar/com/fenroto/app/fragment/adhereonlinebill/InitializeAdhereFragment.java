/*
 * First screen of the adhere flow: it asks its model for the alarm settings as soon as the
 * activity exists and reacts to the model's callbacks. While loading, a progress view is shown. On
 * success both views are hidden and the flow moves to TermsAndConditionsFragment. On error, an
 * error box is shown whose button closes the activity.
 */
package ar.com.fenroto.app.fragment.adhereonlinebill;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ar.com.fenroto.R;
import ar.com.fenroto.app.MiCuentaApp;
import ar.com.fenroto.app.utils.PlanCategoryUtils;
import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.app.viewlistener.AdhereFragmentListener;
import ar.com.fenroto.app.viewlistener.InitializeAdhereFragmentListener;
import ar.com.fenroto.app.viewmodel.InitializeAdhereFragmentModel;

import com.dynatrace.android.callback.Callback;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

/**
 * Vista del fragment de inicialización para Adhere On Line Bill
 */
public class InitializeAdhereFragment extends AdhereOnLineBillFragment implements InitializeAdhereFragmentListener,
        AdhereFragmentListener {

    @InjectView(R.id.initialize_adhere_fragment_error_button)
    private Button acceptErrorButton;

    private View.OnClickListener acceptListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Callback.onClick_ENTER(v);
            // Accepting the error ends the whole flow rather than retrying the request.
            getActivity().finish();
            Callback.onClick_EXIT();
        }
    };

    @InjectView(R.id.initialize_adhere_fragment_error_container)
    private LinearLayout container;

    /**
     * Main view
     */
    private FrameLayout mainView;

    /**
     * Model con las logicas de negocio y de la clase
     */
    private InitializeAdhereFragmentModel model;

    @InjectView(R.id.initialize_adhere_fragment_progress)
    private View progress;

    @Inject
    private PlanCategoryUtils planCategoryUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of whichever layout variant PlanCategoryUtils picks must be a FrameLayout for
        // this cast.
        this.mainView = (FrameLayout) inflater.inflate(
                this.planCategoryUtils.getLayoutId(R.layout.initialize_adhere_on_line_bill_fragment), null);
        return this.mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The accept listener is attached before getData, so the error button already works if the
        // model reports a failure right away.
        this.acceptErrorButton.setOnClickListener(this.acceptListener);
        // The model receives this fragment as its listener and must be injected before getData
        // starts the request.
        this.model = new InitializeAdhereFragmentModel(this);
        RoboguiceUtils.inject(this.model);
        this.model.getData();
    }

    @Override
    public String getFragmentTitle() {
        return MiCuentaApp.getAppContext().getString(R.string.initialize_adhere_fragment_title);
    }

    @Override
    public void onStartGetAlarmsSettings() {
        this.progress.setVisibility(View.VISIBLE);
        this.container.setVisibility(View.GONE);
    }

    @Override
    public void onFinishGetAlarmsSettings() {
        this.progress.setVisibility(View.GONE);
        this.container.setVisibility(View.GONE);
        // The screen is left without any user action once the settings load.
        nextFragment();
    }

    @Override
    public void onErrorGetAlarmsSettings() {
        this.progress.setVisibility(View.GONE);
        this.container.setVisibility(View.VISIBLE);
    }

    @Override
    public Fragment getNext() {
        return new TermsAndConditionsFragment();
    }

    @Override
    public Fragment getPrevious() {
        // No previous screen, so previousFragment finishes the activity.
        return null;
    }

    @Override
    public String getFragmentGAName() {
        return null;
    }

}
