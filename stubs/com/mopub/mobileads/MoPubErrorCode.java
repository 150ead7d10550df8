// Stand-in for the MoPub SDK's ad error codes.
package com.mopub.mobileads;

/**
 * Holds just three of the MoPub SDK's many error codes.
 */
public enum MoPubErrorCode {
    ADAPTER_CONFIGURATION_ERROR,
    NETWORK_NO_FILL,
    INTERNAL_ERROR
}
