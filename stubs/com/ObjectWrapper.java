// Stand-in for the Google Mobile Ads SDK object wrapper: it carries an object (here a callback) to the ads manager.
package com;

public class ObjectWrapper {
    final Object object;

    private ObjectWrapper(Object object) {
        this.object = object;
    }

    public static ObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }
}
