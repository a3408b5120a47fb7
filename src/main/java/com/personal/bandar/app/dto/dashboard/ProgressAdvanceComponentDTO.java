/*
 * Describes a progress bar with title, icon, unit and side labels, an active value out of a total,
 * bar colours, a tap action and animation settings.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.ActionDTO;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProgressAdvanceComponentDTO implements Serializable{
	public String titleText;
	public String titleColor;
	public String iconImage;
	public String iconColor;
	public String measureUnitText;
	public String measureUnitColor;
	public String leftLabelText;
	public String rightLabelText;
	public float activeValue;
	public float totalValue;
	public String activeBarColor;
	public String backgroundBarColor;
	public ActionDTO tapAction;
	/**
	 * The animation fields are primitive floats, so any value not sent is 0.
	 */
	public float animationStartValue;
	public float animationEndValue;
	public float animationTime;
    public float animationDelay;
}
