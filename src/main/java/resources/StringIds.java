package resources;

/**
 * Resource ids of the roaming confirmation's strings.
 */
public final class StringIds {
    public static int roaming_confirmation_title = R.string.roaming_confirmation_title;
    public static int roaming_close = R.string.roaming_close;
    public static int roaming_buy = R.string.roaming_buy;
    public static int roaming_terms = R.string.roaming_terms;
}
