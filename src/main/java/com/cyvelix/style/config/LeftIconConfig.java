package com.cyvelix.style.config;

import com.cyvelix.config.custom.SearchLayoutProvider;

/**
 * ItemStyle's left slot: the host's search bar.
 */
public interface LeftIconConfig extends SearchLayoutProvider {
}
