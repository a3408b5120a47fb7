/*
 * A focusable popup whose content is a ListView of the given strings, each shown as a centered
 * white TextView. Its width is fixed at 190 dp converted to pixels, and its height wraps the list.
 * Only the constructor taking a String array sets the context, list and adapter and calls init().
 * The other two constructors leave a PopupWindow with no content view.
 */
package ar.com.fenroto.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ar.com.fenroto.app.MiCuentaApp;
import ar.com.fenroto.app.utils.ScreenUtils;

public class CustomPopupMenu extends PopupWindow {

    private Context context;
    private String[] contents;
    private ListView listViewItems;
    /**
     * Read from the app component as soon as the object is made, so MiCuentaApp must already hold
     * its instance.
     */
    private ScreenUtils screenUtils = MiCuentaApp.getInstance().getAppComponent().getScreenUtils();

    public CustomPopupMenu(Context context) {
        super(context);
    }

    public CustomPopupMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPopupMenu(Context context, String[] contents) {
        this(context);
        this.context = context;
        this.contents = contents;
        this.listViewItems = new ListView(context);
        this.screenUtils = MiCuentaApp.getInstance().getAppComponent().getScreenUtils();
        init();
    }

    private void init() {
        listViewItems.setAdapter(popupListAdapter(contents));
        // A transparent cache color hint keeps the list from painting a solid background behind
        // rows while it scrolls.
        listViewItems.setCacheColorHint(Color.TRANSPARENT);

        // Being focusable lets the popup receive key events such as back.
        setFocusable(true);
        setWidth((int) screenUtils.convertDipToPixels(190));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setContentView(listViewItems);
    }

    private ArrayAdapter<String> popupListAdapter(String[] contents) {
        return new ArrayAdapter<String>(this.context, android.R.layout.simple_list_item_1, contents) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new TextView is made on every call, and convertView is never reused. The tag
                // holds the row position.
                String item = getItem(position);
                TextView itemView = new TextView(getContext());
                itemView.setText(item);
                itemView.setTag(position);
                // setTextSize with a single argument uses sp units, while the padding of 5 is in
                // pixels, not dp.
                itemView.setTextSize(16);
                itemView.setGravity(Gravity.CENTER);
                itemView.setPadding(5, 5, 5, 5);
                itemView.setTextColor(Color.WHITE);
                return itemView;
            }
        };
    }
}
