/*
 * Dagger members injector for UnsuscribeOnLineBillActivity, holding one Provider per dependency.
 * injectMembers takes a value from each provider. It hands the analytics helper and plan category
 * utility to the base-class injector, then sets the activity's model through injectModel. create
 * is a static factory whose parameters must stay in constructor order.
 */
package ar.com.fenroto.app.activities;

import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.utils.PlanCategoryUtils;

import ar.com.fenroto.app.activities.base.BaseActivitySlideMenu_MembersInjector;
import ar.com.fenroto.app.viewmodel.UnsuscribeOnLineBillActivityModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnsuscribeOnLineBillActivity_MembersInjector implements MembersInjector<UnsuscribeOnLineBillActivity> {
  private final Provider<GoogleAnalyticsTrackerHelper> analyticsTrackerHelperProvider;

  private final Provider<PlanCategoryUtils> planCategoryUtilsProvider;

  private final Provider<UnsuscribeOnLineBillActivityModel> modelProvider;

  public UnsuscribeOnLineBillActivity_MembersInjector(
      Provider<GoogleAnalyticsTrackerHelper> analyticsTrackerHelperProvider,
      Provider<PlanCategoryUtils> planCategoryUtilsProvider,
      Provider<UnsuscribeOnLineBillActivityModel> modelProvider) {
    this.analyticsTrackerHelperProvider = analyticsTrackerHelperProvider;
    this.planCategoryUtilsProvider = planCategoryUtilsProvider;
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<UnsuscribeOnLineBillActivity> create(
      Provider<GoogleAnalyticsTrackerHelper> analyticsTrackerHelperProvider,
      Provider<PlanCategoryUtils> planCategoryUtilsProvider,
      Provider<UnsuscribeOnLineBillActivityModel> modelProvider) {
    return new UnsuscribeOnLineBillActivity_MembersInjector(
        analyticsTrackerHelperProvider, planCategoryUtilsProvider, modelProvider);
  }

  /**
   * Base-class fields are set first, then the model; each provider is queried once per call.
   */
  @Override
  public void injectMembers(UnsuscribeOnLineBillActivity instance) {
    BaseActivitySlideMenu_MembersInjector.injectAnalyticsTrackerHelper(instance, analyticsTrackerHelperProvider.get());
    BaseActivitySlideMenu_MembersInjector.injectPlanCategoryUtils(instance, planCategoryUtilsProvider.get());
    injectModel(instance, modelProvider.get());
  }

  /**
   * Writes the public field directly, so the activity's model field must stay non-private.
   */
  public static void injectModel(UnsuscribeOnLineBillActivity instance, UnsuscribeOnLineBillActivityModel model) {
    instance.model = model;
  }
}
