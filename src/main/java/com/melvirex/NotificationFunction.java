/*
 * Called from the AIR side with a title, a message and a delay in seconds, and schedules a
 * one-shot alarm that later delivers an AlarmReceive broadcast carrying the title and message as
 * extras. It also stores the calling context in PushExtension.context. The PendingIntent uses
 * request code 0 with FLAG_UPDATE_CURRENT, so each call replaces any alarm still pending from an
 * earlier call, and RemoveNotiFunction rebuilds the same PendingIntent to cancel it. It returns
 * null in every case.
 */
package com.melvirex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class NotificationFunction implements FREFunction {
	private String TAG = "Notification";
	
	private FREContext _context;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		
		long time = 0;
		String message = "";
		String title = "";
		// Reads stop at the first failing argument, which is logged, and then no alarm is set.
		try 
        { 
			Log.d(TAG,"1");
			title = args[0].getAsString();
			Log.d(TAG,"2");
            message = args[1].getAsString();
            Log.d(TAG,"3");
            // The delay is read as an int of seconds and widened to long.
            time = args[2].getAsInt();
            Log.d(TAG,Long.toString(time));
            Log.d(TAG,"5");
        } 
        catch(IllegalStateException e){ 
            e.printStackTrace();
            Log.d(TAG,e.toString());
            return null;
        } 
        catch(FRETypeMismatchException e){ 
            e.printStackTrace(); 
            Log.d(TAG,e.toString());
            return null;
        } 
        catch(FREInvalidObjectException e){ 
            e.printStackTrace();
            Log.d(TAG,e.toString());
            return null;
        } 
        catch(FREWrongThreadException e) { 
            e.printStackTrace(); 
            Log.d(TAG,e.toString());
            return null;
        } 
		
		
		try {
			Log.d(TAG,"알람생성 시작");
			PushExtension.context = _context;
			
			Log.d(TAG, "about to 1");
			Intent alarmintent = new Intent(_context.getActivity().getApplicationContext(), AlarmReceive.class);
			Log.d(TAG, "about to 2");
			
			alarmintent.putExtra("title",title);
			Log.d(TAG, title);
			alarmintent.putExtra("message",message);
			Log.d(TAG, message);
			
			
			Log.d(TAG, "about to 6-1");
			
			Log.d(TAG, "about to 6-2");
		
			// Matches the PendingIntent built in RemoveNotiFunction (same receiver class, request
			// code 0), which is what lets that function cancel this alarm.
			PendingIntent pender = PendingIntent.getBroadcast(_context.getActivity().getApplicationContext(), 0, alarmintent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			Log.d(TAG, "about to 7");
			// Time since boot, including sleep, so the alarm is unaffected by wall-clock changes;
			// it pairs with ELAPSED_REALTIME_WAKEUP below.
			long firstTime = SystemClock.elapsedRealtime();
			
			Log.d(TAG, "about to 8");
			// Converts seconds to milliseconds in long arithmetic; for example, 60 adds 60000 ms.
			firstTime += time*1000;
			Log.d(TAG, "about to 9");
			
			// 알람 설정
			AlarmManager alarm = (AlarmManager)_context.getActivity().getSystemService(Context.ALARM_SERVICE);
			Log.d(TAG, "about to 10");
			// Wakes the device when the alarm fires.
			alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, pender);
			
			Log.d(TAG,"알람생성");
		}
		catch(Error e)
		{
			// Only Errors are caught here; a RuntimeException from this block reaches the caller.
			Log.d(TAG,e.toString());
		}
		return null;
				
		
	}

}
