/*
 * Keeps a 2x1 home-screen battery widget in step with battery broadcasts. While the service lives,
 * its receiver takes each ACTION_BATTERY_CHANGED broadcast, turns the raw extras into level,
 * temperature text, voltage and status, and compares them with the last drawn values. Only when
 * one differs does it reload the widget preferences into the shared fields and call
 * updateAppWidget, which builds one RemoteViews from those fields and pushes it to every
 * TeltatoBatteryProvider2x1 widget. The helpers turn codes into labels and colors into small
 * bitmaps, and onCreate and onDestroy bound the receiver's registration.
 */
package Teltato.Battery.kon;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

/**
 * Started service that keeps a battery receiver registered while it lives and pushes each redraw
 * to every TeltatoBatteryProvider2x1 widget; nothing binds to it.
 */
public class TeltatoBatteryReceiver2x1 extends Service {
	/**
	 * Fields below are shared state between the receiver's onReceive and updateAppWidget;
	 * onReceive fills them and updateAppWidget only reads them, so they must be loaded before any
	 * redraw.
	 */
	private int batterylevel = 0;
	/**
	 * Last values that were drawn; the previous* fields start at 0 or null so the first broadcast
	 * always counts as a change.
	 */
	private int previousLevel = 0;
	private String previousTemp = null;
	private String previousCharging = null;
	private float previousVoltage = 0f;
	private String chargingString;
	private String health;
	private boolean showCharging;
	private boolean showVoltage;
	private boolean showIcon;
	private boolean hideHorizontalLine;
	private boolean showHealth;
	private boolean enableright;
	private boolean enableleft;
	/**
	 * Colors read from preferences; the five oldTxt colors serve as the bands for both the charge
	 * line and the temperature line.
	 */
	private int lineColor;
	private int txtColor;
	private boolean globalTxtColor;
	private int txtCTColor;
	private int txtCBColor;
	private int txtTTColor;
	private int txtTBColor;
	private int txtBHColor;
	private int oldTxt100Color;
	private int oldTxt80Color;
	private int oldTxt60Color;
	private int oldTxt40Color;
	private int oldTxt20Color;
	private int bgcolor;
	private String theme;
	/**
	 * Package and activity names of apps chosen to open from each text area; an empty or blank
	 * package means no app was chosen.
	 */
	private String cbRightTapTTPkgName;
	private String cbRightTapTTActName;
	private String cbRightTapTBPkgName;
	private String cbRightTapTBActName;
	private String cbLeftTapCTPkgName;
	private String cbLeftTapCTActName;
	private String cbLeftTapCBPkgName;
	private String cbLeftTapCBActName;
	private String chargetext;
	private String temptext;
	private int temperature;
	private String temp;
	private float voltage;
	/***
	 * onReceive(), we get the battery values and update the widget when
	 * level, temperature, charging state or (if shown) voltage changed.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only battery broadcasts are handled; the filter in onCreate registers no other
			// action.
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				// Level is read without EXTRA_SCALE, so the percent text assumes a 0 to 100 scale.
				batterylevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				// The extra is in tenths of a degree Celsius and integer division drops the
				// fraction, e.g. 312 becomes 31.
				temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)/10;
				// The extra is in millivolts; dividing by 1000.0 gives volts, e.g. 4123 becomes
				// 4.123.
				voltage = (float) (intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE,0)/1000.0);
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				// These three preferences are read on every broadcast because the change test
				// below depends on the formatted temperature, the status label and whether voltage
				// is shown.
				boolean tempType = prefs.getBoolean("checkboxtempTypePref2x1", true);
				showCharging = prefs.getBoolean("checkboxShowChargingPref2x1", true);
				showVoltage = prefs.getBoolean("checkboxShowVoltagePref2x1", false);
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
				chargingString = getStatusString(status);
				// Fahrenheit is cut to an int after conversion, e.g. 31 gives 31 * 1.8 + 32 =
				// 87.8, shown as 87°F.
				if(tempType){
					temp = String.valueOf(temperature) + '\u00B0' + "C";
				}else{
					float tempF = temperature * 1.8f + 32.0f;
					temp = String.valueOf((int) tempF) + '\u00B0' + "F";
				}
				// Redraws when the level, the temperature text or the status label differ from the
				// last drawn ones, or, only while voltage is shown, when voltage differs; a
				// previous level of 0 or a null previous text also forces a redraw. The
				// temperature is compared as text, so a unit change alone redraws.
				if (previousLevel == 0 || previousLevel!=0 && previousLevel!= batterylevel
						|| previousTemp == null || previousTemp!=null &&   !previousTemp.equals(temp)
						|| previousCharging == null || previousCharging!=null &&  !previousCharging.equals(chargingString)
						|| showVoltage && (previousVoltage ==0.0f || previousVoltage !=0.0f  && previousVoltage != voltage) ) {
					// The remaining preferences and the health are loaded only when a redraw
					// follows, so a preference change shows up at the next battery change.
					int healthCode = intent.getIntExtra(
							BatteryManager.EXTRA_HEALTH, 0);
					health = getHealthString(healthCode);												
					hideHorizontalLine = prefs.getBoolean("checkboxEnableHorLine2x1", false);						
					showIcon = prefs.getBoolean("checkboxShowIconPref2x1", false);
					showHealth = prefs.getBoolean("checkboxShowHealthPref2x1", false);
					enableleft = prefs.getBoolean("checkboxleftSidePref2x1", true);
					enableright = prefs.getBoolean("checkboxrightSidePref2x1", true);
					lineColor = prefs.getInt("listColorLinePref2x1", Color.WHITE);
					txtColor = prefs.getInt("listColorTextPref2x1", Color.WHITE);
					globalTxtColor = prefs.getBoolean("checkboxEnableGlobalTxtColorPref2x1", true);
					txtCTColor = prefs.getInt("listColorTextCTPref2x1", Color.WHITE);
					txtCBColor = prefs.getInt("listColorTextCBPref2x1", Color.WHITE);
					txtTTColor = prefs.getInt("listColorTextTTPref2x1", Color.WHITE);
					txtTBColor = prefs.getInt("listColorTextTBPref2x1", Color.WHITE);
					txtBHColor = prefs.getInt("listColorTextBHPref2x1", Color.WHITE);
					oldTxt100Color = prefs.getInt("listColor100Pref2x1", Color.argb(255, 36, 175, 217));
					oldTxt80Color = prefs.getInt("listColor80Pref2x1", Color.argb(255, 90, 196, 19));					
					oldTxt60Color = prefs.getInt("listColor60Pref2x1", Color.argb(255, 255, 115, 0));
					oldTxt40Color = prefs.getInt("listColor40Pref2x1", Color.argb(255, 178, 42, 26));
					oldTxt20Color = prefs.getInt("listColor20Pref2x1", Color.argb(255, 255, 193, 35));
					bgcolor = prefs.getInt("listBgLinePref2x1", Color.argb(80, 0, 0, 0));
					theme = prefs.getString("listThemePref2x1", "Dark");
					cbRightTapTTPkgName = prefs.getString("cbRightTapPkgName2x1", "");
					cbRightTapTTActName = prefs.getString("cbRightTapActName2x1", "");
					cbRightTapTBPkgName = prefs.getString("cbRightTapPkgNameTB2x1", "");
					cbRightTapTBActName = prefs.getString("cbRightTapActNameTB2x1", "");
					cbLeftTapCTPkgName = prefs.getString("cbLeftTapPkgName2x1", "");
					cbLeftTapCTActName = prefs.getString("cbLeftTapActName2x1", "");
					cbLeftTapCBPkgName = prefs.getString("cbLeftTapPkgNameCB2x1", "");
					cbLeftTapCBActName = prefs.getString("cbLeftTapActNameCB2x1", "");
					chargetext = prefs.getString("editChargeTextPref2x1", "CHARGE");
					temptext = prefs.getString("editTempTextPref2x1", "TEMP");															
					// The previous* fields are set before drawing, so a failed draw is not retried
					// until a value changes again.
					previousCharging = chargingString;
					previousLevel = batterylevel;
					previousTemp = temp;
					previousVoltage = voltage;
					updateAppWidget(context);
				}
			}

		}
		/**
		 * Updates the App Widget with new set of RemoteViews.
		 * 
		 * @param context
		 */
		@SuppressWarnings("deprecation")
		public void updateAppWidget(Context context) {
			// Any exception while building or pushing the views is caught at the end and shown as
			// a toast, so a failure never escapes the receiver.
			try {
				// Build an update that holds the updated widget contents
				RemoteViews updateViews = new RemoteViews(context
						.getPackageName(),
						R.layout.teltato_battery_layout_black2x1);
				//hide progress indicator
				updateViews.setViewVisibility(R.id.loading2x1, View.GONE);
				// Hides the loading indicator and shows the battery layout on every push, as each
				// update sends a full RemoteViews.
				updateViews.setViewVisibility(R.id.batterylayout2x1,
						View.VISIBLE);
				// battery icon depends on the theme
				if (theme.equalsIgnoreCase("Light")) {
					updateViews
							.setImageViewBitmap(
									R.id.batteryicon2x1,
									((BitmapDrawable) context
											.getResources()
											.getDrawable(
													R.drawable.cl_battery_colors_wm_14))
											.getBitmap());

				} else {
					updateViews
							.setImageViewBitmap(
									R.id.batteryicon2x1,
									((BitmapDrawable) context
											.getResources()
											.getDrawable(
													R.drawable.cl_battery_colors_w_24))
											.getBitmap());
				}
				try{	
					// With the global color on, all text uses txtColor; otherwise each area uses
					// its own color, and the voltage text shares the health color.
					updateViews.setTextColor(R.id.chargetext2x1, globalTxtColor? txtColor : txtCTColor);
					updateViews.setTextColor(R.id.level2x1, globalTxtColor? txtColor : txtCBColor);
					updateViews.setTextColor(R.id.temptext2x1, globalTxtColor?txtColor :  txtTTColor);
					updateViews.setTextColor(R.id.temp2x1, globalTxtColor? txtColor : txtTBColor);
					updateViews.setTextColor(R.id.healthtext2x1, globalTxtColor? txtColor : txtBHColor);
					updateViews.setTextColor(R.id.voltage2x1, globalTxtColor? txtColor : txtBHColor);
				}catch(Exception e){
					Toast.makeText(context, "ERRORRRRRRR:::::"+e.getMessage(), Toast.LENGTH_LONG).show();
				}
				try{
					updateViews.setTextColor(R.id.verticalline2x1, lineColor);	
				}catch(Exception e){
					Toast.makeText(context, "ERRORRRRRRR:::::"+e.getMessage(), Toast.LENGTH_LONG).show();
				}
				try{
					// The background view gets a 2 by 2 bitmap of bgcolor; if it cannot be
					// allocated, a null bitmap is passed.
					updateViews.setImageViewBitmap(R.id.bgcolor2x1,getBackgroundBitmap(bgcolor));
				}catch(Exception e){
					Toast.makeText(context, "ERRORRRRRRR:::::"+e.getMessage(), Toast.LENGTH_LONG).show();
				}
				
				if (!showIcon) {
					updateViews.setViewVisibility(R.id.batteryicon2x1,View.VISIBLE);					
				} else {
					updateViews.setViewVisibility(R.id.batteryicon2x1, View.GONE);					
					updateViews.setViewVisibility(R.id.voltage2x1, View.GONE);					
				}
				
				// Health takes precedence: voltage shows only when health is off, and neither is
				// shown unless showIcon is on.
				if (showHealth && showIcon) {
					updateViews.setTextViewText(R.id.healthtext2x1, health.toUpperCase());
					updateViews.setViewVisibility(R.id.healthicon2x1,View.VISIBLE);
					updateViews.setViewVisibility(R.id.healthtext2x1,View.VISIBLE);
					updateViews.setViewVisibility(R.id.voltage2x1, View.GONE);	
				}else if (showVoltage && showIcon) {
					updateViews.setViewVisibility(R.id.healthicon2x1,View.GONE);
					updateViews.setViewVisibility(R.id.healthtext2x1,View.GONE);
					updateViews.setTextViewText(R.id.voltage2x1, voltage + "V");
					updateViews.setViewVisibility(R.id.voltage2x1, View.VISIBLE);	
				} else {
					updateViews.setViewVisibility(R.id.healthicon2x1,View.GONE);
					updateViews.setViewVisibility(R.id.healthtext2x1,View.GONE);
					updateViews.setViewVisibility(R.id.voltage2x1, View.GONE);				
				}
				// The status label is compared to the exact words from getStatusString, so
				// "Charging" and "Full" must stay in step with that method; any other status hides
				// the charging icon.
				if (showCharging && chargingString!=null && chargingString.length()>0 
						 && (chargingString.equalsIgnoreCase("Charging") || chargingString.equalsIgnoreCase("Full"))) {
					if(chargingString.equalsIgnoreCase("Charging")){
						if(theme.equalsIgnoreCase("Light"))
							updateViews.setImageViewBitmap(R.id.chargingicon2x1,((BitmapDrawable) context.getResources().
											getDrawable(R.drawable.charging_light_ornng16)).getBitmap());
						else
							updateViews.setImageViewBitmap(R.id.chargingicon2x1,((BitmapDrawable) context.getResources().
											getDrawable(R.drawable.charging16)).getBitmap());					
					}else if (chargingString.equalsIgnoreCase("Full")){
						
						if(theme.equalsIgnoreCase("Light"))
							updateViews.setImageViewBitmap(R.id.chargingicon2x1, ((BitmapDrawable) context.getResources().
									                  getDrawable(R.drawable.charging_light_bl16)).getBitmap());
						else
							updateViews.setImageViewBitmap(R.id.chargingicon2x1,((BitmapDrawable) context.getResources().
									getDrawable(R.drawable.charging_bl16)).getBitmap());						
					}
					updateViews.setViewVisibility(R.id.chargingicon2x1,View.VISIBLE);				
				} else {
					updateViews.setViewVisibility(R.id.chargingicon2x1,View.GONE);
				}
				// Each line bitmap is colored by band, e.g. level 65 and 38 degrees give the 80
				// and 60 colors.
				if(!hideHorizontalLine){
					updateViews.setImageViewBitmap(R.id.chargeLineBackground2x1,getBatteryLineColor(batterylevel));
					updateViews.setImageViewBitmap(R.id.tempLineBackground2x1,getTempLineColor(temperature));
					updateViews.setViewVisibility(R.id.chargeLineBackground2x1,View.VISIBLE);
					updateViews.setViewVisibility(R.id.tempLineBackground2x1,View.VISIBLE);
				}else{
					updateViews.setViewVisibility(R.id.chargeLineBackground2x1,View.GONE);
					updateViews.setViewVisibility(R.id.tempLineBackground2x1,View.GONE);
				}
				// Level text is the raw level with a percent sign, e.g. "65%".
				updateViews.setTextViewText(R.id.level2x1, String.valueOf(batterylevel) + '%');
				updateViews.setTextViewText(R.id.temp2x1, temp);
				updateViews.setTextViewText(R.id.chargetext2x1, chargetext);
				updateViews.setTextViewText(R.id.temptext2x1, temptext);
				// Create an Intent to launch the configuration activity
				Intent configIntent = new Intent(context,
						BatteryConfiguration2x1.class);
				configIntent
						.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
				// The whole layout opens the configuration activity; the smaller tap areas set
				// below are handled as their own clicks.
				PendingIntent configPendingIntent = PendingIntent.getActivity(
						context, 0, configIntent, 0);

				// Attach it as on-click action of the main layout
				updateViews
						.setOnClickPendingIntent(R.id.mainlayout2x1,
								configPendingIntent);
				// Associate tap actions with the four text areas
				try {
					 
					Intent tapIntent;
					// The top-left area opens the chosen app only when a package is set and
					// enableleft is off; otherwise it opens the system power usage screen.
					if((cbLeftTapCTPkgName!=null && cbLeftTapCTPkgName.
							trim().length()>0)  && !enableleft){
					tapIntent = new Intent(Intent.ACTION_MAIN)
							.addCategory(Intent.CATEGORY_LAUNCHER).setComponent(
									new ComponentName(cbLeftTapCTPkgName,
											                  cbLeftTapCTActName));
					PendingIntent pendingIntent = PendingIntent.getActivity(
							context, 0, tapIntent, 0);
					updateViews.setOnClickPendingIntent(R.id.chargetextlayout2x1,
							pendingIntent);
					}else {
						
						tapIntent = new Intent(Intent.ACTION_MAIN)
								.addCategory(Intent.CATEGORY_LAUNCHER)
								.setComponent(
										new ComponentName(
												"com.android.settings",
												"com.android.settings.fuelgauge.PowerUsageSummary"));
						PendingIntent pendingIntent = PendingIntent.getActivity(
								context, 0, tapIntent, 0);
						updateViews.setOnClickPendingIntent(R.id.chargetextlayout2x1,
								pendingIntent);
					}
					
					// The level area opens the chosen app whenever a package is set, regardless of
					// enableleft, else the power usage screen.
					if((cbLeftTapCBPkgName!=null && cbLeftTapCBPkgName.trim().length()>0) ){
					tapIntent = new Intent(Intent.ACTION_MAIN)
							.addCategory(Intent.CATEGORY_LAUNCHER).setComponent(
									new ComponentName(cbLeftTapCBPkgName,
											                   cbLeftTapCBActName));
					PendingIntent pendingIntent = PendingIntent.getActivity(
							context, 0, tapIntent, 0);
					updateViews.setOnClickPendingIntent(R.id.levelvallayout2x1,
							pendingIntent);
					}else {
						
						tapIntent = new Intent(Intent.ACTION_MAIN)
								.addCategory(Intent.CATEGORY_LAUNCHER)
								.setComponent(
										new ComponentName(
												"com.android.settings",
												"com.android.settings.fuelgauge.PowerUsageSummary"));
						PendingIntent pendingIntent = PendingIntent.getActivity(
								context, 0, tapIntent, 0);
						updateViews.setOnClickPendingIntent(R.id.levelvallayout2x1,
								pendingIntent);
					}
					
	
					// The top-right area opens the chosen app only when a package is set and
					// enableright is off; otherwise it opens the configuration activity.
					if ((cbRightTapTTPkgName != null && cbRightTapTTPkgName
							.trim().length() > 0) && !enableright) {
						tapIntent = new Intent(Intent.ACTION_MAIN)
								.addCategory(Intent.CATEGORY_LAUNCHER)
								.setComponent(
										new ComponentName(cbRightTapTTPkgName,
												cbRightTapTTActName));
						PendingIntent pendingIntent = PendingIntent.getActivity(
								context, 0, tapIntent, 0);
						updateViews.setOnClickPendingIntent(R.id.temptextlayout2x1,
								pendingIntent);
					} else {
						Intent tapConfigIntent = new Intent(context,
										BatteryConfiguration2x1.class);
						tapConfigIntent
								.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
						PendingIntent tapConfigPendingIntent = PendingIntent
								.getActivity(context, 0, tapConfigIntent, 0);
						// Tapping opens the configuration activity
						updateViews.setOnClickPendingIntent(R.id.temptextlayout2x1,
								tapConfigPendingIntent);
					}
					
					// The temperature value area opens the chosen app whenever a package is set,
					// regardless of enableright, else the configuration activity.
					if((cbRightTapTBPkgName!=null && cbRightTapTBPkgName.trim().length()>0)){
						tapIntent = new Intent(Intent.ACTION_MAIN)
								.addCategory(Intent.CATEGORY_LAUNCHER).setComponent(
										new ComponentName(cbRightTapTBPkgName,
												                cbRightTapTBActName));
						PendingIntent pendingIntent = PendingIntent.getActivity(
								context, 0, tapIntent, 0);
						updateViews.setOnClickPendingIntent(R.id.tempvallayout2x1,
								pendingIntent);
					} else {
						Intent tapConfigIntent = new Intent(context,
										BatteryConfiguration2x1.class);
						tapConfigIntent
								.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
						PendingIntent tapConfigPendingIntent = PendingIntent
								.getActivity(context, 0, tapConfigIntent, 0);
						// Tapping opens the configuration activity
						updateViews.setOnClickPendingIntent(R.id.tempvallayout2x1,
								tapConfigPendingIntent);
					}
					
					
				} catch (Exception ex) {
					Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG)
							.show();
				}
				// Updating by provider component sends the same views to every placed instance of
				// the 2x1 widget.
				ComponentName myComponentName = new ComponentName(context,
						TeltatoBatteryProvider2x1.class);
				AppWidgetManager appWidgetManager = AppWidgetManager
						.getInstance(context);
				appWidgetManager.updateAppWidget(myComponentName,
						updateViews);
			} catch (Exception ex) {
				Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		}
	};
	
	/**
	 * Returns a 2 by 2 ARGB_8888 bitmap filled with the given color, or null when memory runs out;
	 * callers pass the result straight to an image view.
	 */
	static Bitmap getBackgroundBitmap(int color) 
	{
	    Bitmap bitmap;
	    try 
	    {
	        bitmap = Bitmap.createBitmap(2, 2, Config.ARGB_8888);
	        Canvas c = new Canvas(bitmap);
	        c.drawColor(color);
	    } 
	    catch (OutOfMemoryError e) 
	    {
	        // no bitmap when it cannot be allocated; the image is left empty
	        bitmap = null;
	    }

	    return bitmap;
	}
	
	/**
	 * Maps the level to one of five colors in bands of 20, with upper bounds inclusive, e.g. 80
	 * gives oldTxt80Color and 81 gives oldTxt100Color. A level below 0 or above 100 matches no
	 * band and returns null.
	 */
	public Bitmap getBatteryLineColor(int batterylevel) {
		Bitmap color = null;
		if (batterylevel>80 && batterylevel<=100) { 
			color = getBackgroundBitmap(oldTxt100Color);
		} else if (batterylevel>60 && batterylevel<=80) { 
			color = getBackgroundBitmap(oldTxt80Color);
		}else if (batterylevel>40 && batterylevel<=60) { 
			color = getBackgroundBitmap(oldTxt60Color);
		}else if (batterylevel>20 && batterylevel<=40) { 
			color = getBackgroundBitmap(oldTxt40Color);
		}else if(batterylevel>=0 && batterylevel<=20) {
			color = getBackgroundBitmap(oldTxt20Color);
		}
		return color;
	}
	
	/**
	 * Maps whole degrees Celsius to a color: up to 30, then bands up to 35, 40 and 45, then above
	 * 45. Every int falls in one band, e.g. 38 gives oldTxt60Color.
	 */
	public Bitmap getTempLineColor(int templevel) {
		Bitmap color = null;
		if (templevel<=30) { 
			color = getBackgroundBitmap(oldTxt100Color);
		} else if (templevel>30 && templevel<=35) { 
			color = getBackgroundBitmap(oldTxt80Color);
		}else if (templevel>35 && templevel<=40) { 
			color = getBackgroundBitmap(oldTxt60Color);
		}else if (templevel>40 && templevel<=45) { 
			color = getBackgroundBitmap(oldTxt40Color);
		}else if(templevel>45) {
			color = getBackgroundBitmap(oldTxt20Color);
		}
		return color;
	}
	
	/**
	 * Turns a BatteryManager health code into a display label; any code not listed, including 0,
	 * gives "Unknown".
	 */
	private String getHealthString(int health) {
		String healthString = "Unknown";
		switch (health) {
		case BatteryManager.BATTERY_HEALTH_DEAD:
			healthString = "Dead";
			break;
		case BatteryManager.BATTERY_HEALTH_GOOD:
			healthString = "Good";
			break;
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			healthString = "Over Heat";
			break;
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			healthString = "Over Voltage";
			break;
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			healthString = "Failure";
			break;
		}
		return healthString;
	}

	/**
	 * Turns a BatteryManager status code into the label used both for change detection and for the
	 * charging icon test; unlisted codes give "Unknown".
	 */
	private String getStatusString(int status) {
		String statusString = "Unknown";
		switch (status) {
		case BatteryManager.BATTERY_STATUS_CHARGING:
			statusString = "Charging";
			break;
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
			statusString = "Discharging";
			break;
		case BatteryManager.BATTERY_STATUS_FULL:
			statusString = "Full";
			break;
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			statusString = "Not Charging";
			break;
		}
		return statusString;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// No binding is offered; the service runs only as a started service.
		return null;
	}

	/***
	 * Registers the receiver for battery change broadcasts.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// Battery change broadcasts are sticky, so registering delivers the current state at once
		// and draws the widget without waiting for a change.
		registerReceiver(myReceiver, intentFilter);
	}

	/***
	 * Unregister receiver as the service is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver so it does not outlive the service; widgets keep the last
		// pushed views.
		unregisterReceiver(myReceiver);
	}
}
