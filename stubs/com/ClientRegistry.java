// Stand-in for the Google Mobile Ads SDK client registry: the client factory and the flag reader.
package com;

public class ClientRegistry {
    private static final ClientFactory FACTORY = new ClientFactory();
    private static final ClientRegistry FLAGS = new ClientRegistry();

    public static ClientFactory clientFactory() {
        return FACTORY;
    }

    public static ClientRegistry flagReader() {
        return FLAGS;
    }

    /** Reads a flag's value. */
    public <T> T read(Flag<T> flag) {
        return flag.value;
    }
}
