/*
 * A Dagger members injector that fills the `model` field of
 * `FriendNumbersListTarjetaAbonoFijoView`. `injectMembers` takes a value from the provider on
 * every call and passes it to the static `injectModel`, which writes the field directly. Callers
 * can also use `injectModel` on its own when they already hold a model.
 */
package ar.com.fenroto.app.view;

import ar.com.fenroto.app.viewmodel.FriendNumbersListTarjetaAbonoFijoViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendNumbersListTarjetaAbonoFijoView_MembersInjector
    implements MembersInjector<FriendNumbersListTarjetaAbonoFijoView> {
  /**
   * Gives a model on each `get()` call, so injecting several views may give each its own model or
   * a shared one, depending on how the provider is bound.
   */
  private final Provider<FriendNumbersListTarjetaAbonoFijoViewModel> modelProvider;

  public FriendNumbersListTarjetaAbonoFijoView_MembersInjector(
      Provider<FriendNumbersListTarjetaAbonoFijoViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<FriendNumbersListTarjetaAbonoFijoView> create(
      Provider<FriendNumbersListTarjetaAbonoFijoViewModel> modelProvider) {
    return new FriendNumbersListTarjetaAbonoFijoView_MembersInjector(modelProvider);
  }

  public static void injectModel(
      FriendNumbersListTarjetaAbonoFijoView instance, FriendNumbersListTarjetaAbonoFijoViewModel model) {
    // A direct field write, so `model` must stay non-private and visible inside this package.
    instance.model = model;
  }

  @Override
  public void injectMembers(FriendNumbersListTarjetaAbonoFijoView instance) {
    injectModel(instance, modelProvider.get());
  }
}
