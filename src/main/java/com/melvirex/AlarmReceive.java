/*
 * Receives the broadcast that the alarm from NotificationFunction delivers and posts a
 * notification whose title and text come from the intent's "title" and "message" extras. Tapping
 * the notification opens the app's launch activity. Each post uses the fixed id 1000, cancelling
 * the previous one first, so a new alarm replaces the earlier notification rather than stacking.
 * The small icon is picked by API level through getNotificationIcon, which reads pkgName and so
 * depends on onReceive setting it first. Any Error or Exception is logged and swallowed, and then
 * nothing is posted.
 */
package com.melvirex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class AlarmReceive extends BroadcastReceiver{
	private String TAG = "Notification";
	
	/**
	 * Assigned on every onReceive and read later by getNotificationIcon.
	 */
	private String pkgName;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG,"about to connectPush");
		try
		{
			pkgName = context.getPackageName();  // package name
			// Launch intent of the app's own package, used as the tap target.
			Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);

			Log.d(TAG,"about to connectPush");
			
			Log.d(TAG, "패키지명 : "+pkgName);
			
			// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent, updating it
			// in place rather than creating a new one.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationManager notiManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Clears any notification still shown under id 1000 before posting a new one under the
			// same id.
			notiManager.cancel(1000);
			
			Log.d(TAG,"about to 1");
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			
			Log.d(TAG,"about to 2");
			
			if(intent == null)
			{
				Log.d(TAG,"intent null");
			}
			
			// An intent carrying no extras at all makes getExtras() return null, so this throws
			// and ends in the Exception handler with no notification.
			builder.setContentTitle(intent.getExtras().getString("title")); // notification title
			
			if(intent.hasExtra("title"))
			{
				Log.d(TAG,"has extra");
			}
			else
			{
				Log.d(TAG,"no has extra");
			}
			
			builder.setContentText(intent.getStringExtra("message")); // notification text
			
			Log.d(TAG, context.getPackageName());
			
			// These lines only log resource ids; getIdentifier returns 0 when no match exists.
			Log.d(TAG,"about to 1"+context.getResources().getIdentifier("icon", "drawable", pkgName));
			Log.d(TAG,"about to 2"+context.getResources().getIdentifier("icon", "drawable-hdpi-v4", pkgName));
			Log.d(TAG,"about to 3"+context.getResources().getIdentifier("icon", "drawable-ldpi-v4", pkgName));
			Log.d(TAG,"about to 4"+context.getResources().getIdentifier("icon", "drawable-mdpi-v4", pkgName));
			Log.d(TAG,"about to 5"+context.getResources().getIdentifier("icon", "drawable-xhdpi-v4", pkgName));
			Log.d(TAG,"about to 6"+context.getResources().getIdentifier("icon", "drawable-xxhdpi-v4", pkgName));
			Log.d(TAG,"about to 7"+context.getResources().getIdentifier("icon", "drawable-xxxhdpi-v4", pkgName));
			
			if(context == null)
			{
				Log.d(TAG,"context is null");
			}
			Log.d(TAG,"about to 8"+context.getResources().getIdentifier("icon_silhouette", "drawable", pkgName));
			Log.d(TAG,"about to 9"+context.getResources().getIdentifier("icon_color", "drawable", pkgName));
			
			// The id comes from getNotificationIcon and is 0 if the chosen drawable is not present
			// in the package.
			builder.setSmallIcon(getNotificationIcon(context));
			builder.setAutoCancel(true);
			builder.setContentIntent(contentIntent);
			Log.d(TAG, "about to 5");
			builder.setWhen(System.currentTimeMillis());
			Log.d(TAG, "about to 6");
			// Bit flags OR-ed together to use the device's default sound, vibration and lights.
			builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
			Log.d(TAG, "about to 7");
			
			Notification noti = builder.build();
			
			Log.d(TAG, "about to 8");
			// Same id as the cancel above, so there is at most one of these notifications at a
			// time.
			notiManager.notify(1000,noti);
			
			Log.d(TAG, "about to 성공");
		}
		catch(Error e)
		{
			Log.d(TAG,e.toString());
		}
		catch(Exception e)
		{
			Log.d(TAG,e.toString());
		}
	}
	
	// Lollipop and later use the silhouette icon, older versions the colored one
	private int getNotificationIcon(Context context) {
	    // Lollipop is API 21; from then on the silhouette drawable is used.
	    boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
	    return useWhiteIcon ? context.getResources().getIdentifier("icon_silhouette", "drawable", pkgName) : context.getResources().getIdentifier("icon_color", "drawable", pkgName);
	}

	/**
	 * Decodes the whole array from offset 0; BitmapFactory returns null when the bytes are not a
	 * decodable image.
	 */
	public Bitmap byteArrayToBitmap( byte[] byteArray ) {
	        return BitmapFactory.decodeByteArray( byteArray, 0, byteArray.length );
	}
}
