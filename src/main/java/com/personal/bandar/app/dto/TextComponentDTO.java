/*
 * Plain text component: id, title, subtitle and a subtype string, each null when absent from the
 * JSON.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TextComponentDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String subtitle;
    public String subtype;

}
