/*
 * The rating is passed as a plain int, and only 0 and 1 have a meaning.
 */
package com.cyvelix.style.action;

/**
 * The rating a host's chooser picked: 0 satisfied, 1 unsatisfied.
 */
public interface ChoiceCallback {

    void onResult(int action);
}
