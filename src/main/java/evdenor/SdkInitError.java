/*
 * Lists SDK initialization failures, each with a fixed readable description returned by
 * getDescription. The five cover a null context, a missing or unreadable config file, and an
 * invalid API key or account token.
 */
package evdenor;

public enum SdkInitError {
    CONTEXT_NULL("Context is null"),
    MISSING_CONFIG_FILENAME("configFileName is required"),
    FILE_UNREADABLE("unable to read config file"),

    INVALID_APIKEY("Unable to configure the SDK, kindly provide the correct API Key value"),
    INVALID_ACCOUNT_TOKEN("Unable to configure the SDK, kindly provide the correct Account Token value");

    private String description;

    SdkInitError(String desc) {
        this.description = desc;
    }

    public String getDescription() {
        return this.description;
    }
}
