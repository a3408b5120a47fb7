/*
 * Shows one editable row per friend-number slot the plan allows, fills rows from keyboard input or
 * the contact picker, checks them, and after a cost confirmation hands the list to the presenter
 * for update. onCreate creates the presenter and asks it to load numbers. The presenter answers
 * through showFriendNumbers, which sets friendNumbersFactura, inflates the rows into itemViews and
 * records originalNumbers. The add button then runs collectNumbers, then showConfirmDialog, whose
 * positive button calls updateFriendNumbers, and the presenter answers with showTransactionsDialog
 * or showServerError. Until showFriendNumbers has run, the methods that loop over maxNumbers have
 * no friendNumbersFactura or rows to work on; errorIndices is filled by checks and consumed by
 * showErrorMessage.
 */
package ar.com.fenroto.app.activities.friendnumbers;

import com.dynatrace.android.callback.Callback;
import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import ar.com.fenroto.app.activities.base.BaseActivitySlideMenuActionBarBack;
import ar.com.fenroto.app.utils.DateUtils;
import ar.com.fenroto.app.utils.FriendNumbersUtils;
import ar.com.fenroto.app.view.AlertDialogHandler;
import ar.com.fenroto.app.view.CustomTextView;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.FreeNumberFactura;
import ar.com.fenroto.domain.FriendNumbersFactura;
import ar.com.fenroto.domain.FriendNumbersStatusFactura;
import ar.com.fenroto.domain.ServerErrorResponse;

import com.component.progressbarwheel.ProgressWheel;
import com.personal.bandar.app.helper.BandarPermissionManager;

