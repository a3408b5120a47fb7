package ar.com.zalvafen.login.analytics.logger.entities;

/** The device part of a sign-in error log: model, OS version, connections and address. */
public class DeviceLog {
    public String device;
    public String version;
    public boolean hasConnection;
    public boolean hasConnectionWifi;
    public Boolean personalConnection;
    public Boolean idpConnection;
    public String ip;
}
