package com.cyvelix.style.config;

/**
 * ItemStyle's right slot; no screen reads it yet.
 */
public interface RightIconConfig {
}
