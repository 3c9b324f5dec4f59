/*
 * Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:common), see UMConfigure: it logs each
 * event with its attributes under the key and channel that UMConfigure.init was given.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent
{
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode)
    {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes)
    {
        onEvent(context, eventId, new TreeMap<String, String>(attributes).toString());
    }

    public static void onEvent(Context context, String eventId, String label)
    {
        Log.i("MobclickAgent", UMConfigure.appKey + "/" + UMConfigure.channel + " " + eventId + " " + label);
    }
}