import mobile.app.core.R;
import mobile.app.core.features.events.FriendNumbersChangedEvent;
import mobile.app.core.features.presenters.FriendNumbersEditFacturaPresenter;
import mobile.app.core.features.views.FriendNumbersEditFacturaView;
import mobile.app.core.validation.FreeNumberValidator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FriendNumbersEditFacturaActivity extends BaseActivitySlideMenuActionBarBack implements FriendNumbersEditFacturaView {

    /**
     * Request code for the contact picker started by each row's contact button; onActivityResult
     * acts only on this code.
     */
    private static final int PICK_CONTACT = 1;

    /**
     * Read only in showTransactionsDialog, for the billing cycle close date.
     */
    @Inject
    public Repository repository;

    public CustomTextView remainingNumbersText;
    public LinearLayout numbersContainer;
    public ProgressWheel progressWheel;
    public ScrollView contentScroll;
    public CustomTextView errorText;
    public View errorContainer;
    /**
     * Created in onCreate and detached with true in onDestroy.
     */
    public FriendNumbersEditFacturaPresenter presenter;
    /**
     * Last list accepted by collectNumbers, kept between the add button and the confirmation
     * dialog's positive button.
     */
    public List<FreeNumberFactura> freeNumbers;
    /**
     * Row whose contact button was pressed last; -1 until then. applyPickedNumber and
     * fillNumberFields index itemViews with it.
     */
    public int selectedIndex = -1;
    /**
     * One inflated row per slot, in slot order, so list index equals slot index for every loop
     * bounded by maxNumbers.
     */
    public List<View> itemViews = new ArrayList<>();
    /**
     * Set by showFriendNumbers; its status gives the slot count and limits, and its numbers are
     * replaced before an update.
     */
    public FriendNumbersFactura friendNumbersFactura;
    @Inject
    public FriendNumbersUtils friendNumbersUtils;
    public View overlay;
    /**
     * Number text per slot as loaded, null for slots that had none; collectNumbers uses it to
     * choose CREATE or MODIFY.
     */
    public List<String> originalNumbers = new ArrayList<>();
    /**
     * Slot indices to highlight; filled by checks or server errors and cleared at the end of
     * showErrorMessage.
     */
    public List<Integer> errorIndices = new ArrayList<>();
    /**
     * These three fields are scratch references, reassigned for each row a loop touches, so they
     * hold only the last row visited.
     */
    public Spinner typeSpinner;
    public EditText subscriberField;
    public EditText areaCodeField;
    /**
     * True while an update request is outstanding; onBackPressed ignores back presses while it is
     * set.
     */
    public boolean loading;
    /**
     * Read once at construction and compared in setBackgroundCompat.
     */
    public int sdkVersion = android.os.Build.VERSION.SDK_INT;


    public FriendNumbersEditFacturaActivity() {
        super(R.string.friend_numbers_title, R.layout.friend_numbers_edit_factura_layout, "Edicion NA");
    }

    /**
     * Each lifecycle override reports to the imported Callback before calling the base
     * implementation.
     */
    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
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
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        // Presenter is detached before the base class tears the activity down.
        presenter.detach(true);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        super.trackScreen();
        // The presenter exists before loadFriendNumbers at the end of onCreate, so its callbacks
        // have a view to reach.
        presenter = new FriendNumbersEditFacturaPresenter(this);
        progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);

        numbersContainer = (LinearLayout) findViewById(R.id.ll_numbers_container);
        Button addButton = (Button) findViewById(R.id.btn_add);
        errorText = (CustomTextView) findViewById(R.id.tv_error_message);
        errorContainer = findViewById(R.id.content_error_message);
        contentScroll = (ScrollView) findViewById(R.id.sv_content);
        overlay = findViewById(R.id.overlay);
        remainingNumbersText = (CustomTextView) findViewById(R.id.tv_remaining_numbers);

        // collectNumbers returns null after it has already shown an error, so null needs no
        // handling here; an empty list means every slot was blank.
        addButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Callback.onClick_ENTER(view);
               try {
                   List<FreeNumberFactura> freeNumbers = collectNumbers();
                   if (freeNumbers != null) {
                       if (!freeNumbers.isEmpty()) {
                           FriendNumbersEditFacturaActivity.this.freeNumbers = freeNumbers;
                           showConfirmDialog();
                       } else {
                           showErrorMessage(getResources().getString(R.string.friend_numbers_list_empty_error_message));
                       }
                   }
               } finally {
                   Callback.onClick_EXIT();
               }
           }
       });
        // Starts the load; rows appear only when showFriendNumbers is called back.
        presenter.loadFriendNumbers();
    }

    /**
     * The message embeds the transaction price; only the positive button stores freeNumbers into
     * friendNumbersFactura, sends the update and sets loading.
     */
    public final void showConfirmDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    friendNumbersFactura.setNumbers(freeNumbers);
                    presenter.updateFriendNumbers(friendNumbersFactura);
                    loading = true;
                    dialog.dismiss();

                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                }
            }
        };


        getActivity();
        AlertDialogHandler.createAlertDialogWith2Buttons(this, "",
                getString(R.string.friend_numbers_costing_dialog, friendNumbersFactura.getStatus().getTransactions().getPrice()),
                getResources().getString(R.string.friend_numbers_change_button), dialogClickListener, getResources().getString(R.string.re_charge_title), dialogClickListener).show();

    }

    /**
     * Builds the outgoing list from the rows, or returns null after showing an error. Each row's
     * text is area code followed by subscriber, for example "11" and "12345678" give "1112345678".
     * Blank rows are skipped, a negative result from validateNumber or a non-empty validator code
     * marks the row, and a repeated number stops the scan. Given 3 slots with rows "",
     * "1112345678", "1112345678" and the same type, slot 2 repeats slot 1 when
     * FreeNumberFactura.equals treats them as equal, so errorIndices becomes [2] and the repeat
     * message is shown.
     */
    public final List<FreeNumberFactura> collectNumbers() {
        boolean valid = true;
        boolean itemError = false;
        List<FreeNumberFactura> newFreeNumbers = new ArrayList<FreeNumberFactura>();

        for (int i = 0; i < friendNumbersFactura.getStatus().getFriendNumbers().getMaxNumbers(); i++) {
            subscriberField = (EditText) itemViews.get(i).findViewById(R.id.et_prefix);
            areaCodeField = (EditText) itemViews.get(i).findViewById(R.id.et_area_code);

            String number = areaCodeField.getText().toString() + subscriberField.getText().toString();

            /** Si el numero no esta vacio accedo al mismo**/
            if (!"".equals(number)) {

                // Results of 0 or more are taken as the parsed number; negative results fall to
                // the else branch as invalid.
                long finalNumber = friendNumbersUtils.validateNumber(number);

                /** Si el numero es reconocido como un valor positivo creo el FreeNumberFactura**/
                if (finalNumber >= 0) {
                    FreeNumberFactura freeNumber = new FreeNumberFactura();
                    freeNumber.setNumber(finalNumber);

                    /** Valido el numero y obtengo el error correspondiente (si existiera)**/
                    String errorCode = FreeNumberValidator.getInstance().validate(freeNumber);
                    if (!"".equals(errorCode)) {
                        valid = false;
                        errorIndices.add(i);
                    }

                    typeSpinner = (Spinner) itemViews.get(i).findViewById(R.id.spin_type);
                    // Spinner position 1 is sent as LAND and any other position as
                    // PERSONAL_MOBILE.
                    if (typeSpinner.getSelectedItemPosition() == 1) {
                        freeNumber.setType("LAND");
                    } else {
                        freeNumber.setType("PERSONAL_MOBILE");
                    }

                    /** Si se encuentra el numero original vacio/nulo(osea que no estaba asociado de antes)  le asocio la nueva acción "CREATE"
                     * y sino le asocio la acción "MODIFY"**/
                    if (originalNumbers.size() <= i || originalNumbers.get(i) == null) freeNumber.setAction("CREATE");
                    else freeNumber.setAction("MODIFY");

                    /** Chequea si el numero creado por el Usuario ya fue elegido, si fue elegido entonces obtiene un error**/
                    if (newFreeNumbers.contains(freeNumber)) {
                        // Only the repeated row stays marked, dropping marks from earlier invalid
                        // rows.
                        errorIndices.clear();
                        errorIndices.add(i);
                        itemError = true;
                        focusItem(i);
                        break;
                    }

                    newFreeNumbers.add(freeNumber);

                    /** El numero es negativo y se encontro un error **/
                } else {
                    errorIndices.add(i);
                    valid = false;
                }
            }
        }
        // Resets all row highlights; errorIndices is untouched so showErrorMessage can re-mark
        // rows.
        clearErrorHighlights();
        // Error en el numero
        if (!valid) {
            if (errorIndices.size() == 1) showErrorMessage(getResources().getString(R.string.friend_numbers_error_invalid_number));
            else showErrorMessage(getResources().getString(R.string.friend_numbers_error_invalid_numbers));
            return null;

            // Error de number repetido
        } else if (itemError) {
            showErrorMessage(getResources().getString(R.string.friend_numbers_item_error_message));
            return null;
        }

        // On success any earlier error text is hidden before the list is returned.
        errorText.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        return newFreeNumbers;
    }

    @Override
    public void showTransactionsDialog() {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().post(new FriendNumbersChangedEvent());
                getActivity();
                FriendNumbersEditFacturaActivity.this.finish();
            }
        };
        String dateString;
        if (!" ".equals(repository.getBalanceCicleCloseDate()))
            dateString = DateUtils.getDateServerFormatString(repository.getBalanceCicleCloseDate());
        else
            dateString = getResources().getString(R.string.txt_end_bill);

        String message;

        if (friendNumbersFactura.getStatus().getTransactions().getAvailable() == 1) {
            message = getResources().getString(R.string.error_message_first_trans_on_end_bill, dateString);
        } else if (friendNumbersFactura.getStatus().getTransactions().getAvailable() == 2) {
            message = getResources().getString(R.string.error_message_second_trans_on_end_bill, dateString);
        } else {
            message = getResources().getString(R.string.error_message_third_trans_on_end_bill, friendNumbersFactura.getStatus().getTransactions().getAvailable() - 1, dateString);
        }

        getActivity();
        AlertDialogHandler.createSimpleAlertDialog(this, "", message,
                getResources().getString(R.string.modify_plan_tope_dialog_button_text), dialogClickListener).show();
        // The request has ended, so the overlay goes and back presses work again.
        overlay.setVisibility(View.GONE);
        loading = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        final List<String> numbers = presenter.getContactNumbers(data.getData());
                        if (numbers != null && !numbers.isEmpty()) {
                            if (numbers.size() == 1) {
                                applyPickedNumber(numbers.get(0));
                            } else {
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        applyPickedNumber(numbers.get(which));
                                        dialog.dismiss();
                                    }
                                };
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                                CharSequence[] numbersArray = new CharSequence[numbers.size()];
                                builder.setTitle(presenter.getContactName(data.getData()));
                                for (int i = 0; i < numbers.size(); i++) {
                                    numbersArray[i] = numbers.get(i);
                                }

                                builder.setItems(numbersArray, dialogClickListener);
                                android.app.AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        } else {
                            showMessage(getString(R.string.friend_number_no_number_contact));
                        }
                    } catch (SecurityException exception) {
                        // Reading the contact can throw SecurityException without READ_CONTACTS;
                        // the permission is requested again when the manager allows it, or the
                        // user is sent to settings.
                        if (BandarPermissionManager.myShouldShow(this, Manifest.permission.READ_CONTACTS)) {
                            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{(Manifest.permission.READ_CONTACTS)}, 1);
                        } else {
                            BandarPermissionManager.showGoToConfigDialog(Manifest.permission.READ_CONTACTS, this);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Splits the picked number through the presenter; when both parts are found they fill the
     * selected row, otherwise that row is marked, the invalid message shown and its fields
     * emptied. A null number is ignored.
     */
    public final void applyPickedNumber(String number) {
        if (number != null) {
            String areaCode = presenter.getAreaCode(number);
            String prefix = presenter.getPrefix(number);
            if (areaCode != null && prefix != null) {
                fillNumberFields(areaCode, prefix);
                clearErrorHighlights();
            } else {
                errorIndices.clear();
                errorIndices.add(selectedIndex);
                showErrorMessage(getString(R.string.friend_numbers_error_invalid_numbers));
                fillNumberFields("", "");
            }
        }
    }

    /**
     * Writes into the row at selectedIndex, so a contact button must have been pressed first.
     */
    public final void fillNumberFields(String areCode, String prefix) {
        final View myView = itemViews.get(selectedIndex);
        final EditText areaCodeField = (EditText) myView.findViewById(R.id.et_area_code);
        areaCodeField.setText(areCode);
        final EditText prefixField = (EditText) myView.findViewById(R.id.et_prefix);
        prefixField.setText(prefix);
    }

    @Override
    public void onBackPressed() {
        // While loading, back presses are swallowed so the user stays until the request ends.
        if (!loading) super.onBackPressed();
    }

    @Override
    public void showFriendNumbers(FriendNumbersFactura friendNumbers) {
        // Copies the loaded list so rows read a snapshot of it.
        List<FreeNumberFactura> numbers = new ArrayList<FreeNumberFactura>(friendNumbers.getNumbers());

        remainingNumbersText.setText(friendNumbersUtils.getRemainingNumbers(friendNumbers));
        boolean removeOtherMobileNumber;

        // Passed to populateItem as its noOtherNumbers flag.
        if (friendNumbers.getStatus().getFriendNumbers().getMaxNumbers() == 0) removeOtherMobileNumber = true;
        else removeOtherMobileNumber = false;

        friendNumbersFactura = friendNumbers;
        for (int i = 0; i < friendNumbers.getStatus().getFriendNumbers().getMaxNumbers(); i++) {
            final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Row layout is resolved through the plan category utilities and inflated without a
            // parent.
            final View item = inflater.inflate(getPlanCategoryUtils().getLayoutId(R.layout.friend_numbers_item_layout), null);

            typeSpinner = (Spinner) item.findViewById(R.id.spin_type);
            typeSpinner.setAdapter(createTypeAdapter(friendNumbers.getStatus()));

            typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Callback.onItemSelected_ENTER(view, position);
                    try {
                        // Spinner position 2 hides the row's number label; any other position
                        // shows it.
                        setItemLabelHidden(item, parent.getSelectedItemPosition() == 2);
                    } finally {
                        Callback.onItemSelected_EXIT();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            if (i < numbers.size()) {
                populateItem(numbers, removeOtherMobileNumber, i, item);
            }

            // Each row's button captures its own slot index.
            setContactButtonListener(item, i);

            // Rows are added in slot order to an empty list, so index i is always the list end.
            itemViews.add(i, item);
            numbersContainer.addView(item);
        }
        progressWheel.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);
    }

    /**
     * selectedIndex is set before the picker starts so onActivityResult fills the row that
     * launched it.
     */
    public final void setContactButtonListener(View item, final int index) {
        item.findViewById(R.id.btn_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                try {
                    Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
                    contactPickerIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                    selectedIndex = index;
                    startActivityForResult(contactPickerIntent, PICK_CONTACT);
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        });
    }

    /**
     * With no other-mobile allowance the spinner uses one item array, otherwise another; the array
     * chosen fixes which type sits at each position.
     */
    public final ArrayAdapter<CharSequence> createTypeAdapter(FriendNumbersStatusFactura status) {
        ArrayAdapter<CharSequence> adapter;

        if (status.getOtherMobileNumbers().getMaxNumbers() == 0)
            adapter = ArrayAdapter.createFromResource(this, R.array.friend_numbers_gsm, getPlanCategoryUtils().getLayoutId(R.layout.spinner_item));
        else
            adapter = ArrayAdapter.createFromResource(this, R.array.friend_numbers_types, getPlanCategoryUtils().getLayoutId(R.layout.spinner_item));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    public final void setItemLabelHidden(View item, Boolean isHidden) {
        if (isHidden) {
            item.findViewById(R.id.tv_number_label).setVisibility(View.INVISIBLE);
        } else {
            item.findViewById(R.id.tv_number_label).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Part 0 of the split number goes to the area code field and part 1 to the subscriber field. A
     * null entry leaves the row blank and records nothing in originalNumbers.
     */
    public final void populateItem(List<FreeNumberFactura> numbers, boolean noOtherNumbers, int i, View item) {
        FreeNumberFactura number = numbers.get(i);
        if (number != null) {
            String[] numberParts = friendNumbersUtils.splitNumber(number.getNumber().toString());
            subscriberField = (EditText) item.findViewById(R.id.et_prefix);
            subscriberField.setText(numberParts[1]);
            areaCodeField = (EditText) item.findViewById(R.id.et_area_code);
            areaCodeField.setText(numberParts[0]);
            applyItemType(item, typeSpinner, number, noOtherNumbers);
            // Insert at i so originalNumbers lines up with slot indices. Skipped earlier slots are
            // padded with null so they still count as CREATE.
            while (originalNumbers.size() < i) originalNumbers.add(null);
            originalNumbers.add(i, areaCodeField.getText().toString() + subscriberField
                    .getText().toString());
        }
    }

    /**
     * PERSONAL_MOBILE selects position 0 and OTHER_MOBILE position 1; LAND selects 2 when
     * noOtherNumbers is set, else 1, and is the only type that hides the label. Other types leave
     * the spinner as it is.
     */
    public final void applyItemType(View item, Spinner typeSpinner, FreeNumberFactura number, boolean noOtherNumbers) {

        if ("PERSONAL_MOBILE".equals(number.getType())) {
            typeSpinner.setSelection(0);
            setItemLabelHidden(item,false);


        } else if ("OTHER_MOBILE".equals(number.getType())) {
            typeSpinner.setSelection(1);
            setItemLabelHidden(item,false);

        } else if ("LAND".equals(number.getType())) {
            if (noOtherNumbers) {
                typeSpinner.setSelection(2);
            } else {
                typeSpinner.setSelection(1);
            }
            setItemLabelHidden(item,true);

        }
    }

    @Override
    public void showServerError(ServerErrorResponse errorResponse) {
        overlay.setVisibility(View.GONE);
        loading = false;
        clearErrorHighlights();
        errorIndices.clear();
        if (errorResponse != null && errorResponse.getEntity() != null) {
            for (FreeNumberFactura number : errorResponse.getEntity()) {
                for (int i = 0; i < friendNumbersFactura.getStatus().getFriendNumbers().getMaxNumbers(); i++) {

                    subscriberField = (EditText) itemViews.get(i).findViewById(R.id.et_prefix);
                    areaCodeField = (EditText) itemViews.get(i).findViewById(R.id.et_area_code);

                    String prefix = areaCodeField.getText().toString();
                    prefix += subscriberField.getText().toString();
                    if (prefix.equals(number.getNumber().toString()) && number.getHasError() && !errorIndices.contains(i)) {
                        errorIndices.add(i);
                        break;
                    }
                }
            }
            // The server message may be swapped for a local one based on the code and the plan
            // limits.
            showErrorMessage(resolveErrorMessage(errorResponse.getMessage(), errorResponse.getCode()));
        }
    }

    /**
     * Code 7004 with no other-mobile allowance gives the GSM message when land allowance is also
     * 0, else the land-only message. Code 7003 with no land allowance gives the GSM message. Any
     * other case keeps the server message. Example: code "7004", other-mobile 0, land 2 gives the
     * land-only message.
     */
    public final String resolveErrorMessage(String message, String errorCode) {
        if (!"7004".equals(errorCode) || friendNumbersFactura.getStatus().getOtherMobileNumbers().getMaxNumbers() != 0) {
            if ("7003".equals(errorCode) && friendNumbersFactura.getStatus().getLandNumbers().getMaxNumbers() == 0) {
                message = getString(R.string.friend_number_update_gsm_error);
            }
        } else if (friendNumbersFactura.getStatus().getLandNumbers().getMaxNumbers() == 0) {
            message = getString(R.string.friend_number_update_gsm_error);
        } else {
            message = getString(R.string.friend_number_update_land_allowed_only_error);
        }
        return message;
    }

    /**
     * Shows the text, then walks every row: the first marked row gets focus, marked rows get error
     * divider colours (plus an error spinner background in the black theme) and the rest get
     * normal dividers.
     */
    public final void showErrorMessage(String message) {
        boolean focusSet = false;
        showMessage(message);

        for (int i = 0; i < friendNumbersFactura.getStatus().getFriendNumbers().getMaxNumbers(); i++) {
            if (errorIndices.contains(i)) {
                if (!focusSet) {
                    focusItem(i);
                    focusSet = true;
                }
                if (getPlanCategoryUtils().isBlack()) {
                    setBackgroundCompat(itemViews.get(i).findViewById(R.id.spin_type),getResources().getDrawable(R.drawable.spinner_background_black_error));
                    itemViews.get(i).findViewById(R.id.item_divider).setBackgroundColor(getResources().getColor(R.color.f_black_item_divider_error));
                } else {
                    itemViews.get(i).findViewById(R.id.item_divider).setBackgroundColor(getResources().getColor(R.color.f_default_item_divider_error));
                }
            } else {
                if (!getPlanCategoryUtils().isBlack()) {
                    itemViews.get(i).findViewById(R.id.item_divider).setBackgroundColor(getResources().getColor(R.color.f_default_item_divider));
                } else {
                    itemViews.get(i).findViewById(R.id.item_divider).setBackgroundColor(getResources().getColor(R.color.f_black_item_divider));
                }
            }
        }
        // Clearing here means each error display starts from fresh indices.
        errorIndices.clear();
    }

    /**
     * Hides and empties the error text and restores normal row dividers; spinner backgrounds are
     * reset only in the black theme.
     */
    public final void clearErrorHighlights() {
        errorText.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        errorText.setText("");
        for (int i = 0; i < friendNumbersFactura.getStatus().getFriendNumbers().getMaxNumbers(); i++) {

            if (getPlanCategoryUtils().isBlack()) {
                itemViews.get(i).findViewById(R.id.item_divider).setBackgroundColor(getResources().getColor(R.color.f_black_item_divider));
                setBackgroundCompat(itemViews.get(i).findViewById(R.id.spin_type),getResources().getDrawable(R.drawable.spinner_background_black));
            } else {
                itemViews.get(i).findViewById(R.id.item_divider).setBackgroundColor(getResources().getColor(R.color.f_default_item_divider));

            }
        }
    }

    public final void setBackgroundCompat(View view, Drawable drawable) {
        // Below API 16 the older setBackgroundDrawable is used, since setBackground exists only
        // from that level on.
        if (sdkVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**
     * Shows text without touching row highlights.
     */
    public final void showMessage(String message) {
        errorText.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.VISIBLE);
        errorText.setText(message);
    }

    public final void focusItem(int i) {
        // Focus moves to the remaining-numbers text before the row's area code field, and the
        // keyboard is forced visible only when the field accepts focus.
        remainingNumbersText.requestFocus();
        if (itemViews.get(i).findViewById(R.id.et_area_code).requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void showProgress() {
        progressWheel.setVisibility(View.VISIBLE);
        contentScroll.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        // Hides both the progress wheel and the content.
        progressWheel.setVisibility(View.GONE);
        contentScroll.setVisibility(View.GONE);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showOverlay() {
        // Overlay and loading change together, so back presses stay blocked while the overlay
        // shows.
        overlay.setVisibility(View.VISIBLE);
        loading = true;
    }

    @Override
    public void hideOverlay() {
        overlay.setVisibility(View.GONE);
        loading = false;
    }
}
