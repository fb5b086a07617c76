// Stand-in for AdMob's reward (never granted: no rewarded video ever fills).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
