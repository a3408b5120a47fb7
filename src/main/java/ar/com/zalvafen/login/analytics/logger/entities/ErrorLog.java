package ar.com.zalvafen.login.analytics.logger.entities;

/** The error part of a sign-in error log: code, level and type. */
public class ErrorLog {
    public String code;
    public String level;
    public String type;
}
