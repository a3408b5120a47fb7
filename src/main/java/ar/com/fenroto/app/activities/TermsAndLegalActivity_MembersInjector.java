/*
 * Dagger members injector that fills TermsAndLegalActivity's fields. It holds one Provider per
 * dependency. injectMembers takes one value from each: it passes the analytics helper and plan
 * category utility to the base-class injector and sets appData and model directly. The static
 * inject methods assign a single field each.
 */
package ar.com.fenroto.app.activities;

import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.utils.PlanCategoryUtils;
import ar.com.fenroto.data.AppData;

import ar.com.fenroto.app.activities.base.BaseActivitySlideMenu_MembersInjector;
import ar.com.fenroto.app.viewmodel.TermsAndLegalModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsAndLegalActivity_MembersInjector implements MembersInjector<TermsAndLegalActivity> {
  private final Provider<GoogleAnalyticsTrackerHelper> analyticsTrackerHelperProvider;

  private final Provider<PlanCategoryUtils> planCategoryUtilsProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<TermsAndLegalModel> modelProvider;

  public TermsAndLegalActivity_MembersInjector(
      Provider<GoogleAnalyticsTrackerHelper> analyticsTrackerHelperProvider,
      Provider<PlanCategoryUtils> planCategoryUtilsProvider, Provider<AppData> appDataProvider,
      Provider<TermsAndLegalModel> modelProvider) {
    this.analyticsTrackerHelperProvider = analyticsTrackerHelperProvider;
    this.planCategoryUtilsProvider = planCategoryUtilsProvider;
    this.appDataProvider = appDataProvider;
    this.modelProvider = modelProvider;
  }

  /**
   * Parameter order must match the constructor, since values are passed straight through.
   */
  public static MembersInjector<TermsAndLegalActivity> create(
      Provider<GoogleAnalyticsTrackerHelper> analyticsTrackerHelperProvider,
      Provider<PlanCategoryUtils> planCategoryUtilsProvider,
      Provider<AppData> appDataProvider,
      Provider<TermsAndLegalModel> modelProvider) {
    return new TermsAndLegalActivity_MembersInjector(
        analyticsTrackerHelperProvider, planCategoryUtilsProvider, appDataProvider, modelProvider);
  }

  /**
   * Base-class fields are set before this class's own; each Provider.get() runs once per call, so
   * whether instances are shared depends on the providers' bindings.
   */
  @Override
  public void injectMembers(TermsAndLegalActivity instance) {
    BaseActivitySlideMenu_MembersInjector.injectAnalyticsTrackerHelper(instance, analyticsTrackerHelperProvider.get());
    BaseActivitySlideMenu_MembersInjector.injectPlanCategoryUtils(instance, planCategoryUtilsProvider.get());
    injectAppData(instance, appDataProvider.get());
    injectModel(instance, modelProvider.get());
  }

  /**
   * Writes the field directly, which requires appData and model in the activity to be non-private.
   */
  public static void injectAppData(TermsAndLegalActivity instance, AppData appData) {
    instance.appData = appData;
  }

  public static void injectModel(TermsAndLegalActivity instance, TermsAndLegalModel model) {
    instance.model = model;
  }
}
