package ar.com.zalvafen.login.analytics.logger.entities;

/** The request part of a sign-in error log: status code, sign-in method, flow and screen. */
public class DataLog {
    public String code;
    public String level;
    public String type;
    public String screenName;
}
