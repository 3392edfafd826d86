/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not served by any reachable
 * registry): called members only. Every ad load answers "no fill" on the main thread.
 */
package com.facebook.ads;

public class AdSettings {

    public static void setMixedAudience(boolean mixedAudience) {
    }
}
