/*
 * Carries one key and value for a store operation, with a mode string and a permanent flag that is
 * false when absent.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 与sessionStore交互值封装类
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreValueDTO implements Serializable {


    private static final long serialVersionUID = 1L;

    public String id;
    public String key;
    public String value;
    /**
     * add|remove
     */
    public String mode;
    public boolean permanent;

}
