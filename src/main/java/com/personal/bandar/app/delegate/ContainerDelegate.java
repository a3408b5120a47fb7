/*
 * Callbacks for container events: launching or restarting a container by its JSON entry name,
 * paging and fragment-refresh actions, refreshing a list by name, and showing JSON.
 */
package com.personal.bandar.app.delegate;

import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.view.ComponentView;

public interface ContainerDelegate {

  void onLaunchContainer(String container_entry_json_name);
  void onRestartContainer(String container_entry_json_name);
  void onPagingAction(ActionDTO action, ComponentView component_view);
  void onRefreshFragmentAction(ActionDTO action);

  void onRefreshContainer(String recycler_view_json_name);
  void onShowJson();

}
