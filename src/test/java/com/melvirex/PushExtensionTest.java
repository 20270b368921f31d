/*
 * Checks the extension the way the runtime uses it: each test binds a new context to a fresh
 * Robolectric Activity, calls functions by name through the context's map, and reads results back
 * from the shadow AlarmManager and NotificationManager.
 */
package com.melvirex;

import static com.adobe.fre.FREObject.newObject;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

@RunWith(RobolectricTestRunner.class)
public class PushExtensionTest {
    private FREContext context;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    /**
     * Runs before every test, so alarms and notifications never carry over, and the activity is
     * set before any function is called.
     */
    @Before
    public void load() {
        context = new PushExtension().createContext("");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.setActivity(activity);
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void call(String name, FREObject... args) {
        // A name missing from the map gives null here and so a NullPointerException, not a failed
        // assertion.
        context.getFunctions().get(name).call(context, args);
    }

    /**
     * Requires exactly one pending alarm, so a second scheduling call must replace the first alarm
     * rather than add to it.
     */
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
        // Sixty seconds becomes 60000 ms after the current elapsed time. This holds because
        // Robolectric's clock stands still between the call and the check, and the 5-second alarm
        // from the first call must be gone.
        assertOneAlarm(SystemClock.elapsedRealtime() + 60000, "Title", "Message");
    }

    @Test
    public void delayGivenAsTextSetsNoAlarm() {
        // The stub's getAsInt throws on a String, so this passes only if the function schedules
        // nothing when the delay is not an int.
        call("notification", newObject("Title"), newObject("Message"), newObject("60"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void removeNotiLeavesNoAlarmPending() {
        call("notification", newObject("Title"), newObject("Message"), newObject(60));
        call("removeNoti");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmGoingOffPostsTheNotification() throws Exception {
        call("notification", newObject("Title"), newObject("Message"), newObject(60));
        // Firing the PendingIntent queues the broadcast, and idling the main looper delivers it to
        // AlarmReceive.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifications.size());
        Notification posted = notifications.getNotification(1000);
        assertEquals("Title", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Message", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The small icon is looked up by name in package com.melvirex; a zero id would mean the
        // drawable is absent, so that case is ruled out first.
        int icon = context.getActivity().getResources().getIdentifier("icon_silhouette", "drawable", "com.melvirex");
        assertNotEquals(0, icon);
        assertEquals(icon, posted.getSmallIcon().getResId());
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping the notification is expected to open the Activity class, which is the type of
        // the test's activity.
        assertEquals(Activity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmIntentWithoutExtrasPostsNothing() {
        // Calls the receiver directly, bypassing the alarm, with an intent that carries neither
        // extra.
        new AlarmReceive().onReceive(context.getActivity(), new Intent(context.getActivity(), AlarmReceive.class));
        assertEquals(0, notifications.size());
    }

    @Test
    public void byteArrayToBitmapDecodesAPng() throws Exception {
        // The path is relative to the working directory, so the PNG is found only when the test
        // runs from the project root.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon_color.png"));
        Bitmap bitmap = new AlarmReceive().byteArrayToBitmap(png);
        assertEquals(48, bitmap.getWidth());
        assertEquals(48, bitmap.getHeight());
    }
}
