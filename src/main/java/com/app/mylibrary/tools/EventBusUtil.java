package com.app.mylibrary.tools;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    /**
     * Posts the event on the default EventBus.
     */
    public static void send(Object event) {
        EventBus.getDefault().post(event);
    }
}
