/*
 * Wraps the default EventBus so that a second register, or an unregister of a subscriber that is
 * not registered, is skipped before it reaches EventBus. Events are posted on that same default
 * bus.
 */
package com.talvedor.sdk.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(EventBusEvent event) {
        EventBus.getDefault().post(event);
    }
}
