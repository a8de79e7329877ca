/*
 * Holds the fully qualified C2D_MESSAGE permission name as a string constant under
 * Manifest.permission.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE="com.brivator.your.christmas.letter.santa.threewisemen.permission.C2D_MESSAGE";
    }
}
