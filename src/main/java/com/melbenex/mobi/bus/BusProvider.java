/*
 * Thin wrapper over greenrobot EventBus.getDefault() that registers subscribers, unregisters them
 * and posts events through one shared bus reached via getInstance.
 */
package com.melbenex.mobi.bus;

import de.greenrobot.event.EventBus;

public class BusProvider {

    private static BusProvider instance;

    private EventBus mEventBus;

    public static BusProvider getInstance() {
        if (instance == null) {
            instance = new BusProvider();
        }

        return instance;
    }

    /**
     * The constructor is public, but every instance wraps the same default EventBus, so events
     * posted through one reach subscribers registered through another.
     */
    public BusProvider() {
        mEventBus = EventBus.getDefault();
    }

    /**
     * The bus keeps a reference to each registered object until unregister is called with it.
     */
    public void register(Object aObject) {
        mEventBus.register(aObject);
    }

    public void unregister(Object aObject) {
        mEventBus.unregister(aObject);
    }

    public void post(final Object aObject) {
        mEventBus.post(aObject);
    }

}
