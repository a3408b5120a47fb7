/*
 * Builds the profile row of the side menu: it inflates the profile layout, shows the DTO title in
 * Roboto-Light and loads the DTO image into the icon when one is given.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.SideMenuItemDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.FontUtils;

public class ProfileItemView extends SideMenuItemView
{

    // -- Constructor
    // ----------------------------------------------------------------------------

    public ProfileItemView(BandarActivity activity, SideMenuItemDTO dto)
    {
        super(activity, dto);

        LinearLayout.inflate(getContext(), R.layout.item_sidemenu_profile, this);

        TextView title = (TextView) findViewById(R.id.item_sidemenu_profile_title);
        ImageView icon = (ImageView) findViewById(R.id.item_sidemenu_profile_icon);

        // The typeface is set in code, so it applies whatever font the layout declares.
        title.setTypeface(FontUtils.getTypeFace(activity, "Roboto-Light"));
        title.setText(dto.title);

        // With no image the icon keeps whatever the layout gives it.
        if (dto.image != null)
            BandarViewFactory.loadDTOImage(getContext(), dto.image, icon);
    }

    /**
     * Constructor for inflation from XML: no DTO, so no layout is inflated and no text or image is
     * set.
     */
    public ProfileItemView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }
}
