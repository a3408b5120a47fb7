package ar.com.zalvafen.login.analytics.logger.entities;

/** A sign-in error log: request id, category, error and context. */
public class ErrorLogin {
    public String xReqId;
    public String category;
    public ErrorLog error;
    public ContextLog context;
}
