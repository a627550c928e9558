/*
 * Sets HomeActivity's injected presenter field from a Provider of LauncherPresenter. injectMembers
 * rejects a null activity before asking the provider, while the static injectPresenter assigns
 * without that check.
 */
package com.zalreren.youwu.ui.activity.view;

import com.zalreren.youwu.ui.activity.Presenter.LauncherPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<LauncherPresenter> presenterProvider;

  public HomeActivity_MembersInjector(Provider<LauncherPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<LauncherPresenter> presenterProvider) {
    return new HomeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether activities share one presenter depends on that
    // provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(HomeActivity instance,
      Provider<LauncherPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
