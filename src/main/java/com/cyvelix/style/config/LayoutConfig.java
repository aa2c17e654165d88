package com.cyvelix.style.config;

import com.cyvelix.style.action.LayoutAction;

/**
 * ChatTheme's ticket-button action.
 */
public interface LayoutConfig extends LayoutAction {
}
