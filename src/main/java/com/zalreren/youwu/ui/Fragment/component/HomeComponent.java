/*
 * Per-screen Dagger component that takes Callapi from AppComponent and the view from HomeModule,
 * and injects the presenter into three fragments.
 */
package com.zalreren.youwu.ui.Fragment.component;

import com.zalreren.youwu.retrofit.AppComponent;
import com.zalreren.youwu.scope.ActivityScope;
import com.zalreren.youwu.ui.Fragment.Module.HomeModule;
import com.zalreren.youwu.ui.Fragment.view.CartoonFragment;
import com.zalreren.youwu.ui.Fragment.view.HomeFragment;
import com.zalreren.youwu.ui.Fragment.view.LongVideoFragment;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = HomeModule.class)
public interface HomeComponent {
    /**
     * Each fragment builds its own component, so each fragment gets its own presenter.
     */
    void inject(HomeFragment fragment);

    void inject(CartoonFragment fragment);

    void inject(LongVideoFragment fragment);
}
