// Stand-in for the Chartboost SDK's CBError: why an impression could not be had.
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError {
		/**
		 * Only one value here; the SDK's enum has more.
		 */
		NO_AD_FOUND
	}
}
