// Stand-in for the ad service's AdRequest: no ad network is reached here, and a request carries
// nothing. Only the members that the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
