package com.iflytek.voiceads;

/**
 * Stand-in for the iFlytek voiceads SDK's ad sizes; the stand-in ads do not read them.
 */
public enum IFLYAdSize {
	BANNER, INTERSTITIAL
}
