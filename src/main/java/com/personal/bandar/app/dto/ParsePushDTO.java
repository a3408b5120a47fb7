package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * DTO that represents a push notification based on Parse configuration
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParsePushDTO implements Serializable {

	/**
	 * Unknown JSON properties are skipped during deserialization.
	 */
	private static final long serialVersionUID = 1L;

    public ParsePushApsDTO aps;
    public String id;
    /**
     * Used to identify from which subscription this push notificaction is coming from
     */
    public String parsePushId;
    /**
     * Url to handle in case this is something the back could send
     */
    public String url;
    /**
     * Separate from aps.alert; both may be present in one payload.
     */
    public String alert;
    /**
     * Type of source: parse, parsePush, tppush
     */
    public String sourceType;
    /**
     * Parameters required to process the push notification.
     */
    public ParamsDTO[] requiredParams;
    /**
     * Milliseconds of the device when the push was received
     */
    public long localTime;
    /**
     * Unique push ID.
     */
    public String tpPushID;
    /**
     * Push Hash. In case we need to identify from which tppushes file is coming from.
     */
    public String push_hash;

}
