package com.cyvelix.style.config;

import java.io.Serializable;

/**
 * TitleStyle's title text, set by a host; no screen reads it yet.
 */
public interface TitleTextConfig extends Serializable {
}
