package evdenor;

/**
 * Takes over the deep link and web link of an engagement instead of the SDK opening them.
 */
public interface Callback2 {

    void onResult(String deepLinkUrl, String webLinkUrl);
}
