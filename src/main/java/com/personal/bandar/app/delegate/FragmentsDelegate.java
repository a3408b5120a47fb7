/*
 * Callbacks for turning pull-to-refresh on or off and for checking fragment loading.
 */
package com.personal.bandar.app.delegate;

public interface FragmentsDelegate {

  void onEnablePullToRefresh(boolean enable);

  void onFragmentsCheckLoad();

}
