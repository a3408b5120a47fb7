package resources;

/**
 * Drawables of the in-app message buttons.
 */
public final class ButtonResources {
    private ButtonResources() {}

    public static final int closeIcon = R.drawable.close_icon;
}
