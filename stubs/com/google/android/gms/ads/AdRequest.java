// Stand-in for the ad request: carries nothing, no ad network is contacted.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
