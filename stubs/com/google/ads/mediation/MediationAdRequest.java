// Stand-in for the legacy AdMob SDK's MediationAdRequest: the targeting that mediation hands on.
package com.google.ads.mediation;

public class MediationAdRequest {
}
