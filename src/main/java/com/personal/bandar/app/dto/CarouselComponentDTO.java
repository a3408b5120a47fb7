/*
 * Extends the base element with a carousel's item list and five boxed integer layout settings that
 * start from defaults.
 */
package com.personal.bandar.app.dto;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarouselComponentDTO extends BandarDTO {

	private static final long serialVersionUID = 1L;

	public ComponentDTO[] items;

	/**
	 * These defaults apply only when the JSON omits the key; an explicit null in the JSON replaces
	 * the default with null.
	 */
	public Integer itemsVisibles = 2;

	public Integer itemsSeparator = 5;

	public Integer itemsHeight = 70;

	public Integer marginsSide = 0;

	public Integer sideRightWidth = 20;

}
