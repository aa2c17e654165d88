/*
 * Forwards register, unregister and post straight to greenrobot's default EventBus. Every instance
 * therefore shares one process-wide bus and its subscriber registry.
 */
package com.branolia.android.framework.eventbus;

import org.greenrobot.eventbus.EventBus;

class EventBridgeImpl<T> implements EventBridge<T> {

    private EventBus eventBus;

    public EventBridgeImpl() {
        this.eventBus = EventBus.getDefault();
    }

    @Override
    public void register(T subscriber) {
        eventBus.register(subscriber);
    }

    @Override
    public void unregister(T subscriber) {
        eventBus.unregister(subscriber);
    }

    @Override
    public void post(T event) {
        eventBus.post(event);
    }
}
