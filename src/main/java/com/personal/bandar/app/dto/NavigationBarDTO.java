/*
 * Navigation bar settings: type, title, background color, a hide flag, a left icon with its
 * action, and component arrays for the right button and the bar content.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NavigationBarDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String type;
    public String title;
    public String backgroundColor;
    public boolean hide;
    public ImageDTO leftIcon;
    public ActionDTO leftAction;
    public ComponentDTO[] rightButton;
    public ComponentDTO[] components;

}
