/*
 * Lets its holder hand the app's Dagger component to code that needs it.
 */
package com.personal.bandar.app.di;

public interface BandarComponentProvider {
    BandarComponent provideBandarComponent();
}
