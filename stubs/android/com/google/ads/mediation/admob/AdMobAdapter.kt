// Stand-in for the AdMob mediation adapter (Google Mobile Ads, not served): only its class is used, as the key of request extras.
package com.google.ads.mediation.admob

class AdMobAdapter
