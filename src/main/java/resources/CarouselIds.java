package resources;

/**
 * Resource ids of the views of the push notification carousel, by name.
 */
public final class CarouselIds {
    private CarouselIds() {}

    public static final int FLIPPER = R.id.evdenor_carousel_flipper;
    public static final int IMAGE = R.id.evdenor_carousel_image;
    public static final int MESSAGE = R.id.evdenor_carousel_message;
    public static final int NEXT_BUTTON = R.id.evdenor_carousel_next;
    public static final int PREV_BUTTON = R.id.evdenor_carousel_prev;
    public static final int TITLE = R.id.evdenor_carousel_title;
}
