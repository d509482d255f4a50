/*
 * Stand-in for the Google Mobile Ads service, which can't be reached here: only the members that
 * ShopActivity calls. It asks no server for anything.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
