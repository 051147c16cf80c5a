// Stand-in for the Google Mobile Ads SDK mediation adapter source; there are no adapters here.
package com;

public class AdapterCreator {
}
