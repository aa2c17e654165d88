package com.cyvelix.style.config;

import com.cyvelix.style.action.ClickAction;

/**
 * ChatTheme's no-agent action.
 */
public interface IconConfig extends ClickAction {
}
