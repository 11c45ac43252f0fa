// Stand-in for Facebook Audience Network's AdError: why a load failed.
package com.facebook.ads;

/**
 * No code or message here, unlike the SDK's AdError.
 */
public class AdError {
}
