/*
 * A card listing free numbers, with a title, a counter, an add button and one row per number
 * carrying edit and delete buttons. init() inflates the layout PlanCategoryUtils picks, finds the
 * fixed children and makes the view model with this view. The add button does nothing until
 * createRows or createOnlyOneRow sets its listener, and those two methods also store the price
 * later used in the delete prompt. Taps go to the model's openAdd, openEdit and openDelete. The
 * listener methods below show the prompts, and a confirmed delete is posted as a
 * ConfirmDeleteEvent on the default EventBus.
 */
package ar.com.fenroto.app.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.fenroto.app.MiCuentaApp;
import ar.com.fenroto.app.utils.PlanCategoryUtils;
import ar.com.fenroto.app.utils.StringUtils;
import ar.com.fenroto.domain.FreeNumberTarjetaAbono;

import de.greenrobot.event.EventBus;

import ar.com.fenroto.R;
import ar.com.fenroto.app.viewlistener.FriendNumbersListTarjetaAbonoFijoViewListener;
import ar.com.fenroto.app.viewmodel.FriendNumbersListTarjetaAbonoFijoViewModel;
import mobile.app.base.features.events.ConfirmDeleteEvent;

import java.util.List;

import javax.inject.Inject;

public class FriendNumbersListTarjetaAbonoFijoView extends LinearLayout implements FriendNumbersListTarjetaAbonoFijoViewListener {

    /**
     * Made by init() for this view, since the model takes its view when it is made.
     */
    @Inject
    public FriendNumbersListTarjetaAbonoFijoViewModel model;

    private LinearLayout containerMain;
    private LinearLayout containerRow;
    private ImageView buttonAdd;
    private ImageView buttonDelete;
    /**
     * buttonDelete, buttonEdit and numberText hold only the last row built. Each row's click
     * handlers capture their own item, so earlier rows keep acting on their own numbers.
     */
    private ImageView buttonEdit;
    private TextView titleText;
    private TextView numberText;
    private TextView counterText;

    private PlanCategoryUtils planCategoryUtils;
    /**
     * Set by createRows and createOnlyOneRow and read by showDialogConfirm. When it is above zero,
     * the price is added to the delete prompt.
     */
    private double priceDelete;

    public FriendNumbersListTarjetaAbonoFijoView(Context context, AttributeSet attrs, int attr) {
        super(context, attrs, attr);
        init();
    }

    public FriendNumbersListTarjetaAbonoFijoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FriendNumbersListTarjetaAbonoFijoView(Context context) {
        super(context);
        init();
    }

    private View createRow(LayoutInflater inflater, FreeNumberTarjetaAbono item, int position) {
        // Inflated with a null parent; the callers attach the row to containerRow with addView.
        View view = inflater.inflate(planCategoryUtils.getLayoutId(R.layout.friend_number_tarjeta_abono_row), null);

        buttonEdit = view.findViewById(R.id.button_edit);
        buttonDelete = view.findViewById(R.id.button_delete);
        numberText = view.findViewById(R.id.number_text);

        // position is the list position given by the caller, and item.getPosition() is the item's
        // own. Both go to the model along with the number.
        buttonEdit.setOnClickListener(view1 -> model.openEdit(
                item.getNumber(),
                position,
                item.getPosition()
        ));

        buttonDelete.setOnClickListener(view12 -> model.openDelete(
                item.getNumber(),
                position,
                item.getPosition()
        ));

        numberText.setText(String.valueOf(item.getNumber()));

        return view;
    }

