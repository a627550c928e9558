package com.zalreren.youwu.ui.activity.component;

import com.zalreren.youwu.retrofit.AppComponent;
import com.zalreren.youwu.scope.ActivityScope;
import com.zalreren.youwu.ui.activity.Module.LauncherModule;
import com.zalreren.youwu.ui.activity.view.HomeActivity;
import com.zalreren.youwu.ui.activity.view.LauncherActivity;
import com.zalreren.youwu.ui.activity.view.LoadActivity;

import dagger.Component;

/**
 * Activity-scoped graph that depends on AppComponent. The one component injects
 * LauncherActivity, HomeActivity and LoadActivity with LauncherModule's bindings.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = LauncherModule.class)
public interface LauncherComponent {
    void inject(LauncherActivity activity);

    void inject(HomeActivity activity);

    void inject(LoadActivity activity);
}
