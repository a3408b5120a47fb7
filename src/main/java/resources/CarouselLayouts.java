package resources;

/**
 * Layouts of the push notification carousel: the notification's container and one image item.
 */
public final class CarouselLayouts {
    private CarouselLayouts() {}

    public static final int CONTAINER = R.layout.carousel_container_sdk;
    public static final int ITEM = R.layout.carousel_item_sdk;
}
