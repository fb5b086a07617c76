// Stand-in for Facebook Audience Network's settings: test devices mean nothing without a network.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceId) {
    }
}
