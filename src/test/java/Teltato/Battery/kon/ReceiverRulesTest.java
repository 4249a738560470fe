/*
 * Checks the rules each size's service draws by: which band colour each line takes, icon colours,
 * health names, redraws, tap targets and label colours. Each test stores preferences under the
 * size suffix, places one widget with Widgets.place and keeps its id in a field. redraw() then
 * sends a new sticky battery broadcast and reads the widget's view again. Colours are read as the
 * top-left pixel of an ImageView's bitmap.
 */
package Teltato.Battery.kon;

import static Teltato.Battery.kon.Widgets.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules each size's service draws by: colour bands, icons, health, redraws, tap targets, labels. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = HomeScreenAppWidgetManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiverRulesTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> sizes() {
		return SIZES;
	}

	/**
	 * Colour and text checks here use the charging status.
	 */
	private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
	private final String size;
	/**
	 * Set by place() in each test before any redraw() uses it.
	 */
	private int widget;

	public ReceiverRulesTest(String size) {
		this.size = size;
	}

	@Test
	public void linesTakeTheColourOfTheirBand() throws Exception {
		// Each band, from 100 down to 20, gets its own colour, so a wrong band shows up as a wrong
		// colour.
		int[] colours = { Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK };
		String[] bands = { "100", "80", "60", "40", "20" };
		for (int i = 0; i < bands.length; i++)
			prefs().edit().putInt("listColor" + bands[i] + "Pref" + size, colours[i]).commit();
		// Each band's upper bound, as level and as whole degrees Celsius (the hottest band is open).
		int[][] cases = { { 100, 300 }, { 80, 350 }, { 60, 400 }, { 40, 450 }, { 20, 460 } };
		// The first case is placed and then redrawn with the same values, so every case goes
		// through redraw().
		widget = place(size, battery(cases[0][0], cases[0][1], 4000, CHARGING));
		for (int i = 0; i < cases.length; i++) {
			// Both lines of each case must take the same band. For example, level 80 and 35.0°C
			// both give GREEN.
			View view = redraw(battery(cases[i][0], cases[i][1], 4000, CHARGING));
			assertEquals(bands[i], colours[i], pixel(view, "chargeLineBackground"));
			assertEquals(bands[i], colours[i], pixel(view, "tempLineBackground"));
		}
		// Level 41 lies just above the 40 bound and falls in the 60 band, so the bounds are
		// inclusive: level 40 is in band 40, and level 41 is in band 60.
		assertEquals(Color.BLUE, pixel(redraw(battery(41, 351, 4000, CHARGING)), "chargeLineBackground"));
	}

	@Test
	public void chargingIconTellsChargingFromFullInEachTheme() throws Exception {
		prefs().edit().putBoolean("checkboxShowChargingPref" + size, true).commit();
		// Full at level 100 in the default theme, before any theme is stored.
		widget = place(size, battery(100, 300, 4000, BatteryManager.BATTERY_STATUS_FULL));
		assertEquals(0xFF40C4FF, pixel(widget(widget), "chargingicon"));
		assertEquals(0xFFEEEEEE, pixel(widget(widget), "batteryicon"));

		// The Light theme is read at the next redraw. Charging and full each get their own icon
		// colour.
		prefs().edit().putString("listThemePref" + size, "Light").commit();
		View view = redraw(battery(99, 300, 4000, CHARGING));
		assertEquals(0xFFE65100, pixel(view, "chargingicon"));
		assertEquals(0xFF424242, pixel(view, "batteryicon"));
		view = redraw(battery(99, 300, 4000, BatteryManager.BATTERY_STATUS_FULL));
		assertEquals(0xFF0D47A1, pixel(view, "chargingicon"));
	}

	@Test
	public void healthIsNamedAndShownBeforeVoltage() throws Exception {
		prefs().edit().putBoolean("checkboxShowIconPref" + size, true).putBoolean("checkboxShowHealthPref" + size, true)
				.putBoolean("checkboxShowVoltagePref" + size, true).commit();
		// Overheat health, with health, icon and voltage all turned on.
		widget = place(size, battery(50, 300, 4000, CHARGING).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT));
		assertEquals("OVER HEAT", text(widget(widget), "healthtext" + size));
		assertEquals(View.VISIBLE, visibility(widget(widget), "healthicon" + size));
		// With health shown, voltage is GONE on the larger sizes.
		if (!size.equals("1x1"))
			assertEquals(View.GONE, visibility(widget(widget), "voltage" + size));
		// 99 is not a BatteryManager health code, so the name falls back to UNKNOWN.
		View view = redraw(battery(49, 300, 4000, CHARGING).putExtra(BatteryManager.EXTRA_HEALTH, 99));
		assertEquals("UNKNOWN", text(view, "healthtext" + size));
	}

	@Test
	public void aChangeOfAShownValueAloneRedraws() throws Exception {
		prefs().edit().putBoolean("checkboxShowIconPref" + size, true).putBoolean("checkboxShowVoltagePref" + size, true).commit();
		widget = place(size, battery(50, 315, 4000, CHARGING));
		// Only the temperature changes, from 31.5 to 32.5°C, and the widget shows 32°C. Then only
		// the voltage changes, to 3900 mV, shown as 3.9V.
		assertEquals("32°C", text(redraw(battery(50, 325, 4000, CHARGING)), "temp" + size));
		if (!size.equals("1x1"))
			assertEquals("3.9V", text(redraw(battery(50, 325, 3900, CHARGING)), "voltage" + size));
	}

	@Test
	public void customTapTargetsNeedTheDefaultTapsOffForLabels() throws Exception {
		// Custom targets are stored for both the label and the value.
		prefs().edit().putBoolean("checkboxEnableChargePref1x1", true)
				.putString("cbLeftTapPkgName" + size, "com.example.a").putString("cbLeftTapActName" + size, "com.example.a.A")
				.putString("cbLeftTapPkgNameCB" + size, "com.example.b").putString("cbLeftTapActNameCB" + size, "com.example.b.B").commit();
		View view = widget(widget = place(size, battery(50, 315, 4000, CHARGING)));
		// With the left-side option at its default, the label opens the battery usage screen,
		// while the value already goes to its custom target.
		assertEquals("com.android.settings.fuelgauge.PowerUsageSummary", tap(view, "chargetextlayout" + size));
		assertEquals("com.example.b.B", tap(view, "levelvallayout" + size));
		if (!size.equals("1x1")) {
			// On the larger sizes, both temperature areas open the configuration screen.
			assertEquals(name("BatteryConfiguration", size), tap(view, "temptextlayout" + size));
			assertEquals(name("BatteryConfiguration", size), tap(view, "tempvallayout" + size));
		}
		// Once the left-side option is false, the label opens its custom target.
		prefs().edit().putBoolean("checkboxleftSidePref" + size, false).commit();
		assertEquals("com.example.a.A", tap(redraw(battery(49, 315, 4000, CHARGING)), "chargetextlayout" + size));
	}

	@Test
	public void labelsAndTheGlobalTextColour() throws Exception {
		// The global text colour is blue, and the 1x1 temperature area is on.
		prefs().edit().putInt("listColorTextPref" + size, Color.BLUE).putBoolean("checkboxEnableTempPref1x1", true).commit();
		View view = widget(widget = place(size, battery(50, 315, 4000, CHARGING)));
		// With the charge area off, the 1x1 widget shows its default label as TEMP; other sizes keep both labels.
		assertEquals("TEMP", text(view, "temptext" + size));
		for (String name : new String[] { "level", "temp", "temptext" })
			assertEquals(name, Color.BLUE, ((TextView) view.findViewById(id(name + size))).getCurrentTextColor());
		prefs().edit().putString("editChargeTextPref" + size, "HEAT").commit();
		// The stored charge label replaces the temperature label on 1x1 only. The other sizes keep
		// TEMP.
		assertEquals(size.equals("1x1") ? "HEAT" : "TEMP", text(redraw(battery(49, 315, 4000, CHARGING)), "temptext" + size));
	}

	/**
	 * The sticky broadcast reaches the service's registered receiver, and the idle lets it push
	 * new views before the view is read.
	 */
	private View redraw(Intent battery) {
		app().sendStickyBroadcast(battery);
		idle();
		return widget(widget);
	}

	/**
	 * The name is given without the size suffix, which is added here.
	 */
	private int pixel(View view, String name) {
		return ((BitmapDrawable) ((ImageView) view.findViewById(id(name + size))).getDrawable()).getBitmap().getPixel(0, 0);
	}
}
