/*
 * Callback that receives a url and a files string together.
 */
package evdenor;

public interface SdkConfig {
    void onResult(String url, String files);
}
