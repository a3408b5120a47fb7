/*
 * Lets the user add or edit one friend number of a given type. It reads type, number, action and
 * position from the launching intent and hands validation, formatting, contact lookup and saving
 * to a FriendNumbersEditPresenter. On submit, the entered number is checked for emptiness and
 * validity, and its detected type is compared with the screen's type. The result is either an
 * inline message or a confirmation dialog, and accepting that dialog asks the presenter to add or
 * update at the stored position. The presenter answers through the view callbacks, whose integer
 * status codes handleResult turns into a message or a closing dialog.
 */
package ar.com.fenroto.app.activities.friendnumbers;

import com.dynatrace.android.callback.Callback;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import ar.com.fenroto.app.activities.base.BaseActivitySlideMenuActionBarBack;
import ar.com.fenroto.app.utils.ContactUtils;
import ar.com.fenroto.app.view.AlertDialogHandler;
import ar.com.fenroto.app.view.FriendNumberEditView;

import com.personal.bandar.app.helper.BandarPermissionManager;

import ar.com.fenroto.R;
import client.mobile.app.mvp.presenter.FriendNumbersEditPresenter;
import client.mobile.app.mvp.view.FriendNumbersEditTarjetaAbonoView;

import java.util.List;

import javax.inject.Inject;

public class FriendNumbersEditTarjetaAbonoActivity extends BaseActivitySlideMenuActionBarBack implements FriendNumbersEditTarjetaAbonoView {

    /**
     * Request code for the contact picker, matched in onActivityResult; it is separate from the
     * permission request code 1 used there.
     */
    private final static int REQUEST_PICK_CONTACT = 3;

    public FriendNumbersEditPresenter presenter;

    public View progressView;

    public TextView messageView;

    public TextView typeLabel;

    public FriendNumberEditView numberEditView;

    public Button submitButton;

    public ImageView contactButton;

    /**
     * The four fields below are filled from intent extras in bindViews, each -1 when absent:
     * action 0 adds and 1 edits, type picks the label and edit-view mode, number pre-fills the
     * field when positive, and position is the slot passed to the presenter.
     */
    public int action;

    public int type;

    public long number;

    public int position;

    /**
     * Used only by openContacts to launch the contact picker.
     */
    @Inject
    public ContactUtils contactUtils;

    public FriendNumbersEditTarjetaAbonoActivity() {
        super(R.string.friend_numbers_edit_screen_title, R.layout.activity_friend_numbers_edit_tarjeta_abono, "Edicion NA");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Callback is called before super.onCreate, the same pattern every lifecycle override
        // here follows.
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        super.trackScreen();
        // bindViews must run before the checks below, because it both finds the views and loads
        // the action, type and number they read.
        bindViews();
        // The presenter is built here with this activity as its view, after the extras are loaded.
        presenter = new FriendNumbersEditPresenter(this);

        // action 0 adds a new friend number, action 1 edits an existing one
        if (this.action == 0) {
            setTitle(R.string.friend_number_add_title);
            // In add mode the position extra is replaced by the slot the presenter picks for the
            // type; in edit mode the intent's position is kept.
            this.position = presenter.getPositionForType(this.type);
        } else if (this.action == 1) {
            setTitle(R.string.friend_number_edit_title);
        }

        // Type 3 puts the edit view in mode 2; every other type, including the -1 default, uses
        // mode 1.
        if (3 == this.type) {
            this.numberEditView.setView(2);
        } else {
            this.numberEditView.setView(1);
        }

        this.updateTypeLabel();

        // With the -1 default nothing is pre-filled; any positive number is formatted and shown
        // together with its contact name.
        if (this.number > 0) {
            String phone = presenter.formatPhoneNumber(String.valueOf(this.number));
            String name = presenter.getContactName(String.valueOf(this.number));
            numberEditView.setPhoneNumber(phone, name);
        }

        bindContactButton();
        bindSubmitButton();
    }

    /**
     * Any other value, such as the -1 default, leaves the label text as the layout set it.
     */
    public final void updateTypeLabel() {
        switch (this.type) {
            case 1:
                this.typeLabel.setText(R.string.friend_number_type_home);
                break;
            case 0:
                this.typeLabel.setText(R.string.friend_number_type_cellular);
                break;
            case 2:
                this.typeLabel.setText(R.string.friend_number_type_business);
                break;
            case 3:
                this.typeLabel.setText(R.string.friend_number_type_favorite);
                break;
        }
    }

