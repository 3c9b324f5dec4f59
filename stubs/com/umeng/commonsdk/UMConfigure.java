/*
 * Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common). The served SDK cannot start on a
 * host JVM: its init needs the asms AAR's Android native libraries. This keeps what it is given.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure
{
    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static String channel;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret)
    {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void setProcessEvent(boolean enable)
    {
    }
}
