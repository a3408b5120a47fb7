package evdenor;

/**
 * The type of a registration or event request.
 */
public enum RequestType2 {
    /**
     * The request kinds passed to ContextProvider.provideContext.
     */
    REGISTER,
    UNREGISTER,
    ENGAGEMENT,
    EVENT,
    OCX_EVENT,
    UNKNOWN,
    CONVERSION,
    CRASH_REPORT,
    PUSH_CONVERSION

}
