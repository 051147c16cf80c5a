// Stand-in for the Audience Network SDK ad type passed to the listeners.
package com.facebook.ads;

public interface Ad {
}
