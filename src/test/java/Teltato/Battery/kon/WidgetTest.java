/*
 * Covers each size's widget jobs from outside. Battery broadcasts draw the widget, the provider
 * starts and stops its service on lifecycle broadcasts, and taps open activities. The shadow
 * application records service starts, stops and activity starts. services() empties those records
 * as it reads them, so each call both checks and clears, and the order of calls matters.
 */
package Teltato.Battery.kon;

import static Teltato.Battery.kon.Widgets.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The widget jobs of each size: drawing on battery broadcasts, the service's lifecycle, taps. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = HomeScreenAppWidgetManager.class)
public class WidgetTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> sizes() {
		return SIZES;
	}

	private final String size;

	public WidgetTest(String size) {
		this.size = size;
	}

	@Test
	public void batteryBroadcastsDrawTheWidget() throws Exception {
		// The charging icon is turned on, so charging status can show it and discharging hide it.
		prefs().edit().putBoolean("checkboxShowChargingPref" + size, true).commit();
		int widget = place(size, battery(87, 315, 4123, BatteryManager.BATTERY_STATUS_CHARGING));
		View view = widget(widget);
		// Once drawn, the loading view is GONE and the battery layout is visible.
		assertEquals(View.GONE, visibility(view, "loading" + size));
		assertEquals(View.VISIBLE, visibility(view, "batterylayout" + size));
		assertEquals("87%", text(view, "level" + size));
		assertEquals("31°C", text(view, "temp" + size));
		assertEquals(View.VISIBLE, visibility(view, "chargingicon" + size));

		// The next sticky broadcast redraws the same widget id with level 42 and the charging icon
		// GONE.
		app().sendStickyBroadcast(battery(42, 315, 4123, BatteryManager.BATTERY_STATUS_DISCHARGING));
		idle();
		view = widget(widget);
		assertEquals("42%", text(view, "level" + size));
		assertEquals(View.GONE, visibility(view, "chargingicon" + size));
	}

	@Test
	public void providerStartsStopsAndRestartsItsService() {
		String service = name("TeltatoBatteryReceiver", size);
		// Enabling the provider starts the service once. The following services(false) clears
		// stops recorded so far.
		app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider(size)));
		idle();
		assertEquals(Collections.singletonList(service), services(true));
		services(false);

		// Deleting the last widget and then disabling the provider stops the service twice, so two
		// stops are recorded.
		app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(provider(size))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1));
		app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider(size)));
		idle();
		assertEquals(Arrays.asList(service, service), services(false));

		// The "test" action makes the provider stop and then start the service once each.
		app().sendBroadcast(new Intent("test" + size).setComponent(provider(size)));
		idle();
		assertEquals(Collections.singletonList(service), services(false));
		assertEquals(Collections.singletonList(service), services(true));
	}

	@Test
	public void removingOneOfTwoWidgetsKeepsTheService() throws Exception {
		// Two widgets are created, each drawn with the black layout of the size.
		int[] widgets = shadowOf(AppWidgetManager.getInstance(app())).createWidgets(
				Class.forName(name("TeltatoBatteryProvider", size)).asSubclass(android.appwidget.AppWidgetProvider.class),
				app().getResources().getIdentifier("teltato_battery_layout_black" + size, "layout", app().getPackageName()), 2);
		// Clears stops made during creation, so only stops caused by the delete are counted.
		services(false);
		app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(provider(size))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgets[0]));
		idle();
		// With one widget left, deleting the other records no stop.
		assertEquals(Collections.emptyList(), services(false));
	}

	@Test
	public void tapsOpenTheConfigurationAndTheBatteryUsageScreen() throws Exception {
		// The 1x1 widget wires its label and value taps to the area the display page chose.
		prefs().edit().putBoolean("checkboxEnableChargePref1x1", true).commit();
		// The widget is placed with the battery charging; the size's main layout and its charge
		// areas are tapped.
		View view = widget(place(size, battery(87, 315, 4123, BatteryManager.BATTERY_STATUS_CHARGING)));
		String usage = "com.android.settings.fuelgauge.PowerUsageSummary";
		// The main layout opens the configuration screen; the charge label and value open the
		// battery usage screen.
		assertEquals(name("BatteryConfiguration", size), tap(view, "mainlayout" + size));
		assertEquals(usage, tap(view, "chargetextlayout" + size));
		assertEquals(usage, tap(view, "levelvallayout" + size));
	}
}
