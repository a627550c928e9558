/*
 * Posts an event to the default EventBus, which delivers it to the subscribers registered there.
 */
package com.zalreren.youwu.utils;

import org.greenrobot.eventbus.EventBus;

public class EventUtil {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
