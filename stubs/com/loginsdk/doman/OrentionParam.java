package com.loginsdk.doman;

/**
 * Stand-in for the sign-in SDK's screen orientation.
 */
public enum OrentionParam {
    LANDSCAPE
}
