/*
 * How an error is presented: a type string, an id, and the titles of its OK and ignore buttons.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowModeDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String type;
    public String id;
    public String okButtonTitle;
    public String ignoreButtonTitle;

}
