package client.mobile.app.mvp.view;

/**
 * The invoice friend numbers screen; its list shows itself, so the presenter calls nothing on it.
 */
public interface FriendNumbersFacturaView {
}
