// Stand-in for the Google Mobile Ads SDK client factory that AdsManagerBuilder builds the ads manager from.
package com;

public class ClientFactory {
}
