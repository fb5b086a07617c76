// Stand-in for Facebook Audience Network: the error an ad load reports (here always "no fill").
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