    public final void bindViews() {
        this.messageView = (TextView) findViewById(R.id.friend_number_message);
        this.numberEditView = (FriendNumberEditView) findViewById(R.id.friend_number_edit);
        this.submitButton = (Button) findViewById(R.id.friend_number_submit);
        this.contactButton = (ImageView) findViewById(R.id.friend_number_contacts);
        this.progressView = findViewById(R.id.friend_number_progress);
        this.typeLabel = (TextView) findViewById(R.id.friend_number_type);

        this.type = getIntent().getIntExtra("type", -1);
        this.number = getIntent().getLongExtra("number", -1L);
        this.action = getIntent().getIntExtra("action", -1);
        this.position = getIntent().getIntExtra("position", -1);
    }

    public final void bindContactButton() {
        final FriendNumbersEditTarjetaAbonoActivity instance = this;
        this.contactButton.setOnClickListener(view -> invokeContactsClick(instance, view));
    }

    public final void bindSubmitButton() {
        final FriendNumbersEditTarjetaAbonoActivity instance = this;
        this.submitButton.setOnClickListener(view -> invokeSubmitClick(instance, view));
    }

    // the click is reported to Callback before and after the handler runs
    public static void invokeContactsClick(FriendNumbersEditTarjetaAbonoActivity activity, View view) {
        Callback.onClick_ENTER(view);
        try {
            activity.openContacts(view);
            Callback.onClick_EXIT();
        } catch (Throwable t) {
            Callback.onClick_EXIT();
            // Rethrowing after EXIT keeps the enter and exit calls paired even when the handler
            // fails.
            throw t;
        }
    }

    private void openContacts(View view) {
        contactUtils.openContactsApp(this, REQUEST_PICK_CONTACT);
    }


    public static void invokeSubmitClick(FriendNumbersEditTarjetaAbonoActivity activity, View view) {
        Callback.onClick_ENTER(view);
        try {
            activity.onSubmitClick(view);
            Callback.onClick_EXIT();
        } catch (Throwable t) {
            Callback.onClick_EXIT();
            throw t;
        }
    }

    /**
     * Any action other than 0 or 1 makes submit do nothing.
     */
    private void onSubmitClick(View view) {
        if (this.action == 0) {
            validateNumber();
        } else if (this.action == 1) {
            validateAndCharge();
        }
    }

    /**
     * Same checks as validateNumber, but every confirmation here is a charge dialog. Example:
     * screen type 1 and detected type 2, where neither is 0 or 3, leads to
     * showChargeDialogForType(2), which names the type-2 label. A detected type of 0, a negative
     * detected type, or either side being 3 gives the plain charge dialog. A matching type gives
     * status 2 and no dialog.
     */
    public final void validateAndCharge() {
        String number = numberEditView.getPhoneNumber();
        if (number != null && !"".equals(number.trim())) {
            if (presenter.isValidNumber(number)) {
                // Reached only after isValidNumber accepted the string, which is then parsed as a
                // long for the presenter's type lookup.
                int tipo = this.presenter.getNumberType(Long.parseLong(number));
                if (tipo >= 0) {
                    if (tipo == this.type) {
                        handleResult(2);
                    } else if (tipo == 0 || this.type == 0
                            || tipo == 3 || this.type == 3) {
                        showChargeDialog();
                    } else {
                        showChargeDialogForType(tipo);
                    }
                } else {
                    showChargeDialog();
                }
            } else {
                showStatus(1);
            }
        } else {
            showStatus(0);
        }
    }

