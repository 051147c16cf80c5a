// Stand-in for the Google Mobile Ads SDK client registry: the client factory and the flag reader.
package com;

public class elu {
    private static final ell FACTORY = new ell();
    private static final elu FLAGS = new elu();

    public static ell a_7() {
        return FACTORY;
    }

    public static elu a_5() {
        return FLAGS;
    }

    /** Reads a flag's value. */
    public <T> T a(aek<T> flag) {
        return flag.value;
    }
}
