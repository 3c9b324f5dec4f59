/*
 * Stand-in for the Unity engine's UnityPlayer: the game's current activity and the message
 * channel to C# scripts. UnitySendMessage only logs what Unity would receive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
