package com.renmeria.styleme.events;

/**
 * Enum with one constant, AUDIO_STOP_PLAY, usable as an event value.
 */
public enum AudioEvent {
    AUDIO_STOP_PLAY
}
