package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * DTO that contains a set of parameters for some components<br/>
 * like SEARCHBOX, SELECT or PAGINATION or PAGE
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParamsDTO implements Serializable {

	private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so a missing index reads as 0, which is also a valid first index.
     */
    public int containerIndex;
    /**
     * key to filter items by value, used with {@link ComponentSubTypeModel#SELECT},
     * {@link ComponentSubTypeModel#SEARCHBOX} or {@link ComponentSubTypeModel#PAGINATION}
     */
    public String key;
    /**
     * unique value to filter items by {@link ParamsDTO#key} attribute, used with
     * {@link ComponentSubTypeModel#SELECT} subtype component.
     */
    public String value;
    /**
     * Name to filter items based on user search text used with
     * {@link ComponentSubTypeModel#SEARCHBOX} subtype component.
     */
    public String searchParam;
    /**
     * value associated to search to filter items based on user search text,
     * used with {@link ComponentSubTypeModel#SEARCHBOX} subtype component.
     */
    public String searchParamValue;
    /**
     * Name to indicate page size for pagination used with
     * {@link ComponentSubTypeModel#PAGINATION} subtype component.
     */
    public String countParamName;
    /**
     * Name to indicate the page offset, so this way the backend system
     * or mock server return the remaining items.
     * used with {@link ComponentSubTypeModel#PAGINATION} subtype component
     */
    public String tapParamName;
    /**
     * calculated value to indicate the page offset, so this way the backend system
     * or mock server return the remaining items.
     * used with {@link ComponentSubTypeModel#PAGINATION} subtype component.
     */
    public String tapParamValue;
    /**
     * Unknown JSON keys are ignored, but these two keys map directly by name.
     */
    public String id;
    public String type;

}
