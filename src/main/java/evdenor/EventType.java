package evdenor;

/**
 * The location events the SDK sends at once instead of waiting for the next batch.
 */
public enum EventType {
    GEOFENCE_ENTRY("$GeofenceEntry"),
    GEOFENCE_EXIT("$GeofenceExit"),
    BEACON_ENTRY("$BeaconEntry"),
    BEACON_EXIT("$BeaconExit");

    private final String eventName;

    EventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return eventName;
    }
}
