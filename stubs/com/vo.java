// Stand-in for the Google Mobile Ads SDK banner listener: a() loaded, a(int) failed with an error code; b(), c(), d() are other ad events, never sent here.
package com;

public abstract class vo {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
