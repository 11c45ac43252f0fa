// Stand-in for Play services ads' AdSize.
package com.google.android.gms.ads;

public class AdSize {
}
