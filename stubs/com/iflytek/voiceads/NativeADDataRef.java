package com.iflytek.voiceads;

/**
 * Stand-in for one loaded native ad of the iFlytek voiceads SDK; the module only counts them.
 */
public class NativeADDataRef {
}
