// Stand-in for a Google Mobile Ads SDK feature flag: it holds the flag's fixed value.
package com;

public class aek<T> {
    final T value;

    aek(T value) {
        this.value = value;
    }
}
