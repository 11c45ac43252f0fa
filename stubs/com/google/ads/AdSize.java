// Stand-in for the legacy AdMob SDK's AdSize: the banner size that mediation hands to a custom event.
package com.google.ads;

public class AdSize {
}
