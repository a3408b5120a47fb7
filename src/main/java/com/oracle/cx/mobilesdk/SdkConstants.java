package com.oracle.cx.mobilesdk;

/**
 * Constants shared across the SDK.
 */
public class SdkConstants {


    /**
     * Separator string shared across the SDK.
     */
    public static final CharSequence separator = ";";

    /**
     * Stores a reference to the static event config. During initalization, it will be set to the application-wide config.
     */
    public static BaseConfig eventType;


}
