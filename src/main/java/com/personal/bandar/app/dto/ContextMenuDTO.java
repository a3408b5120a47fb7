/*
 * Context menu read from JSON: an id, a mode string, and two ContextItemComponentDTO arrays, one
 * for buttonItems and one for moreItems.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContextMenuDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;

    public String mode;

    public ContextItemComponentDTO[] buttonItems;

    public ContextItemComponentDTO[] moreItems;
}
