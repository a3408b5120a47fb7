package evdenor;

/**
 * A listener the app may register for the notification service the SDK detects.
 */
public interface NotificationServiceDiscoveryListener {
}
