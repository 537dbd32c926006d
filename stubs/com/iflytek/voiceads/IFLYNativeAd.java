package com.iflytek.voiceads;

/**
 * Stand-in for the iFlytek voiceads SDK's native ad; the module's FullListener only holds one.
 */
public class IFLYNativeAd {
}
