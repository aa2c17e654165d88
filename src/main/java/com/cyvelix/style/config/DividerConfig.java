package com.cyvelix.style.config;

import com.cyvelix.config.custom.Divider;

/**
 * ItemStyle's right-text action.
 */
public interface DividerConfig extends Divider {
}
