package inapp;

/**
 * How an in-app message shows: an alert, full screen, a banner at the top or bottom, or an
 * interstitial.
 */
public enum InAppDisplayType {
    ALERT,
    FULLSCREEN,
    BANNER_HEADER,
    BANNER_FOOTER,
    INTERSTITIAL
}
