/*
 * Constant URL strings, each a path appended to one shared base, so they all point at the same
 * host.
 */
package ar.com.fenroto.app.services;

/**
 * The module's service URLs, on the host that the galnorix.backend setting names.
 */
public final class ServicesUrls {

    private static final String BASE = System.getProperty("galnorix.backend", "https://api.example/") + "fenroto/";

    public static final String ACTIVE_PACKS = BASE + "packs/active";
    public static final String ADDRESS = BASE + "address";
    public static final String USER = BASE + "user";
    public static final String BILLS = BASE + "bills";
    public static final String BILL_EXPIRATION_NOTIFICATION = BASE + "notifications/expiration";
    public static final String BILL_AVAILABILITY_NOTIFICATION = BASE + "notifications/availability";
    public static final String FRIEND_NUMBERS_STATUS = BASE + "friendnumbers/status";
    public static final String FRIEND_NUMBERS = BASE + "friendnumbers";
    public static final String ONLINE_BILL = BASE + "onlinebill";
    /**
     * Sits under the bills path, so it shares BILLS as its prefix.
     */
    public static final String NEXT_EXPIRATION_DATE = BASE + "bills/nextexpiration";

    private ServicesUrls() {
    }
}
