// Stand-in for the GDT SDK's SDKSrcConfig: the source that later requests are tagged with.
package com.qq.e.ads.cfg;

public class SDKSrcConfig {
	private static String sSdkSrc = "";

	public static void setSdkSrc(String src) {
		sSdkSrc = src;
	}
}
