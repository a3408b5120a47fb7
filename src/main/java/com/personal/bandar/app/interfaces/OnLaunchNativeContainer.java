/*
 * Single-method callback that receives a URL string through onLaunch.
 */
package com.personal.bandar.app.interfaces;

public interface OnLaunchNativeContainer {
    void onLaunch(String url);
}
