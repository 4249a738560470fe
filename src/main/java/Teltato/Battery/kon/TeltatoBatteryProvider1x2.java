/*
 * Ties the lifetime of the TeltatoBatteryReceiver1x2 service to the 1x2 widgets of this provider.
 * The service starts when the first such widget is enabled and stops when the last is deleted or
 * the provider is disabled. onReceive catches "test1x2" as a restart request and forwards all
 * other intents to AppWidgetProvider, which calls the matching hook.
 */
package Teltato.Battery.kon;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.flurry.android.FlurryAgent;

/**
 * Starts and stops the TeltatoBatteryReceiver1x2 service as 1x2 widgets are added and removed.
 */
public class TeltatoBatteryProvider1x2 extends AppWidgetProvider {


	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		// A restart is done as onDisabled, which stops the service, followed by startService;
		// super.onReceive is not called for this action.
		if ("test1x2".equals(action)) {
			onDisabled(context);
			context.startService(new Intent(context,TeltatoBatteryReceiver1x2.class));
		} else {
			super.onReceive(context, intent);
		}
	}

	/**
	 * Empty, so update broadcasts for these widgets have no effect here.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

	}

	public void updateWidget(Context context) {

	}


	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);

		try{
			context.stopService(new Intent(context, TeltatoBatteryReceiver1x2.class));
		}catch(Exception e) {

		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);

		try{
			// Stops the service only once no other 1x2 widget remains.
			if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, TeltatoBatteryProvider1x2.class)).length == 0)
				context.stopService(new Intent(context, TeltatoBatteryReceiver1x2.class));
		}catch(Exception e) {

		}
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

		try{
			// The stop before the start forces a new service instance even if an older one
			// survived; FlurryAgent then opens a session.
			context.stopService(new Intent(context, TeltatoBatteryReceiver1x2.class));
			context.startService(new Intent(context, TeltatoBatteryReceiver1x2.class));
			FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY");
		}catch(Exception e) {

		}
	}
}
