/*
 * Content of a flippable component: a component array, separate front and back icons, and a
 * background color string, each optional in the JSON.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FlipComplexComponentDTO  implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public ComponentDTO[] components;
    public ComponentIconDTO frontIcon;
    public ComponentIconDTO backIcon;
    public String backgroundColor;

}
