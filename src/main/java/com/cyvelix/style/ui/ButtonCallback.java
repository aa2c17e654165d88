/*
 * There is one method per button, and which one fires tells which button was tapped.
 */
package com.cyvelix.style.ui;

/**
 * The two buttons of a host-made dialog.
 */
public interface ButtonCallback {

    void onLeftClick();

    void onRightClick();
}
