// Stand-in for a Google Mobile Ads SDK feature flag: it holds the flag's fixed value.
package com;

public class Flag<T> {
    final T value;

    Flag(T value) {
        this.value = value;
    }
}
