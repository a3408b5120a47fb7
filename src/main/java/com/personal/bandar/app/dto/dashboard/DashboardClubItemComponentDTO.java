/*
 * Describes one club item: a promotion label, a promotion id, an image URL and a tint colour
 * applied to that image.
 */
package com.personal.bandar.app.dto.dashboard;

import com.personal.bandar.app.dto.BandarDTO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DashboardClubItemComponentDTO extends BandarDTO{
	public DashboardLabelComponentDTO promotionLabel;
    public String promotionId;
    public String imageURL;
    public String imageTintColor;
}
