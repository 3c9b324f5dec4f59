/*
 * Checks that UMWrapper reports events and levels through MobclickAgent, read back from the log
 * lines under that tag. Each line starts with the key and channel given to Initialize, as
 * key/channel. A custom event's JSON arrives as an attribute map.
 */
package com.sysaria.android.um;

import static org.junit.Assert.assertEquals;

import com.sysaria.android.miniwarriors2.TrinitiUnityActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UMWrapperTest
{
    private static List<String> events()
    {
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent"))
        {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void eventsAndLevelsAreReportedUnderTheKeyAndChannel()
    {
        // The game activity is built first so that it is UnityPlayer.currentActivity before
        // Initialize.
        Robolectric.buildActivity(TrinitiUnityActivity.class).setup();
        UMWrapper.Initialize("5f0key", "googleplay");
        UMWrapper.SendEvent("shop", "{\"level\":\"3\",\"mode\":\"hard\"}");
        // JSON that does not parse logs nothing: the list below has no line for this call.
        UMWrapper.SendEvent("shop", "{level");
        UMWrapper.StartLevel("3");
        UMWrapper.FinishLevel("3");
        UMWrapper.FailLevel("4");
        // The first event shows the attribute map {level=3, mode=hard} that was parsed from the
        // JSON.
        assertEquals(List.of("5f0key/googleplay shop {level=3, mode=hard}", "5f0key/googleplay StartLevel 3",
                "5f0key/googleplay FinishLevel 3", "5f0key/googleplay FailLevel 4"), events());
    }
}
