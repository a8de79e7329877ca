package com.solvefen.adpps.d.a;

/**
 * Ad keys the app hands to the ad helper.
 */
public interface PlacementKeys {
    String placement_id();
}
