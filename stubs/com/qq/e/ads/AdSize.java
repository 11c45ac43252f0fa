// Stand-in for the older GDT SDK's AdSize.
package com.qq.e.ads;

public enum AdSize {
	BANNER
}
