/*
 * Pairs a string value with an integer dimension, which stays 0 when the JSON omits it.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomDimensionDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String value;
    public int dimension;
}
