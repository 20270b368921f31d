/*
 * Cancels the pending alarm from NotificationFunction by rebuilding an equal PendingIntent and
 * passing it to AlarmManager.cancel. A notification that is already showing stays.
 */
package com.melvirex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class RemoveNotiFunction implements FREFunction
{
	private FREContext _context;
	private String TAG = "Notification";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		
		Intent alarm_intent =
		        new Intent(_context.getActivity(), AlarmReceive.class);
		// Extras are ignored when PendingIntents are matched, so this finds the alarm even without
		// the title and message.
		PendingIntent sender=PendingIntent.getBroadcast(_context.getActivity(),0,alarm_intent,PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager am = (AlarmManager)_context.getActivity().getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		
		return null;
	}

}
