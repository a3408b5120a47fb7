package ar.com.zalvafen.login.analytics.logger.entities;

/** The user part of a sign-in error log: customer id, user name and app version. */
public class UserLog {
    public String customerId;
    public String username;
    public String type;
}
