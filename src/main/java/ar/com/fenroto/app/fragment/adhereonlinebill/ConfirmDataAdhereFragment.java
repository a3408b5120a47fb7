/*
 * Shows the line number and billing email the user confirms before adhering to electronic bills,
 * then moves on to the alarm settings screen. The model is created with this fragment as its
 * listener. It requests the email on each resume and reports it through the onGetEmail callbacks.
 * An EditEmailSuccessEvent or an edit error makes the fragment reread the email the model holds in
 * the repository. The line number comes from the model, and when that is empty it is fetched
 * through the login mobile service and stored in the repository.
 */
package ar.com.fenroto.app.fragment.adhereonlinebill;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.fenroto.R;
import ar.com.fenroto.app.MiCuentaApp;
import ar.com.fenroto.app.activities.bandar.FOLEditMailActivity;
import ar.com.fenroto.app.event.EditEmailSuccessEvent;
import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.utils.PlanCategoryUtils;
import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.app.viewlistener.AdhereFragmentListener;
import ar.com.fenroto.app.viewlistener.ConfirmDataAdhereFragmentListener;
import ar.com.fenroto.app.viewmodel.ConfirmDataAdhereFragmentModel;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.Plan;

import com.dynatrace.android.callback.Callback;
import com.google.inject.Inject;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.loginmobile.LoginMobileImpl;
import com.personal.loginmobileuser.entity.User;
import com.personal.loginmobileuser.exception.LoginMobileException;
import com.personal.loginmobileuser.listeners.ListenerUserInterface;

import de.greenrobot.event.EventBus;

import roboguice.inject.InjectView;

/**
 * Vista del fragment de confirmación de Data para Adhere On Line Bill.
 */
public class ConfirmDataAdhereFragment extends AdhereOnLineBillFragment implements ConfirmDataAdhereFragmentListener,
        AdhereFragmentListener {

    @Inject
    private GoogleAnalyticsTrackerHelper googleAnalyticsTrackerHelper;

    @InjectView(R.id.confirm_data_adhere_on_line_fragment_button)
    private LinearLayout button;

    @InjectView(R.id.confirm_data_adhere_on_line_fragment_email)
    private TextView email;

    @InjectView(R.id.confirm_data_adhere_on_line_fragment_email_container)
    private View editEmailView;

    @InjectView(R.id.confirm_data_adhere_on_line_fragment_line_number)
    private TextView lineNumber;

    /**
     * Main view
     */
    private FrameLayout mainView;

    @Inject
    private Repository repo;

    /**
     * Model con las logicas de negocio y de la clase
     */
    private ConfirmDataAdhereFragmentModel model;

    /**
     * Opens FOLEditMailActivity. The Callback enter and exit calls wrap the click for Dynatrace
     * monitoring, as in the other click handlers here.
     */
    private View.OnClickListener editMailViewlistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Callback.onClick_ENTER(v);
            startActivity(new Intent(getActivity(), FOLEditMailActivity.class));
            Callback.onClick_EXIT();
        }
    };

    @Inject
    private PlanCategoryUtils planCategoryUtils;

    /**
     * Receives the line looked up by setLineNumber. Errors are ignored, so the label keeps
     * whatever the model gave.
     */
    private ListenerUserInterface currentLineListener = new ListenerUserInterface() {

        @Override
        public void onError(LoginMobileException e) {
        }

        @Override
        public void onComplete(User user) {
            // A null user or null line user throws on the first call and is swallowed, leaving
            // both the label and the repository unchanged.
            try {
                lineNumber.setText(user.getLineUser().getLineNumber());
                repo.setLineNumber(user.getLineUser().getLineNumber());
            } catch (NullPointerException e) {
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // PlanCategoryUtils picks the layout variant from the base id, so the root of every
        // variant must be a FrameLayout for this cast to hold.
        this.mainView = (FrameLayout) inflater.inflate(
                this.planCategoryUtils.getLayoutId(R.layout.confirm_data_adhere_on_line_bill_fragment), null);
        return this.mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The model must be built and injected before setLineNumber below and before onResume,
        // since both call it.
        this.model = new ConfirmDataAdhereFragmentModel(this);
        RoboguiceUtils.inject(this.model);
        // Registers for EditEmailSuccessEvent, which onEvent handles, so the email is refreshed
        // after the edit screen completes. It is unregistered in onDestroyView.
        EventBus.getDefault().register(this);

        this.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                // A freshly built Plan supplies the market sent to analytics, and then
                // nextFragment moves to SettingAlarmsAdhereFragment.
                Plan plan = new Plan();
                ConfirmDataAdhereFragment.this.googleAnalyticsTrackerHelper.trackOnLineBillConfirmData(plan.getMarket());
                nextFragment();
                Callback.onClick_EXIT();
            }
        });

        setLineNumber();
        this.editEmailView.setOnClickListener(editMailViewlistener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the email on every resume, so coming back from the edit screen refreshes it;
        // the answer arrives in one of the onGetEmail callbacks.
        this.model.getEmailRequest();
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onActivityCreated, so the bus stops delivering events to
        // this fragment once its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public String getFragmentTitle() {
        return MiCuentaApp.getAppContext().getString(R.string.confirm_data_adhere_fragmet_title);
    }

    @Override
    public Fragment getNext() {
        return new SettingAlarmsAdhereFragment();
    }

    @Override
    public Fragment getPrevious() {
        return new TermsAndConditionsFragment();
    }

    /**
     * EventBus calls this by its onEvent name, on the thread that posted the event.
     */
    public void onEvent(EditEmailSuccessEvent event) {
        getLocalEmail();
    }

    @Override
    public void onStartEditEmail() {
    }

    /**
     * On an edit failure, the email already stored is shown again.
     */
    @Override
    public void onErrorEditEmail() {
        getLocalEmail();
    }

    @Override
    public void onGetEmailUserTarjeta(String email) {
        this.email.setText(email);
    }

    @Override
    public void onGetEmail(String email) {
        this.email.setText(email);
    }

    @Override
    public void onGetEmailUserEnterprise(String email) {
        this.email.setText(email);
    }

    /**
     * Maps the stored email to the label. Null shows the error text, an empty string shows the
     * default text, and anything else shows the email itself; the line number is then refreshed.
     * Any exception, including one from setLineNumber, shows the error text.
     */
    private void getLocalEmail() {
        /** Termino con el proceso de obtencion del email */
        try {
            String email = this.model.getEmailInRepo();
            if (email == null) {
                this.email.setText(getString(R.string.confirm_data_adhere_fragment_email_error));
            } else if ("".equals(email)) {
                this.email.setText(getString(R.string.adhere_set_text_email_default));
            } else {
                this.email.setText(email);
            }
            setLineNumber();
        } catch (Exception e) {
            this.email.setText(getString(R.string.confirm_data_adhere_fragment_email_error));
        }
    }

    /**
     * Shows the model's line at once. Only when that line is null or empty does it start the login
     * mobile lookup, whose currentLineListener fills the label later.
     */
    private void setLineNumber() {
        String number = this.model.getUserLine();
        this.lineNumber.setText(number);
        if (number == null || number.equals("")) {
            LoginMobileImpl.get(
                    getActivity(),
                    BandarApplication.get().getConfig().getLoginMobileConfiguration()
            ).getData(getActivity(), currentLineListener);
        }
    }

    @Override
    public String getFragmentGAName() {
        return "DatosPersonalesFOL";
    }

}
