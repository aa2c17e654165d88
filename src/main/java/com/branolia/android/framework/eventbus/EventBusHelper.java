/*
 * Lazily created process-wide singleton that routes register, unregister and post through one
 * EventBridgeImpl.
 */
package com.branolia.android.framework.eventbus;

public class EventBusHelper<T> {

    private static EventBusHelper instance;

    private final EventBridge bridge;

    private EventBusHelper() {
        bridge = new EventBridgeImpl();
    }

    @SuppressWarnings("unchecked")
    public static EventBusHelper getInstance() {
        if (instance == null) {
            synchronized (EventBusHelper.class) {
                if (instance == null) {
                    instance = new EventBusHelper();
                }
            }
        }

        return instance;
    }

    public void register(T subscriber) {
        this.bridge.register(subscriber);
    }

    public void unregister(T subscriber) {
        this.bridge.unregister(subscriber);
    }

    public void post(T event) {
        this.bridge.post(event);
    }
}
