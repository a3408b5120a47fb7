package ar.com.fenroto.app.utils;

import android.content.Context;

import ar.com.fenroto.domain.Plan;

import app.res.values.PlanThemes;

import javax.inject.Inject;

/**
 * Utils methods relatives to plan's category.
 */
public class PlanCategoryUtils {
    /**
     * The Android context.
     */
    @Inject
    public Context context;

    /**
     * Ctor.
     */
    @Inject
    public PlanCategoryUtils() {

    }

    /**
     * Get the actual theme id. This method get the current black or classic theme.
     *
     * @param themeId the themeId.
     * @return the black or classic theme id.
     */
    public int getActualTheme(int themeId) {
        // Only the three LIGHT themes have black variants. Any other id, or a plan that is not
        // black, is returned unchanged.
        boolean planIsBlack = isBlack();

        if (themeId == PlanThemes.DEFAULT_LIGHT && planIsBlack) {
            return PlanThemes.DEFAULT_BLACK;
        } else if (themeId == PlanThemes.ALT_LIGHT && planIsBlack) {
            return PlanThemes.ALT_BLACK;
        } else if (themeId == PlanThemes.THIRD_LIGHT && planIsBlack) {
            return PlanThemes.THIRD_BLACK;
        }

        return themeId;
    }

    /**
     * Get the actual drawable id. This method get the current black or classic drawable resource id.
     *
     * @param resourceId the drawable resource id.
     * @return the black or classic drawable resource id.
     */
    public int getDrawableId(int resourceId) {
        if (isBlack()) {
            // Expects the resource's string form to be a path such as "res/drawable/icon.png",
            // whose third segment "icon" becomes "icon_black".
            String stringDrawable = context.getString(resourceId).split(".png")[0].split("/")[2] + "_black";
            int actualDrawable = context.getResources().getIdentifier(stringDrawable, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no black variant exists, so the original id is kept.
            if (actualDrawable != 0) {
                return actualDrawable;
            }
        }
        return resourceId;
    }

    /**
     * Get the actual layout id. This method get the current black or classic layout resource id.
     *
     * @param resourceId the layout resource id.
     * @return the black or classic layout resource id.
     */
    public int getLayoutId(int resourceId) {
        if (isBlack()) {
            // Same rule as getDrawableId, with an ".xml" path and the layout type.
            String stringDrawable = context.getString(resourceId).split(".xml")[0].split("/")[2] + "_black";
            int actualLayout = context.getResources().getIdentifier(stringDrawable, "layout", context.getPackageName());
            if (actualLayout != 0) {
                return actualLayout;
            }
        }
        return resourceId;
    }

    /**
     * Checks if the plan category is black.
     *
     * @return true if is black plan.
     */
    public boolean isBlack() {
        // A new Plan is created on every call; the black flag comes from whatever state Plan reads
        // when it is built.
        Plan plan = new Plan();
        return plan.isPlanBlack();
    }

}
