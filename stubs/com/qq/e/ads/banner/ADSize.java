// Stand-in for the GDT SDK's banner ADSize.
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
