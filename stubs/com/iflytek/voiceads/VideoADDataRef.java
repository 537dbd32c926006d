package com.iflytek.voiceads;

/**
 * Stand-in for one loaded video ad of the iFlytek voiceads SDK; the module only counts them.
 */
public class VideoADDataRef {
}
