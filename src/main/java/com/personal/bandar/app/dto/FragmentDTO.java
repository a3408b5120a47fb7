/*
 * One fragment of a container: bounds, border, background color, icon, components and events, an
 * optional FlipComplexComponentDTO for its back face, and a hasError flag. idFragment and id are
 * separate fields.
 */
package com.personal.bandar.app.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FragmentDTO implements Serializable {

	private static final long serialVersionUID = 1L;
    public String idFragment;

    public BoundsDTO bounds;
    public String id;
    public ComponentDTO[] components;
    public EventDTO[] events;
    public boolean hasError;
    public FlipComplexComponentDTO backFlipComponent;
    public BorderDTO border;
    public String backgroundColor;
    public ComponentIconDTO icon;

	
}
