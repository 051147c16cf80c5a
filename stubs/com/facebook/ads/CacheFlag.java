// Stand-in for the Audience Network SDK cache flags for an ad load.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
