/*
 * Singleton Dagger component built from both modules, exposing the shared Callapi to dependent
 * components.
 */
package com.zalreren.youwu.retrofit;

import com.zalreren.youwu.api.Callapi;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {RetrofitModule.class, AppModule.class})
public interface AppComponent {
    Callapi callapi();
}
