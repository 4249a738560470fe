/*
 * Shared by the three test classes: the home screen's steps, and look-ups by a view's name and the
 * widget size. place() sends the battery state as a sticky broadcast first, so the service can
 * find it once created. It then creates the widget through the shadow AppWidgetManager. The
 * service the provider asked for is built by hand, because Robolectric only records startService
 * calls. Names are looked up at run time, and id() throws on an unknown name, so a wrong name
 * fails with its text.
 */
package Teltato.Battery.kon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** What the tests share: the home screen's steps and look-ups by a view's name and the widget size. */
final class Widgets {

	/**
	 * One-element arrays, the form in which the parameterized runner passes a size to each test's
	 * constructor.
	 */
	static final List<Object[]> SIZES = Arrays.asList(new Object[] { "1x1" }, new Object[] { "1x2" }, new Object[] { "2x1" });

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * The tests write their keys with the size suffix into these default preferences.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	/**
	 * Runs every task already due on the main looper, including broadcast deliveries and posted
	 * redraws.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int id(String name) {
		int id = app().getResources().getIdentifier(name, "id", app().getPackageName());
		// getIdentifier returns 0 for an unknown name; throwing here names the view, instead of
		// returning no view.
		if (id == 0)
			throw new IllegalArgumentException("no view " + name);
		return id;
	}

	/**
	 * For example, name("TeltatoBatteryReceiver", "1x2") gives
	 * Teltato.Battery.kon.TeltatoBatteryReceiver1x2.
	 */
	static String name(String kind, String size) {
		return "Teltato.Battery.kon." + kind + size;
	}

	static ComponentName provider(String size) {
		return new ComponentName(app(), name("TeltatoBatteryProvider", size));
	}

	/**
	 * Health is always GOOD here. A caller can override it with another putExtra, because the last
	 * value put for a key wins.
	 */
	static Intent battery(int level, int tenthsCelsius, int millivolts, int status) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius).putExtra(BatteryManager.EXTRA_VOLTAGE, millivolts)
				.putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
	}

	/** Adds a widget as the home screen does, with the battery in the given state; returns its id. */
	static int place(String size, Intent battery) throws Exception {
		// Sent before the widget is created, so the service sees this state when it registers for
		// battery changes.
		app().sendStickyBroadcast(battery);
		int widget = shadowOf(AppWidgetManager.getInstance(app())).createWidget(
				Class.forName(name("TeltatoBatteryProvider", size)).asSubclass(android.appwidget.AppWidgetProvider.class),
				app().getResources().getIdentifier("teltato_battery_layout_black" + size, "layout", app().getPackageName()));
		// Uses up the start the provider recorded for this widget.
		startedService();
		return widget;
	}

	/** Creates the service that the provider last asked for, as the system does. */
	static ServiceController<?> startedService() throws Exception {
		// A start must have been recorded; the next line reads its component.
		Intent started = shadowOf(app()).getNextStartedService();
		// Only create() is called here, not startCommand().
		ServiceController<?> service = Robolectric.buildService(
				Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Service.class), started).create();
		idle();
		return service;
	}

	static View widget(int widget) {
		return shadowOf(AppWidgetManager.getInstance(app())).getViewFor(widget);
	}

	static String text(View root, String name) {
		return ((TextView) root.findViewById(id(name))).getText().toString();
	}

	static int visibility(View root, String name) {
		return root.findViewById(id(name)).getVisibility();
	}

	/** Taps a view and returns the class of the activity it opened. */
	static String tap(View root, String name) {
		root.findViewById(id(name)).performClick();
		idle();
		Intent opened = shadowOf(app()).getNextStartedActivity();
		// Returns null when the tap opened no activity; otherwise returns the opened class name
		// and consumes that start.
		return opened == null ? null : opened.getComponent().getClassName();
	}

	static List<String> services(boolean started) {
		List<String> names = new ArrayList<String>();
		// Takes recorded intents until none are left, so a second call right after returns an
		// empty list.
		for (Intent i; (i = started ? shadowOf(app()).getNextStartedService() : shadowOf(app()).getNextStoppedService()) != null;)
			names.add(i.getComponent().getClassName());
		return names;
	}
}
