/*
 * Shows a titled list of free numbers, with one inflated row per FreeNumberFactura added to
 * frontListView. init() reads FriendNumbersUtils and PlanCategoryUtils from the app component,
 * inflates the layout PlanCategoryUtils picks, and finds the title and the list container.
 * createListViews then fills them. Each number is split by FriendNumbersUtils.splitNumber and
 * shown as its first two parts joined by a space, or shown whole when the first part is null.
 */
package ar.com.fenroto.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ar.com.fenroto.app.MiCuentaApp;
import ar.com.fenroto.app.utils.FriendNumbersUtils;
import ar.com.fenroto.app.utils.PlanCategoryUtils;
import ar.com.fenroto.domain.FreeNumberFactura;

import ar.com.fenroto.R;

import java.util.List;

public class FriendNumbersListFacturaView extends RelativeLayout {

    private CustomTextView titleTextView;
    private LinearLayout frontListView;

    private FriendNumbersUtils friendNumbersUtils;
    private PlanCategoryUtils planCategoryUtils;

    public FriendNumbersListFacturaView(Context context, AttributeSet attrs, int attr) {
        super(context);
        init();
    }

    public FriendNumbersListFacturaView(Context context, AttributeSet attrs) {
        super(context);
        init();
    }

    public FriendNumbersListFacturaView(Context context) {
        super(context);
        init();
    }

    private void init() {
        friendNumbersUtils = MiCuentaApp.getInstance().getAppComponent().getFriendNumbersUtils();
        planCategoryUtils = MiCuentaApp.getInstance().getAppComponent().getPlanCategoryUtils();
        int layoutId = planCategoryUtils.getLayoutId(R.layout.friend_numbers_list_factura_view);
        RelativeLayout.inflate(getContext(), layoutId, this);

        titleTextView = this.findViewById(R.id.factura_title_text);
        frontListView = this.findViewById(R.id.factura_front_list);
    }

    /**
     * Rows are added after any already present, so a second call adds its rows below the first set
     * instead of replacing them. An empty list only sets the title.
     */
    public void createListViews(List<FreeNumberFactura> freeNumbers, String category) {
        titleTextView.setText(category);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        FreeNumberFactura myPackList;
        for (FreeNumberFactura item : freeNumbers) {
            myPackList = item;
            // For each item, the row is inflated with a null parent, so layout_ attributes on the
            // row's root are ignored until addView gives it default parameters.
            int convertResourceId = planCategoryUtils.getLayoutId(R.layout.friend_number_factura_item);
            View view = inflater.inflate(convertResourceId, null);
            CustomTextView numberFactureTextView = view.findViewById(R.id.factura_number_text);
            String[] split = friendNumbersUtils.splitNumber(myPackList.getNumber().toString());
            // When the first part is non-null, split must hold at least two entries, since
            // split[1] is then read.
            if (split[0] != null)
                numberFactureTextView.setText(String.format("%s %s", split[0], split[1]));
            else
                numberFactureTextView.setText(myPackList.getNumber().toString());
            frontListView.addView(view);
        }
    }
}
