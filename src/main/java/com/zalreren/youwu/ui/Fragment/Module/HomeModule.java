/*
 * Dagger module that puts the screen's view into the graph so HomePresenter can be
 * constructor-injected with it.
 */
package com.zalreren.youwu.ui.Fragment.Module;

import com.zalreren.youwu.ui.Fragment.contacts.HomeContacts;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeModule {
    private HomeContacts.View view;

    public HomeModule(HomeContacts.View view) {
        this.view = view;
    }

    @Provides
    HomeContacts.View provideView() {
        return view;
    }
}
