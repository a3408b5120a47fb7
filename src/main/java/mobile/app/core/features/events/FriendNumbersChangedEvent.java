package mobile.app.core.features.events;

/**
 * Posted on the EventBus once the invoice friend numbers were saved.
 */
public class FriendNumbersChangedEvent {
}
