/*
 * Declares a single no-argument completion method, onComplete.
 */
package com.cyvelix.i.callback;

public interface VoidCallback {
    void onComplete();
}