    public void createOnlyOneRow(long id, String category, int position, double price, int pos) {
        // Both are made visible again because setErrorView hides them.
        buttonAdd.setVisibility(VISIBLE);
        counterText.setVisibility(VISIBLE);
        priceDelete = price;
        // Stays 0 when id is -1, which gives a counter of 0, the separator, then 1.
        int counterValue = 0;

        // Rows from an earlier call are dropped, so each call shows only its own row.
        containerRow.removeAllViews();
        titleText.setText(category);

        buttonAdd.setOnClickListener(view -> model.openAdd(position));

        // An id of -1 means there is no number: the add button stays and no row is made. Otherwise
        // one row is built from a fixed "VOICE" item holding id and pos, the add button is hidden,
        // and the counter reads 1, the separator, then 1, since the limit here is always one.
        if (id != -1) {
            buttonAdd.setVisibility(GONE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            FreeNumberTarjetaAbono item = new FreeNumberTarjetaAbono(id,
                    "VOICE",
                    pos,
                    false,
                    false,
                    true);
            containerRow.addView(createRow(inflater, item, position));
            counterValue = 1;
        }
        counterText.setText(String.format("%s%s%s",
                counterValue,
                this.getContext().getResources().getString(R.string.counter_separator),
                1));
    }

    public void createRows(
            List<FreeNumberTarjetaAbono> myPackList,
            String category,
            int currentItems,
            int maxItems,
            int position,
            double price) {
        buttonAdd.setVisibility(VISIBLE);
        counterText.setVisibility(VISIBLE);
        priceDelete = price;

        containerRow.removeAllViews();
        titleText.setText(category);

        buttonAdd.setOnClickListener(view -> model.openAdd(position));

        // The counter shows currentItems, not the list size. For example, currentItems 2 and
        // maxItems 3 give 2, the separator, 3, and the add button stays.
        counterText.setText(String.format("%s%s%s",
                currentItems,
                this.getContext().getResources().getString(R.string.counter_separator),
                maxItems));

        // The add button is hidden only on exact equality, so a currentItems above maxItems keeps
        // it visible.
        if (currentItems == maxItems) {
            buttonAdd.setVisibility(GONE);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (FreeNumberTarjetaAbono item : myPackList) {
            containerRow.addView(createRow(inflater, item, position));
        }
    }

    @Override
    public Activity getActivity() {
        // Casts the view's context, so the view must be created with an Activity context or this
        // throws ClassCastException.
        return (Activity) this.getContext();
    }

    public void init() {
        planCategoryUtils = MiCuentaApp.getInstance().getAppComponent().getPlanCategoryUtils();
        int layoutId = planCategoryUtils.getLayoutId(R.layout.friend_numbers_list_tarjeta_abono_fijo_view);
        // Inflating with this as the root returns this view, so v.findViewById and findViewById
        // search the same tree.
        View v = LinearLayout.inflate(getContext(), layoutId, this);

        containerMain = v.findViewById(R.id.container_main);
        containerRow = v.findViewById(R.id.container_row);
        titleText = findViewById(R.id.title_text);

        buttonAdd = v.findViewById(R.id.button_add);
        counterText = v.findViewById(R.id.counter_text);

        model = new FriendNumbersListTarjetaAbonoFijoViewModel(this);
    }

    public void onGetDataError() {

    }

    public void onGetDataStart() {

    }

    public void onGetDataSuccess(String s) {

    }

    public void setErrorView(String userMessage) {
        // Puts the card into an error state: it hides the add button and counter, shows the
        // message as the title, and adds a single row with the error text and no edit or delete
        // buttons. A later createRows or createOnlyOneRow restores the normal state.
        buttonAdd.setVisibility(GONE);
        containerRow.removeAllViews();
        titleText.setText(userMessage);
        counterText.setVisibility(GONE);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(planCategoryUtils.getLayoutId(R.layout.friend_number_tarjeta_abono_row), null);

        buttonEdit = v.findViewById(R.id.button_edit);
        buttonDelete = v.findViewById(R.id.button_delete);
        numberText = v.findViewById(R.id.number_text);

        buttonDelete.setVisibility(GONE);
        buttonEdit.setVisibility(GONE);
        numberText.setText(this.getContext().getResources().getString(R.string.friend_numbers_error_row));

        containerRow.addView(v);
    }

    public void setGoneCard() {
        // containerMain is only hidden here; nothing in this class makes it visible again.
        containerMain.setVisibility(GONE);
    }

    public void showDialog(String userMessage) {
        AlertDialog alert = AlertDialogHandler.createSimpleAlertDialog(
                getActivity(),
                null,
                userMessage,
                getResources().getString(R.string.accept),
                (dialog, which) -> { }
        );

        // The dialog's message view exists only after show(), which is why it is centered after
        // that call.
        alert.show();

        TextView messageText = (TextView)alert.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
    }

    @Override
    public void showDialogConfirm(Long id, int position, int pos) {
        String textMessage;

        // With priceDelete 0 the plain confirm message is shown. With 25.5 the message is the
        // prefix, the StringUtils text for 25.5, a space, then the suffix.
        if (priceDelete > 0) {
            String stringPrice = StringUtils.getStringNumber(priceDelete);
            textMessage = String.format("%s%s %s",
                    getResources().getString(R.string.delete_price_message_prefix),
                    stringPrice,
                    getResources().getString(R.string.delete_price_message_suffix));
        } else {
            textMessage = getResources().getString(R.string.delete_confirm_message);
        }

        // Accept posts a ConfirmDeleteEvent with the id and both positions, while cancel does
        // nothing more. Either button closes the dialog.
        AlertDialog alert = AlertDialogHandler.createAlertDialogWith2Buttons(
                getActivity(),
                null,
                textMessage,
                getResources().getString(R.string.accept),
                (dialog, which) -> EventBus.getDefault()
                        .post(new ConfirmDeleteEvent(id, position, pos)),
                getResources().getString(R.string.cancel),
                (dialog, which) -> {
                    // Cancel
                }
        );

        alert.show();

        TextView messageText = (TextView)alert.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
    }

    @Override
    public void showDialogNoMoreTransaction() {
        showDialog(this.getResources().getString(R.string.no_more_transactions));
    }
}
