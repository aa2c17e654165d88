/*
 * Generic contract for registering subscribers, unregistering them and posting events.
 */
package com.branolia.android.framework.eventbus;

interface EventBridge<T> {

    void register(T subscriber);

    void unregister(T subscriber);

    void post(T event);
}
