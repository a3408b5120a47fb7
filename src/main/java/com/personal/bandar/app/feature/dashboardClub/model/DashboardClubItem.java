/*
 * Immutable record for one promotion in the club list: its id, image URL, an image tint color
 * string and the label that holds its texts and click action. When built by
 * DashboardClubModelMapper, promotionLabel is never null, because items without one are dropped.
 */
package com.personal.bandar.app.feature.dashboardClub.model;

import java.io.Serializable;

public class DashboardClubItem implements Serializable {

    private final String promotionId;
    private final String imageURL;
    /**
     * Kept as an unparsed string, like the other colors in these models.
     */
    private final String imageTintColor;
    private final DashboardClubLabel promotionLabel;

    public DashboardClubItem(String promotionId, String imageURL, String imageTintColor, DashboardClubLabel promotionLabel) {

        this.promotionId = promotionId;
        this.imageURL = imageURL;
        this.imageTintColor = imageTintColor;
        this.promotionLabel = promotionLabel;
    }

    public String getImageTintColor() {
        return imageTintColor;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public DashboardClubLabel getPromotionLabel() {
        return promotionLabel;
    }
}
