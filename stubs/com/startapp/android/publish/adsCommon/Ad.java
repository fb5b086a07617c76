// Stand-in for StartApp: what every ad is.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
