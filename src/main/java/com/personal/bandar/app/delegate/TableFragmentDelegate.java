/*
 * Host contract for a table fragment: it receives the left menu container and the side menu items,
 * handles a show-JSON request, and exposes its activity.
 */
package com.personal.bandar.app.delegate;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.SideMenuItemDTO;
import com.personal.bandar.app.view.BandarView;

public interface TableFragmentDelegate {

    void setLeftMenuContainer(BandarView leftMenuContainer);
    void setSideMenuAdapter(SideMenuItemDTO[] sideMenuItemsDTO);

    void onShowJson();

    BandarActivity getActivity();
}
