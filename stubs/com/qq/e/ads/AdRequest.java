// Stand-in for the older GDT SDK's AdRequest: how a banner fetch refreshes and animates, which a
// stand-in banner has no use for.
package com.qq.e.ads;

public class AdRequest {
	public void setRefresh(int seconds) {
	}

	public void setUseRollAnimation(int animation) {
	}
}
