/*
 * Stand-in for the Tappx SDK (no registry serves it): the error that a load reports.
 */
package com.tappx.sdk.android;

public enum TappxAdError {
    NO_FILL
}
