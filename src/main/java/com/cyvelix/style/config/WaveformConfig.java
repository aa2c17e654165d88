package com.cyvelix.style.config;

import java.io.Serializable;

/**
 * VoiceStyle's voice waveform, set by a host; no screen reads it yet.
 */
public interface WaveformConfig extends Serializable {
}
