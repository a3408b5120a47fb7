package mobile.app.base.features.events;

/**
 * Posted on the EventBus when the customer confirms deleting a friend number.
 */
public class ConfirmDeleteEvent {

    private final Long number;
    private final int type;
    private final int position;

    public ConfirmDeleteEvent(Long number, int type, int position) {
        this.number = number;
        this.type = type;
        this.position = position;
    }

    public Long getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
