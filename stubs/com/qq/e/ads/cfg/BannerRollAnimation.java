// Stand-in for the GDT SDK's BannerRollAnimation.
package com.qq.e.ads.cfg;

public enum BannerRollAnimation {
	NoAnimation
}
