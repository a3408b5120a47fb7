package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * String DTO used to validate so if the expected pattern is not met, then
 * we can send the error from backend to the frontend.
 *
 * Composite validators combine {@code firstValidator} and {@code secondValidator}.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidatorDTO implements Serializable {

    /**
     * Unknown JSON properties are skipped during deserialization.
     */
    private static final long serialVersionUID = 1L;

    public String id;
    public String value;
    public String type;
    public String subType;
    public ErrorDTO error;
    /**
     * Validators nest recursively, so a chain can be arbitrarily deep.
     */
    public ValidatorDTO validator;
    public ValidatorDTO firstValidator;
    public ValidatorDTO secondValidator;
    /**
     * Free-form string; no allowed values are checked here.
     */
    public String when;

    /**
     * true: this validator notification about value changes with last value change notification
     * info like position.
     * false: this validator notification about value changes only with final value. (normal case)
     */
    public boolean enableTracker;

}
