/*
 * Fills two injected fields of a BaseActivitySlideMenu. The object keeps one provider per field;
 * injectMembers calls each provider's get and stores the value through the matching static setter.
 * Those setters also let a caller assign one field from a value it already holds.
 */
package ar.com.fenroto.app.activities.base;

import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.utils.PlanCategoryUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivitySlideMenu_MembersInjector implements MembersInjector<BaseActivitySlideMenu> {
  private final Provider<GoogleAnalyticsTrackerHelper> analyticsTrackerHelperProvider;

  private final Provider<PlanCategoryUtils> planCategoryUtilsProvider;

  public BaseActivitySlideMenu_MembersInjector(
      Provider<GoogleAnalyticsTrackerHelper> analyticsTrackerHelperProvider,
      Provider<PlanCategoryUtils> planCategoryUtilsProvider) {
    this.analyticsTrackerHelperProvider = analyticsTrackerHelperProvider;
    this.planCategoryUtilsProvider = planCategoryUtilsProvider;
  }

  public static MembersInjector<BaseActivitySlideMenu> create(
      Provider<GoogleAnalyticsTrackerHelper> analyticsTrackerHelperProvider,
      Provider<PlanCategoryUtils> planCategoryUtilsProvider) {
    return new BaseActivitySlideMenu_MembersInjector(analyticsTrackerHelperProvider, planCategoryUtilsProvider);
  }

  @Override
  public void injectMembers(BaseActivitySlideMenu instance) {
    // The analytics helper is assigned before the plan-category utilities. get runs on every
    // injectMembers call, so whether instances are shared is up to the providers.
    injectAnalyticsTrackerHelper(instance, analyticsTrackerHelperProvider.get());
    injectPlanCategoryUtils(instance, planCategoryUtilsProvider.get());
  }

  public static void injectAnalyticsTrackerHelper(BaseActivitySlideMenu instance,
      GoogleAnalyticsTrackerHelper analyticsTrackerHelper) {
    // Writes the field directly, which requires it to be non-private in BaseActivitySlideMenu.
    instance.analyticsTrackerHelper = analyticsTrackerHelper;
  }

  public static void injectPlanCategoryUtils(BaseActivitySlideMenu instance,
      PlanCategoryUtils planCategoryUtils) {
    instance.planCategoryUtils = planCategoryUtils;
  }
}
