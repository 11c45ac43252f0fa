// Stand-in for Play services mediation's MediationAdRequest: the targeting that mediation hands on.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
