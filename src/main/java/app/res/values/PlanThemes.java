package app.res.values;

import app.res.R;

/**
 * The themes that screens of a plan take, each light one with its variant for black plans.
 */
public final class PlanThemes {

    private PlanThemes() {
    }

    public static final int DEFAULT_LIGHT = R.style.PlanThemeDefaultLight;
    public static final int DEFAULT_BLACK = R.style.PlanThemeDefaultBlack;
    public static final int ALT_LIGHT = R.style.PlanThemeAltLight;
    public static final int ALT_BLACK = R.style.PlanThemeAltBlack;
    public static final int THIRD_LIGHT = R.style.PlanThemeThirdLight;
    public static final int THIRD_BLACK = R.style.PlanThemeThirdBlack;
}
