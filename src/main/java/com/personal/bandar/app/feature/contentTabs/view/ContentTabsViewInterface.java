/*
 * Contract for the content tabs view; it declares no methods.
 */
package com.personal.bandar.app.feature.contentTabs.view;

public interface ContentTabsViewInterface {
}
