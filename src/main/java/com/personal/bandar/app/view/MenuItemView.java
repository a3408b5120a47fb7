/*
 * Builds one side-menu row from a SideMenuItemDTO: the constructor inflates the row layout, shows
 * the title, sends container clicks to the inherited click handler and then styles the icon. When
 * the DTO carries a pressed image, the icon gets a state-dependent background built from both
 * images; otherwise the normal image is loaded straight into the icon.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.SideMenuItemDTO;
import com.personal.bandar.app.factory.BandarViewFactory;

public class MenuItemView extends SideMenuItemView
{

    /**
     * Set in the constructor before styleView runs, because both branches of styleView use it.
     */
    private ImageView icon;

    private void styleView()
    {
        if (dto.imagePressed == null)
        {
            icon = BandarViewFactory.loadDTOImage(getContext(), dto.image, icon);
        }
        else
        {
            // These loads pass null rather than a target view, and either result may be null, so
            // each one is checked before its drawable is taken.
            ImageView imbPressed = BandarViewFactory.loadDTOImage(getContext(), dto.imagePressed, null, null);
            ImageView imbnormal = BandarViewFactory.loadDTOImage(getContext(), dto.image, null, null);

            StateListDrawable drawable = new StateListDrawable();

            if (imbPressed != null)
            {
                // Pressed and focused both show the pressed image, so keyboard focus looks the
                // same as a touch.
                drawable.addState(new int[]{android.R.attr.state_pressed}, imbPressed.getDrawable());
                drawable.addState(new int[]{android.R.attr.state_focused}, imbPressed.getDrawable());
            }

            // The empty state set matches any state and StateListDrawable uses the first entry
            // that matches, so this fallback must be added after the pressed and focused entries
            // or it would hide them.
            if (imbnormal != null)
                drawable.addState(new int[]{}, imbnormal.getDrawable());

            // In this branch the images become the icon's background, not its image content.
            icon.setBackgroundDrawable(drawable);
        }
    }

    // -- Constructor
    // ----------------------------------------------------------------------------

    public MenuItemView(BandarActivity activity, SideMenuItemDTO dto)
    {
        super(activity, dto);

        LinearLayout.inflate(getContext(), R.layout.item_sidemenu_menu, this);

        LinearLayout container = (LinearLayout) findViewById(R.id.item_sidemenu_menu_layout);
        TextView     title     = (TextView)     findViewById(R.id.item_sidemenu_menu_title);
        // The icon must be found before styleView is called below.
        icon                   = (ImageView)    findViewById(R.id.item_sidemenu_menu_icon);

        container.setOnClickListener(this);
        title.setText(dto.title);

        styleView();
    }

    /**
     * Constructor for inflation from XML: no DTO is set, so nothing is inflated or styled.
     */
    public MenuItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
