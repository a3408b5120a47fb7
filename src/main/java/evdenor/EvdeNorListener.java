package evdenor;

/**
 * A listener the app may register for the outcome of the device registration.
 */
public interface EvdeNorListener {
}
