package com.dralatix.core.networking;

/**
 * How much of the requests is logged: nothing, the request lines, or also the bodies (redacted
 * values left out).
 */
public enum NetworkManagerLogLevel {
    NONE, BASIC, FULL
}
