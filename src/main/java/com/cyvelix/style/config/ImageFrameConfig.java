package com.cyvelix.style.config;

import java.io.Serializable;

/**
 * ImageStyle's image frame, set by a host; no screen reads it yet.
 */
public interface ImageFrameConfig extends Serializable {
}
