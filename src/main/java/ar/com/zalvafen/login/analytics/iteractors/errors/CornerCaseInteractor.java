/*
 * Sends analytics for the password-entry login screen: trackScreen reports the screen view and
 * onClickMainButton reports a click with the caller's label, both under the same screen title and
 * the "login" section.
 */
package ar.com.zalvafen.login.analytics.iteractors.errors;

import app.analytics2.ScreenEvent;

import ar.com.zalvafen.login.analytics.Utils;
import ar.com.zalvafen.login.analytics.events.UiInteractionLoginEvent;
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor;

public class CornerCaseInteractor extends BaseAnalyticsIteractor{
  public static void trackScreen() {


      Utils.Companion.sendEvent( new  ScreenEvent("Ingresa con tu contrase\u00f1a","detailed page",  null,"login", null, null));
  }


    public static void onClickMainButton(String eventLabel) {

        Utils.Companion.sendEvent(new UiInteractionLoginEvent( "Ingresa con tu contrase\u00f1a", eventLabel,
              "click","login", null, null));

    }
}
