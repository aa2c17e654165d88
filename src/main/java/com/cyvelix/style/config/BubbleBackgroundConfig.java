package com.cyvelix.style.config;

import java.io.Serializable;

/**
 * BubbleStyle's bubble background, set by a host; no screen reads it yet.
 */
public interface BubbleBackgroundConfig extends Serializable {
}
