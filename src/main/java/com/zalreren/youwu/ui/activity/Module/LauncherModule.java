/*
 * Dagger module that puts a launcher screen's view into the graph so its presenter can receive it
 * by injection.
 */
package com.zalreren.youwu.ui.activity.Module;

import com.zalreren.youwu.ui.activity.contacts.LauncherContacts;

import dagger.Module;
import dagger.Provides;

@Module
public class LauncherModule {
    private LauncherContacts.View view;

    public LauncherModule(LauncherContacts.View view) {
        this.view = view;
    }

    @Provides
    LauncherContacts.View provideView() {
        return view;
    }
}
