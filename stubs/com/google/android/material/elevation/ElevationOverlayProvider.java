// Stand-in for the elevation overlay settings: whether surfaces get an elevation overlay.
package com.google.android.material.elevation;

public class ElevationOverlayProvider {
    public boolean elevationOverlayEnabled;
}
