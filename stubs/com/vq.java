// Stand-in for the Google Mobile Ads SDK ad request; it carries nothing, since there is no ad server.
package com;

public class vq {
    public static class a {
        public vq a() {
            return new vq();
        }
    }
}
