// Stand-in for the Google Mobile Ads SDK object wrapper: it carries an object (here a callback) to the ads manager.
package com;

public class abx {
    final Object object;

    private abx(Object object) {
        this.object = object;
    }

    public static abx a(Object object) {
        return new abx(object);
    }
}
