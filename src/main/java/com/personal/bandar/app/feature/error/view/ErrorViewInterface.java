/*
 * View contract receiving one fully resolved error screen in a single call.
 */
package com.personal.bandar.app.feature.error.view;

public interface ErrorViewInterface {
    void displayError(String title, int titleColor, String subtitle, int subtitleColor, String details, int detailsColor, int iconResourceId);
}
