/*
 * Drives each of the three widget sizes through the steps a home screen takes, under Robolectric,
 * and prints what each widget shows. One battery state is broadcast first and held for every size.
 * Then each size gets a bound widget id, enabled and update broadcasts to its provider, and a
 * service built from the intent the provider started; the widget's texts and icons are printed
 * from the view it drew. After that, the size's configuration activity is opened with that widget
 * id. The main looper is idled after the broadcasts and after the service starts, because queued
 * work only runs then.
 */
package Teltato.Battery.kon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the home screen's part for the three widgets, under Robolectric. Each widget is
 * added as a launcher adds it, the battery reports the values given with -Dbattery.level,
 * -Dbattery.temperature (tenths of a degree C), -Dbattery.voltage (mV), -Dbattery.status and
 * -Dbattery.health (BatteryManager codes), and what each widget shows is printed. Then each
 * widget's configuration screen is opened as the host's configure step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreenAppWidgetManager.class)
public class WidgetExample {

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A sticky intent stays with the application and reaches receivers registered later, so
		// the services built below can see it. Integer.getInteger falls back to the default when
		// the property is unset or not a number; with no -Dbattery.level given, the level is 87.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("battery.level", 87))
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("battery.temperature", 315))
				.putExtra(BatteryManager.EXTRA_VOLTAGE, Integer.getInteger("battery.voltage", 4123))
				.putExtra(BatteryManager.EXTRA_STATUS, Integer.getInteger("battery.status", BatteryManager.BATTERY_STATUS_CHARGING))
				.putExtra(BatteryManager.EXTRA_HEALTH, Integer.getInteger("battery.health", BatteryManager.BATTERY_HEALTH_GOOD)));
		// The shadow holds the bound ids and the views pushed for them, which getViewFor reads
		// back below.
		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
		String[] sizes = { "1x1", "1x2", "2x1" };
		for (int i = 0; i < sizes.length; i++) {
			String size = sizes[i];
			// Ids start at 1, one for each size: 1x1 gets 1, 1x2 gets 2 and 2x1 gets 3.
			int widgetId = i + 1;
			ComponentName provider = new ComponentName(app, "Teltato.Battery.kon.TeltatoBatteryProvider" + size);
			// Binding comes before the broadcasts, so a push for the whole provider finds this id
			// through getAppWidgetIds.
			home.bindAppWidgetId(widgetId, provider);
			app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
			app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
					.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { widgetId }));
			// Until this idle, the provider's onReceive has not run, and no service start is
			// recorded.
			shadowOf(Looper.getMainLooper()).idle();
			// Takes the oldest recorded start, so each size uses up the start its own provider
			// asked for.
			Intent started = shadowOf(app).getNextStartedService();
			if (started == null)
				throw new IllegalStateException(size + ": the provider started no service");
			// The service class is read from the started intent's component, so the example works
			// whichever service the provider names.
			Class<? extends Service> service = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
			// startCommand gets flags 0 and start id 1, as for the first start. The idle after it
			// lets work posted by onCreate and onStartCommand draw before the view is read.
			Robolectric.buildService(service, started).create().startCommand(0, 1);
			shadowOf(Looper.getMainLooper()).idle();

			// Inflates the RemoteViews last pushed for this id; it is null when no push reached
			// the id.
			View widget = home.getViewFor(widgetId);
			if (widget == null)
				throw new IllegalStateException(size + ": nothing was drawn");
			StringBuilder shown = new StringBuilder(size + " widget " + widgetId + ":");
			// View names carry the size as a suffix, e.g. level1x2. text() adds nothing unless the
			// view is a visible TextView, so the line lists only what can be seen.
			for (String name : new String[] { "chargetext", "level", "temptext", "temp", "healthtext", "voltage" })
				shown.append(text(widget, name + size));
			// visible() also checks the parents, so an icon inside a hidden layout reports as
			// hidden.
			for (String name : new String[] { "batteryicon", "chargingicon", "healthicon" })
				shown.append(' ').append(name).append(visible(widget.findViewById(id(name + size))) ? " shown" : " hidden");
			System.out.println(shown);

			// The configure step is opened after the widget is drawn, with the same widget id the
			// host would pass. setup() takes the activity through create, start and resume to
			// visible.
			Class<? extends Activity> screen = Class.forName("Teltato.Battery.kon.BatteryConfiguration" + size).asSubclass(Activity.class);
			Activity configure = Robolectric.buildActivity(screen, new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
					.setClass(app, screen).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
			System.out.println(size + " configuration: first page "
					+ (visible(configure.findViewById(id("firstPage" + size))) ? "shown" : "not shown"));
		}
		// Toasts are counted across all three sizes and checked once at the end.
		if (ShadowToast.shownToastCount() > 0)
			throw new IllegalStateException("error toast: " + ShadowToast.getTextOfLatestToast());
	}

	/**
	 * getIdentifier returns 0 when the package has no id of that name.
	 */
	private static int id(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "Teltato.Battery.kon");
	}

	/** A view counts as shown when it and every parent up to the widget are visible. */
	private static boolean visible(View view) {
		// The loop stops at the first parent that is not a View, such as a view root. For example,
		// a TextView inside a GONE layout gives false at the layout.
		for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null)
			if (view.getVisibility() != View.VISIBLE)
				return false;
		return true;
	}

	/**
	 * Returns " name=text" for a visible TextView, e.g. " level1x1=87%", and an empty string
	 * otherwise, so the caller can append it without checking.
	 */
	private static String text(View widget, String name) {
		View view = widget.findViewById(id(name));
		return view instanceof TextView && visible(view) ? " " + name + "=" + ((TextView) view).getText() : "";
	}
}
