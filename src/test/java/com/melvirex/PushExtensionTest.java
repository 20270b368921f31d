package com.melvirex;

import static com.adobe.fre.FREObject.newObject;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

@RunWith(RobolectricTestRunner.class)
public class PushExtensionTest {
    private FREContext context;
    private ShadowAlarmManager alarms;

    @Before
    public void load() {
        context = new PushExtension().createContext("");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.setActivity(activity);
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private void call(String name, FREObject... args) {
        context.getFunctions().get(name).call(context, args);
    }

    private void assertOneAlarm(long at, String title, String message) {
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(at, alarm.triggerAtTime);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceive.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(message, intent.getStringExtra("message"));
    }

    @Test
    public void contextHandsTheTwoFunctionsByName() {
        Map<String, FREFunction> functions = context.getFunctions();
        assertEquals(2, functions.size());
        assertTrue(functions.get("notification") instanceof NotificationFunction);
        assertTrue(functions.get("removeNoti") instanceof RemoveNotiFunction);
    }

    @Test
    public void notificationSchedulesTheAlarmAndASecondCallReplacesIt() {
        call("notification", newObject("First"), newObject("Old"), newObject(5));
        call("notification", newObject("Title"), newObject("Message"), newObject(60));
        assertOneAlarm(SystemClock.elapsedRealtime() + 60000, "Title", "Message");
    }

    @Test
    public void delayGivenAsTextSetsTheAlarmNow() {
        call("notification", newObject("Title"), newObject("Message"), newObject("60"));
        assertOneAlarm(SystemClock.elapsedRealtime(), "Title", "Message");
    }

    @Test
    public void removeNotiLeavesNoAlarmPending() {
        call("notification", newObject("Title"), newObject("Message"), newObject(60));
        call("removeNoti");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
