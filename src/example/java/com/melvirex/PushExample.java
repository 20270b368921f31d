/*
 * Plays the AIR runtime against the extension under Robolectric. It attaches a built Activity to a
 * new context before any function runs, then schedules a notification with a 60-second delay and
 * reads the pending alarm back from the shadow AlarmManager. It fires that alarm and drains the
 * main looper so the receiver posts notification 1000, then removes the alarm and disposes the
 * context before the extension. Each step only prints what it sees and nothing is asserted.
 */
package com.melvirex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

/**
 * The start: does the AIR runtime's part under Robolectric, loading the extension and calling
 * its functions by name as an app would. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class PushExample {
    @Test
    public void run() throws Exception {
        FREExtension extension = new PushExtension();
        extension.initialize();
        FREContext context = extension.createContext("");
        // setup() takes the activity through its lifecycle, and its system services are the
        // shadowed ones read back below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.setActivity(activity);

        context.getFunctions().get("notification").call(context, new FREObject[] {
                FREObject.newObject("Reminder"), FREObject.newObject("Time to come back"), FREObject.newObject(60)});
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Peeking leaves the alarm scheduled, so the count printed later depends only on what
        // removeNoti did.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        System.out.println("alarm set for " + intent.getComponent().getShortClassName() + " at elapsed "
                + alarm.triggerAtTime + " ms: " + intent.getStringExtra("title") + " / " + intent.getStringExtra("message"));

        // The delay passes and the alarm goes off: its broadcast reaches AlarmReceive through the manifest.
        SystemClock.sleep(60 * 1000);
        alarm.operation.send();
        // Idling runs the broadcast queued by send() on the main looper, so the receiver has
        // posted before the lookup by id.
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000);
        System.out.println("notification 1000 posted: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " / " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));

        context.getFunctions().get("removeNoti").call(context, new FREObject[0]);
        System.out.println("after removeNoti, alarms pending: " + alarms.getScheduledAlarms().size());
        context.dispose();
        extension.dispose();
    }
}
