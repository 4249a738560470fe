/*
 * Drives each size's configuration screen as a person does, then checks the stored preferences or
 * the widget drawn afterwards. Each test opens BatteryConfiguration plus the size with the
 * configure intent for widget 7, and clicks views found by their name plus the size suffix.
 * Dialogs such as the colour picker, the theme list, the app list and the alerts are reached
 * through the latest-dialog shadows, so each step acts on the dialog its click has just opened.
 * drawn() places a fresh widget with the battery charging, so it reflects only what the screen
 * stored. Native graphics mode lets the tests read real pixels from the widget's bitmaps.
 */
package Teltato.Battery.kon;

import static Teltato.Battery.kon.Widgets.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The configuration screen of each size, driven as a person does, and the widget that follows it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = HomeScreenAppWidgetManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfigurationTest {

	/**
	 * "{0}" names each run after its size, e.g. [1x2].
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> sizes() {
		return SIZES;
	}

	/**
	 * The widget id passed in the configure intent; the result intent must carry it back
	 * unchanged.
	 */
	private static final int WIDGET = 7;
	/**
	 * Both colours have full alpha because pick() also sets the alpha slider.
	 */
	private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00;
	private final String size;

	public ConfigurationTest(String size) {
		this.size = size;
	}

	/**
	 * Runs before each test. The key ends in 1x1, so it affects the 1x1 screen and service only.
	 * commit() writes at once, before the screen opens.
	 */
	@Before
	public void chargeAreaShown() {
		// The 1x1 display page stores this on; its service's own default draws neither area's label.
		prefs().edit().putBoolean("checkboxEnableChargePref1x1", true).commit();
	}

	@After
	public void noErrorToast() {
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void configureStepStoresTheMainPageAndRestartsTheWidget() throws Exception {
		Activity screen = open();
		// Other sizes tick the unit row here, so the widget drawn at the end shows °F. The 1x1
		// screen keeps that row off while charge shows.
		if (!size.equals("1x1"))
			click(screen, "checkboxtempTypePref");
		click(screen, "firstPageDone");

		// The first page stores the default background, ARGB 80/0/0/0, even though no colour was
		// picked.
		assertEquals(Color.argb(80, 0, 0, 0), prefs().getInt("listBgLinePref" + size, 0));
		if (size.equals("2x1"))
			assertEquals(Color.WHITE, prefs().getInt("listColorLinePref2x1", 0));
		// The host needs RESULT_OK with the widget id to keep the widget, and the screen must
		// finish on its own.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(WIDGET, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertTrue(screen.isFinishing());
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		// The last broadcast is the "test" action aimed at the provider. WidgetTest shows that
		// this action makes the provider stop and restart its service.
		Intent update = sent.get(sent.size() - 1);
		assertEquals("test" + size, update.getAction());
		assertEquals(provider(size), update.getComponent());
		// The idle delivers that broadcast. The receiver service start it records is the first one
		// in the drained list.
		idle();
		assertEquals(name("TeltatoBatteryReceiver", size), services(true).get(0));
		// °F only on the sizes that had the unit row ticked above.
		if (!size.equals("1x1"))
			assertEquals("87°F", text(drawn(87), "temp" + size));
	}

	@Test
	public void displayPageStoresWhatIsShown() throws Exception {
		Activity screen = open();
		click(screen, "showDisplaySettings");
		// The second page replaces the first. Health shows its disabled row until the icon option
		// is clicked.
		assertFalse(shown(screen, "firstPage"));
		assertTrue(shown(screen, "secondPage"));
		assertTrue(shown(screen, "disablecheckboxShowHealthPref"));
		click(screen, "checkboxShowIconPref");
		assertTrue(shown(screen, "checkboxShowHealthPref"));
		assertFalse(shown(screen, "disablecheckboxShowHealthPref"));
		click(screen, "checkboxEnableHorLine");
		// The 1x1 widget shows one area. Turning on temperature disables the charging row and
		// enables the unit row.
		if (size.equals("1x1")) {
			click(screen, "checkboxEnableTempPref");
			assertTrue(shown(screen, "disablecheckboxShowChargingPref"));
			assertTrue(shown(screen, "checkboxtempTypePref"));
			click(screen, "checkboxtempTypePref");
			click(screen, "checkboxShowHealthPref");
		} else {
			click(screen, "checkboxShowHealthPref");
			click(screen, "checkboxShowVoltagePref");
			// Checks the health checkbox image after the click, read by drawable resource id.
			assertEquals(R.drawable.checkboxunchecked, image(screen, "imgcheckboxShowHealthPref"));
			click(screen, "checkboxShowChargingPref");
		}
		// Done stores the page and returns to the first page. The widget drawn below is a new
		// placement that reads the stored values.
		click(screen, "secondPageDone");
		assertTrue(shown(screen, "firstPage"));

		View widget = drawn(87);
		assertEquals(View.GONE, visibility(widget, "batteryicon" + size));
		assertEquals(View.GONE, visibility(widget, "chargeLineBackground" + size));
		if (size.equals("1x1")) {
			assertEquals(View.GONE, visibility(widget, "chargelayout1x1"));
			assertEquals(View.VISIBLE, visibility(widget, "templayout1x1"));
			assertEquals("87°F", text(widget, "temp1x1"));
			assertEquals("GOOD", text(widget, "healthtext1x1"));
		} else {
			assertEquals(View.GONE, visibility(widget, "chargingicon" + size));
			assertEquals(View.GONE, visibility(widget, "healthicon" + size));
			assertEquals("4.123V", text(widget, "voltage" + size));
			assertEquals(View.VISIBLE, visibility(widget, "voltage" + size));
		}
	}

	@Test
	public void textPageStoresColoursAndLabel() throws Exception {
		Activity screen = open();
		click(screen, "showTextSettings");
		assertTrue(shown(screen, "listColorTextPref"));
		assertTrue(shown(screen, "disabledlistColorTextCTPref"));
		assertFalse(shown(screen, "listColorTextCTPref"));
		// The global colour tick swaps which colour row is enabled: the global row turns disabled,
		// and the charge text row turns active.
		click(screen, "checkboxEnableGlobalTxtColorPref");
		assertFalse(shown(screen, "listColorTextPref"));
		assertTrue(shown(screen, "disabledlistColorTextPref"));
		assertTrue(shown(screen, "listColorTextCTPref"));
		click(screen, "listColorTextCTPref");
		// pick() moves the sliders to red, and OK copies the colour to the row's swatch.
		press(pick(RED), DialogInterface.BUTTON_POSITIVE);
		assertEquals(RED, swatch(screen, "lefttoptextbg"));
		((EditText) screen.findViewById(id("editChargeTextPref" + size))).setText("POWER");
		// Done stores the red and the label "POWER", which the next drawn widget uses for the
		// charge label.
		click(screen, "thirdPageDone");

		TextView label = (TextView) drawn(87).findViewById(id("chargetext" + size));
		assertEquals("POWER", label.getText().toString());
		assertEquals(RED, label.getCurrentTextColor());
	}

	@Test
	public void launcherPageStoresTheChosenApp() throws Exception {
		// A launcher activity is registered for MAIN with the LAUNCHER category, so the app list
		// holds exactly this one entry.
		ResolveInfo clock = new ResolveInfo();
		clock.activityInfo = new ActivityInfo();
		clock.activityInfo.packageName = "com.example.clock";
		clock.activityInfo.name = "com.example.clock.Clock";
		clock.activityInfo.applicationInfo = new ApplicationInfo();
		clock.activityInfo.applicationInfo.packageName = "com.example.clock";
		clock.nonLocalizedLabel = "Clock";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), clock);

		Activity screen = open();
		click(screen, "showLauncherSettings");
		// The app row stays disabled until the default launcher option is clicked.
		assertTrue(shown(screen, "disabledappleftlist"));
		assertFalse(shown(screen, "appleftlist"));
		click(screen, "checkboxEnableDefaultLauncherPref");
		assertFalse(shown(screen, "disabledappleftlist"));
		click(screen, "appleftlist");
		// The dialog opened by the click on appleftlist; its list has the id list2.
		Dialog apps = ShadowDialog.getLatestDialog();
		ListView list = (ListView) apps.findViewById(id("list2"));
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Clock", text(row, "label"));
		// Picking the row closes the dialog; the idle lets the dismissal run before isShowing is
		// checked.
		list.performItemClick(row, 0, 0);
		idle();
		assertFalse(apps.isShowing());
		click(screen, "fourthPageDone");

		// A tap on the charge label area of a fresh widget opens the chosen activity.
		assertEquals("com.example.clock.Clock", tap(drawn(87), "chargetextlayout" + size));
	}

	@Test
	public void themePageStoresThemeAndLevelColours() throws Exception {
		Activity screen = open();
		click(screen, "showThemeSettings");
		click(screen, "listThemePref");
		// The theme list shows Dark at position 1. The click picks position 0.
		ListView themes = (ListView) ShadowDialog.getLatestDialog().findViewById(id("themelist"));
		assertEquals("Dark", themes.getAdapter().getItem(1));
		themes.performItemClick(null, 0, 0);
		click(screen, "listColor20Pref");
		press(pick(RED), DialogInterface.BUTTON_POSITIVE);
		// Confirming the reset drops the red just picked, and the swatch for the 20 band shows
		// argb(255, 255, 193, 35) again.
		click(screen, "resetTheme");
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Color.argb(255, 255, 193, 35), swatch(screen, "theme20bg"));
		click(screen, "listColor20Pref");
		// Green is picked after the reset, so it is the 20-band colour the fifth page stores.
		press(pick(GREEN), DialogInterface.BUTTON_POSITIVE);
		click(screen, "fifthPageDone");

		// Level 15 falls in the 20 band, so the charge line takes the stored green. The
		// temperature line's colour, argb(255, 90, 196, 19), is not set on this page.
		View widget = drawn(15);
		BitmapDrawable icon = (BitmapDrawable) ((ImageView) widget.findViewById(id("batteryicon" + size))).getDrawable();
		// Checks the width of the battery icon bitmap drawn at level 15.
		assertEquals(7, icon.getBitmap().getWidth());
		assertEquals(GREEN, pixel(widget, "chargeLineBackground" + size));
		assertEquals(Color.argb(255, 90, 196, 19), pixel(widget, "tempLineBackground" + size));
	}

	@Test
	public void colourPickerChangesOnlyOnOk() throws Exception {
		Activity screen = open();
		click(screen, "listBgLinePref");
		AlertDialog picker = pick(0xFF336699);
		// find() returns the sliders in layout order. The first one, the alpha slider, sits in a
		// visible row on this picker.
		assertEquals(View.VISIBLE, ((View) find(picker.getWindow().getDecorView(), new ArrayList<SeekBar>()).get(0).getParent()).getVisibility());
		press(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0xFF336699, swatch(screen, "backgroundbg"));
		click(screen, "listBgLinePref");
		// Cancel leaves the earlier colour in the swatch.
		press(pick(Color.WHITE), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0xFF336699, swatch(screen, "backgroundbg"));
		click(screen, "firstPageDone");

		assertEquals(0xFF336699, prefs().getInt("listBgLinePref" + size, 0));
		// The stored background colour is also the bgcolor pixel of the drawn widget.
		assertEquals(0xFF336699, pixel(drawn(87), "bgcolor" + size));
	}

	@Test
	public void cancelStoresNothingAndAboutShows() throws Exception {
		Activity screen = open();
		click(screen, "about");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The about dialog is matched by its title text.
		assertEquals("关于", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		click(screen, "showDisplaySettings");
		click(screen, "checkboxEnableHorLine");
		click(screen, "secondPageCancel");
		assertTrue(shown(screen, "firstPage"));
		assertFalse(shown(screen, "secondPage"));
		// Cancel on the second page leaves the horizontal line preference unstored, even though it
		// was clicked.
		assertFalse(prefs().contains("checkboxEnableHorLine" + size));
		click(screen, "firstPageCancel");
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		// Cancelling the whole screen sends no broadcast, so the widget's service is not
		// restarted.
		assertTrue(shadowOf(app()).getBroadcastIntents().isEmpty());
	}

	@Test
	public void reopeningShowsWhatEveryPageStored() throws Exception {
		Activity screen = open();
		click(screen, "showDisplaySettings");
		click(screen, "checkboxEnableHorLine");
		click(screen, "secondPageDone");
		click(screen, "showTextSettings");
		((EditText) screen.findViewById(id("editChargeTextPref" + size))).setText("VOLTS");
		click(screen, "thirdPageDone");
		click(screen, "showLauncherSettings");
		click(screen, "checkboxEnableDefaultLauncherPref");
		click(screen, "fourthPageDone");
		click(screen, "showThemeSettings");
		click(screen, "fifthPageDone");
		click(screen, "firstPageDone");

		// A second screen reads back what each page stored: the ticked line, the launcher row
		// enabled and the label "VOLTS".
		Activity again = open();
		assertEquals(R.drawable.checkboxchecked, image(again, "imgcheckboxEnableHorLine"));
		assertEquals(R.drawable.checkboxunchecked, image(again, "imgcheckboxrightSidePref"));
		assertTrue(shown(again, "appleftlist"));
		assertEquals("VOLTS", text(again.getWindow().getDecorView(), "editChargeTextPref" + size));
		// On 1x1 the disabled rows keep their stored ticks: with charge on, the unit row shows
		// disabled and ticked. After temperature is turned on and stored, the charging row shows
		// disabled and ticked.
		if (size.equals("1x1")) {
			// The unit row is off while charge shows, the charging row while temperature shows; each keeps its stored tick.
			assertTrue(shown(again, "disablecheckboxtempTypePref"));
			assertEquals(R.drawable.disabledchecked, image(again, "imgdisabledcheckboxtempTypePref"));
			click(again, "checkboxEnableTempPref");
			click(again, "secondPageDone");
			again = open();
			assertTrue(shown(again, "disablecheckboxShowChargingPref"));
			assertEquals(R.drawable.disabledchecked, image(again, "imgdisabledcheckboxShowChargingPref"));
			assertTrue(shown(again, "checkboxtempTypePref"));
		}
	}

	/**
	 * The class name is the kind plus the size, e.g. Teltato.Battery.kon.BatteryConfiguration2x1.
	 * setup() brings the screen to visible.
	 */
	private Activity open() throws Exception {
		Class<? extends Activity> screen = Class.forName(name("BatteryConfiguration", size)).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app(), screen)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET)).setup().get();
	}

	/** The widget as its service draws it with the battery charging at this level. */
	private View drawn(int level) throws Exception {
		// Temperature 315 tenths and 4123 mV, the same values as the example's defaults.
		return widget(place(size, battery(level, 315, 4123, BatteryManager.BATTERY_STATUS_CHARGING)));
	}

	/**
	 * The idle runs what the click posts, such as the page switches and dialog shows, before the
	 * next step.
	 */
	private void click(Activity screen, String name) {
		screen.findViewById(id(name + size)).performClick();
		idle();
	}

	/**
	 * Checks only the view's own visibility, not its parents'.
	 */
	private boolean shown(Activity screen, String name) {
		return screen.findViewById(id(name + size)).getVisibility() == View.VISIBLE;
	}

	/**
	 * Swatches are read as ColorDrawable backgrounds.
	 */
	private int swatch(Activity screen, String name) {
		return ((ColorDrawable) screen.findViewById(id(name + size)).getBackground()).getColor();
	}

	/**
	 * Returns the drawable resource the ImageView was set from, so it can be compared with
	 * R.drawable ids.
	 */
	private int image(Activity screen, String name) {
		return shadowOf(((ImageView) screen.findViewById(id(name + size))).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Reads the top-left pixel of the ImageView's bitmap.
	 */
	private static int pixel(View widget, String name) {
		return ((BitmapDrawable) ((ImageView) widget.findViewById(id(name))).getDrawable()).getBitmap().getPixel(0, 0);
	}

	/** Moves the open colour picker's sliders (alpha, red, green, blue) to a colour. */
	private static AlertDialog pick(int color) {
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		List<SeekBar> bars = find(picker.getWindow().getDecorView(), new ArrayList<SeekBar>());
		// The colour is split into its 0 to 255 channels. For 0xFF336699, the sliders get 255, 51,
		// 102 and 153.
		int[] parts = { Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < parts.length; i++)
			bars.get(i).setProgress(parts[i]);
		return picker;
	}

	/**
	 * A depth-first walk that visits children by index, so bars come out in layout order.
	 */
	private static List<SeekBar> find(View view, List<SeekBar> bars) {
		if (view instanceof SeekBar)
			bars.add((SeekBar) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				find(((ViewGroup) view).getChildAt(i), bars);
		return bars;
	}

	/** Presses a dialog button; an AlertDialog hides a button that has no text. */
	private static void press(AlertDialog dialog, int button) {
		// A button with no text is hidden, so pressing a hidden button would hide a mistake in the
		// dialog.
		assertEquals(View.VISIBLE, dialog.getButton(button).getVisibility());
		dialog.getButton(button).performClick();
		idle();
	}
}
