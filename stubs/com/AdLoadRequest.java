// Stand-in for the Google Mobile Ads SDK ad request; it carries nothing, since there is no ad server.
package com;

public class AdLoadRequest {
    public static class Builder {
        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
