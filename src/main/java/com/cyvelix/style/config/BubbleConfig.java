package com.cyvelix.style.config;

import java.io.Serializable;

/**
 * ChatTheme's bubble look, set by a host; no screen reads it yet.
 */
public interface BubbleConfig extends Serializable {
}
