package ar.com.zalvafen.login.analytics.logger.entities;

/** What surrounds a sign-in error: the request, the device and the user. */
public class ContextLog {
    public DataLog content;
    public DeviceLog device;
    public UserLog user;
}
