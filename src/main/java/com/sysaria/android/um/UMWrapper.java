/*
 * Static bridge from Unity to the MobclickAgent analytics library. Initialize configures it once
 * with the app key and channel, and SendEvent turns a JSON attribute string into a string map for
 * one event.
 */
package com.sysaria.android.um;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UMWrapper
{
	public static void Initialize(String appKey, String channelId)
	{
		UMConfigure.init(UnityPlayer.currentActivity, appKey, 
	            channelId, UMConfigure.DEVICE_TYPE_PHONE, ""); 
		
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
	}
	
	/**
	 * Each top-level key is copied with its value read by getString. Example:
	 * {"level":"3","mode":"hard"} becomes the map level=3, mode=hard. Invalid JSON throws inside
	 * the try, the trace is printed and no event is sent.
	 */
	public static void SendEvent(String eventName, String eventAttributes)
	{
        try
		{
			Map<String,String> map = new HashMap<String,String>();
		    JSONObject jsonObject = new JSONObject(eventAttributes);
		    Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = jsonObject.getString(key);
				map.put(key, value);
			}

            MobclickAgent.onEvent(UnityPlayer.currentActivity, eventName, map);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void StartLevel(String level)
	{
		MobclickAgent.onEvent(UnityPlayer.currentActivity, "StartLevel", level);
	}
	
	public static void FinishLevel(String level)
	{
		MobclickAgent.onEvent(UnityPlayer.currentActivity, "FinishLevel", level);
	}
	
	public static void FailLevel(String level)
	{
		MobclickAgent.onEvent(UnityPlayer.currentActivity, "FailLevel", level);
	}
	
}
