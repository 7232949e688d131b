/*
 * Stand-in for the Google Mobile Ads SDK (an ad service), with only the members this app calls.
 * No ad network is reachable here, so it never has an ad.
 */
package com.google.ads.mediation.admob;

/** Names the network that a request's extras bundle is for. */
public class AdMobAdapter {
}