    /**
     * Empty or whitespace-only input gives status 0, and a number the presenter rejects gives
     * status 1. Example: screen type 1 and detected type 2 leads to showWrongTypeDialog(2). If
     * either side is 0 or 3, or the detected type is negative, the confirmation omits the type.
     * Accepting either dialog still saves the number.
     */
    public final void validateNumber() {
        String number = numberEditView.getPhoneNumber();
        if (number != null && !"".equals(number.trim())) {
            if (presenter.isValidNumber(number)) {
                int tipo = this.presenter.getNumberType(Long.parseLong(number));
                if (tipo >= 0) {
                    if (tipo == this.type) {
                        handleResult(2);
                    } else if (tipo == 0 || this.type == 0
                            || tipo == 3 || this.type == 3) {
                        showInvalidNumberDialog();
                    } else {
                        showWrongTypeDialog(tipo);
                    }
                } else {
                    showInvalidNumberDialog();
                }
            } else {
                showStatus(1);
            }
        } else {
            showStatus(0);
        }
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showSavingProgress() {
        // Both progress methods hide the inline message and show the progress view; each result
        // and error callback hides it again.
        this.messageView.setVisibility(View.GONE);
        this.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUpdatingProgress() {
        this.messageView.setVisibility(View.GONE);
        this.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveResult(int status) {
        this.progressView.setVisibility(View.GONE);

        handleResult(status);
    }

    /**
     * Code 5 shows the stored dialog and code 4 the undefined-result dialog, and both finish the
     * screen on OK. Every other code becomes an inline message. Besides the presenter callbacks,
     * this is also called locally with 2 (same type) and 6 (contact without phones).
     */
    public final void handleResult(int status) {
        switch (status) {
            case 5:
                showFinishDialog();
                break;
            case 4:
                showLeaveDialog();
                break;
            default:
                showStatus(status);
                break;
        }
    }

    @Override
    public void onUpdateResult(int status) {
        this.progressView.setVisibility(View.GONE);

        handleResult(status);
    }

    @Override
    public void onSaveError() {
        // Errors show no inline message; they show a retry dialog instead.
        this.progressView.setVisibility(View.GONE);

        showRetryDialog();
    }

    @Override
    public void onUpdateError() {
        this.progressView.setVisibility(View.GONE);

        showRetryDialog();
    }

    /**
     * Codes 1 and 3 share the type-dependent invalid message. A code with no case here, such as 4
     * or 5 passed in directly, makes the message view visible with its previous text unchanged.
     */
    public void showStatus(int status) {
        this.messageView.setVisibility(View.VISIBLE);
        switch (status) {
            case 0:
                this.messageView.setText(R.string.friend_number_error_empty);
                break;
            case 1:
                updateMessageForType();
                break;
            case 2:
                this.messageView.setText(R.string.friend_number_error_same_type);
                break;
            case 6:
                this.messageView.setText(R.string.friend_number_error_no_phone);
                break;
            case 3:
                updateMessageForType();
                break;
            default:
                break;
        }
    }


    /**
     * Favorites (type 3) get their own invalid-number text.
     */
    public final void updateMessageForType() {
        if (3 == this.type) {
            this.messageView.setText(R.string.friend_number_error_invalid_favorite);
        } else {
            this.messageView.setText(R.string.friend_number_error_invalid);
        }
    }


    public final void showConfirmDialog(String message) {
        this.messageView.setVisibility(View.GONE);
        // The number is read when the dialog is built and handed to confirmNumber on accept;
        // cancel has no listener, so nothing is saved.
        final String number = this.numberEditView.getPhoneNumber();
        AlertDialog dialog = AlertDialogHandler.createAlertDialogWith2Buttons(this, null, message, getString(R.string.dialog_accept),
                (di, i) -> confirmNumber(number, di, i), getString(R.string.dialog_cancel), null);
        dialog.show();

        // The dialog's message view exists only after show(), so centering must come after it.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
    }

    public final void showInvalidNumberDialog() {
        this.messageView.setVisibility(View.GONE);
        final String number = this.numberEditView.getPhoneNumber();
        String message = getString(R.string.friend_number_confirm_header) + "\n" + number + "\n\n" + getString(R.string.friend_number_confirm_footer);
        showConfirmDialog(message);
    }

    public final void showWrongTypeDialog(int tipo) {
        this.messageView.setVisibility(View.GONE);
        final String number = this.numberEditView.getPhoneNumber();
        // The message is built as the header, a line break, the number, the type phrase and the
        // detected type's label, then a blank line and the footer.
        String message = getString(R.string.friend_number_confirm_header) + "\n" + number + " " + getString(R.string.friend_number_confirm_type) + " " + getTypeLabel(tipo) + ".\n\n"
                + getString(R.string.friend_number_confirm_footer);
        showConfirmDialog(message);
    }

    public final void showChargeDialogForType(int tipo) {
        this.messageView.setVisibility(View.GONE);
        // The presenter's cost string goes after a "$" sign, between the prefix and suffix texts.
        String balance = presenter.getChangeCost();
        String message = getString(R.string.friend_number_charge_type_change) + " " + getTypeLabel(tipo) + ".\n\n"
                + getString(R.string.friend_number_charge_prefix) + " $" + balance + " " + getString(R.string.friend_number_charge_suffix);
        showConfirmDialog(message);
    }


    public final void showChargeDialog() {
        this.messageView.setVisibility(View.GONE);

        String balance = presenter.getChangeCost();
        String message = getString(R.string.friend_number_charge_prefix) + " $" + balance + " " + getString(R.string.friend_number_charge_suffix);
        showConfirmDialog(message);
    }

    private void onContactChosen(List<String> phoneList, DialogInterface dialogInterface, int position) {
        // The index from the list dialog matches phoneNumberList because the items array was
        // filled in the same order.
        String phoneSelected = phoneList.get(position);
        setContactNumber(phoneSelected);
        dialogInterface.dismiss();
    }

    /**
     * Type 3 and any unknown value return an empty string.
     */
    public final String getTypeLabel(int tipo) {
        switch (tipo) {
            case 0:
                return getString(R.string.friend_number_type_cellular);
            case 1:
                return getString(R.string.friend_number_type_home);
            case 2:
                return getString(R.string.friend_number_type_business);
            default:
                break;
        }

        return "";
    }

    /**
     * The presenter parses the string before adding or updating at this.position; any other action
     * value sends nothing.
     */
    private void confirmNumber(String number, DialogInterface dialogInterface, int id) {
        if (action == 0) {
            presenter.addFriendNumber(presenter.parseNumber(number), this.position);
        }
        else if (action == 1) {
            presenter.updateFriendNumber(presenter.parseNumber(number), this.position);
        }
    }

    /**
     * Null input is ignored. If formatting or the name lookup returns null, status 1 is shown
     * instead of filling the field.
     */
    public final void setContactNumber(String phoneNumber) {
        if (phoneNumber != null) {
            String number = presenter.formatPhoneNumber(phoneNumber);
            String name = presenter.getContactName(phoneNumber);
            if (number != null && name != null) {
                showNumber(number, name);
            } else {
                this.showStatus(1);
            }
        }
    }

    public final void showNumber(String phone, String name) {
        this.messageView.setVisibility(View.GONE);
        numberEditView.setPhoneNumber(phone, name);
    }

    /**
     * The single OK button calls presenter.retry().
     */
    public final void showRetryDialog() {
        AlertDialog dialog = AlertDialogHandler.createSimpleAlertDialog(this, null,
                getString(R.string.friend_number_error_retry), getString(R.string.dialog_ok), (dialogInterface, i) ->
                        onRetryClick(dialogInterface, i));
        dialog.show();

    }

    private void onRetryClick(DialogInterface dialogInterface, int i) {
        this.presenter.retry();
    }

    /**
     * This and showFinishDialog differ only in message text; both close the screen on OK.
     */
    public final void showLeaveDialog() {
        AlertDialog dialog = AlertDialogHandler.createSimpleAlertDialog(this, getString(R.string.friend_number_dialog_title),
                getString(R.string.friend_number_result_undefined), getString(R.string.dialog_ok), (dialogInterface, i) -> onExitClick(dialogInterface, i));
        dialog.show();
    }

    private void onExitClick(DialogInterface dialogInterface, int i) {
        finish();
    }

    public final void showFinishDialog() {
        AlertDialog dialog = AlertDialogHandler.createSimpleAlertDialog(this, getString(R.string.friend_number_dialog_title),
                getString(R.string.friend_number_result_stored), getString(R.string.dialog_ok), (dialogInterface, i) -> onFinishClick(dialogInterface, i));
        dialog.show();
    }

    private void onFinishClick(DialogInterface dialogInterface, int i) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_PICK_CONTACT && resultCode == RESULT_OK) {
            try {
                List<String> phoneNumberList = this.presenter.getContactPhoneNumbers(data.getData());
                if (phoneNumberList != null && !phoneNumberList.isEmpty()) {
                    // A single number fills the field directly. Several numbers open a list titled
                    // from the presenter, and none gives status 6.
                    if (phoneNumberList.size() == 1) {
                        String phoneNumber = phoneNumberList.get(0);
                        setContactNumber(phoneNumber);
                    } else {
                        DialogInterface.OnClickListener onContactChosenListener =
                                (dialogInterface, which) -> onContactChosen(phoneNumberList, dialogInterface, which);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(this.presenter.getContactTitle(data.getData()));
                        CharSequence[] phones = new CharSequence[phoneNumberList.size()];
                        for (int i = 0; i < phoneNumberList.size(); i++) {
                            phones[i] = phoneNumberList.get(i);
                        }
                        builder.setItems(phones, onContactChosenListener);
                        builder.create().show();
                    }
                } else {
                    handleResult(6);
                }
            } catch (SecurityException e) {
                // A SecurityException while reading the contact either requests the contacts
                // permission with code 1, when the helper says to show it, or sends the user to
                // the settings dialog.
                if (BandarPermissionManager.myShouldShow(this, Manifest.permission.READ_CONTACTS)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                } else {
                    BandarPermissionManager.showGoToConfigDialog(Manifest.permission.READ_CONTACTS, this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        // The presenter is destroyed before super.onDestroy runs.
        this.presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

}
