// Stand-in for the Google Mobile Ads SDK client factory that elr builds the ads manager from.
package com;

public class ell {
}
