package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * DTO that represents an Image
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageDTO implements Serializable {

	/**
	 * Unknown JSON properties are skipped when an image is deserialized, so image JSON may carry
	 * extra keys.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * Resolved URI
     */
    public String uri;
    /**
     * Path resource in the bundle. Resolves to an URI
     */
    public String path;
    /**
     * Plain identifier with no documented role beyond the others here.
     */
    public String id;
    /**
     * The type of the image, it could be "TEXT" or "IMAGE", "HIDDEN", "BUNDLE", "background".
     * "background" use for special accessibility process.
     */
    public String type;
    /**
     * Text around the image
     */
    public String text;
    /**
     * Defines a specific background color for the image if needed (e.g. textview)
     */
    public String backgroundColor;
    /**
     * Defines the mode that the image follows for scaling:<br/>
     *      *       CENTER: The image should be scaled to fit the target while maintaining<br/>
     *      *       its aspect ratio. The smaller dimension will be scaled to fit exactly<br/>
     *      *       into the target rectangle; the larger one will be scaled by the same<br/>
     *      *       proportionality constant as the smaller one.<br/>
     * <br/>
     *      *       CENTER_CROP: The image should be scaled to completely fill the target<br/>
     *      *       rectangle while maintaining its aspect ratio and analogously to<br/>
     *      *       CENTER_SAMPLING. The image will be cropped either vertically or<br/>
     *      *       horizontally to accomplish this.<br/>
     * <br/>
     *      *       FILL: The image should be non-uniformly scaled horizontally and<br/>
     *      *       vertically to fit the entire target rectangle exactly. The aspect ratio<br/>
     *      *       is not preserved by this scaling.<br/>
     */
    public String mode;
    /**
     * Tint color to the image
     */
    public String tintColor;
    /**
     * defaultUri Used in case Android has a problem with uri,
     *          if this is filled, we try to gather the bitmap from here
     */
    public String defaultUri;
    /**
     * defaultPath Used in case Android has a problem with uri,
     *          if this is filled, we try to gather the bitmap from here
     */
    public String defaultPath;
    /**
     * Kept as a String in the JSON form rather than a byte array, so any binary content arrives as
     * text that callers must convert themselves.
     */
    public String bytes;
    /**
     * Events bound to this image; null when the JSON has none, so callers must check before
     * iterating.
     */
    public EventDTO[] events;

}
