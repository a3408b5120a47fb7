/*
 * Callback for SDK configuration, taking an Exception argument.
 */
package evdenor;

public interface SdkConfigListener {
    void onSDKConfigured(Exception ex);
}
