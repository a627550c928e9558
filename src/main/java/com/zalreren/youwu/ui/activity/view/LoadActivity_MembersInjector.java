/*
 * Dagger members injector for LoadActivity. It holds a Provider for LauncherPresenter, and both
 * injectMembers and the static injectPresenter write that provider's get() result into the
 * activity's package-visible presenter field.
 */
package com.zalreren.youwu.ui.activity.view;

import com.zalreren.youwu.ui.activity.Presenter.LauncherPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadActivity_MembersInjector implements MembersInjector<LoadActivity> {
  private final Provider<LauncherPresenter> presenterProvider;

  public LoadActivity_MembersInjector(Provider<LauncherPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoadActivity> create(
      Provider<LauncherPresenter> presenterProvider) {
    return new LoadActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoadActivity instance) {
    // A null activity fails at once with a clear NullPointerException message instead of a bare
    // one at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(LoadActivity instance,
      Provider<LauncherPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
