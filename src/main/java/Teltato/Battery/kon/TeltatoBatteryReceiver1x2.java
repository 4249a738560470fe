/*
 * Keeps a 1x2 home-screen battery widget current from a background Service: onCreate registers an
 * inner receiver for battery-change broadcasts and onDestroy unregisters it. Each broadcast loads
 * level, temperature, voltage and status into fields and compares them with the last drawn values.
 * Only when a shown value differs does it reload the display preferences into fields and call
 * updateAppWidget. updateAppWidget builds RemoteViews from those shared fields, colors the two
 * bars through getBatteryLineColor and getTempLineColor, wires the tap targets, and pushes the
 * result to the widget provider. Preferences must be loaded into the fields before updateAppWidget
 * runs, because it reads only the fields.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

public class TeltatoBatteryReceiver1x2 extends Service {
	
	/**
	 * Raw EXTRA_LEVEL, shown as a percent without dividing by EXTRA_SCALE; it also picks the
	 * charge bar color band.
	 */
	private int batterylevel = 0;
	
	/**
	 * Last drawn values, which the change test compares against. The values 0 and null mean
	 * nothing has been drawn yet. Because a level of 0 also counts as "not drawn", every broadcast
	 * at 0% redraws.
	 */
	private int previousLevel = 0;
	private String previousTemp = null;
	private String previousCharging = null;
	private float previousVoltage = 0;
	
	/**
	 * Whole degrees Celsius after integer division of the tenths the broadcast carries.
	 */
	private int temperature; 
	private float voltage; 
	private boolean showHealth;
	private boolean enableleft;
	private boolean enableright;
	private boolean hideHorizontalLine;
	private boolean showIcon;
	private boolean showCharging;
	private boolean showVoltage;
	
	/**
	 * Five band colors from preferences, shared by the charge bar and the temperature bar; band
	 * 100 is the lowest or coolest-good end of each scale.
	 */
	private int oldTxt100Color;
	private int oldTxt80Color;
	private int oldTxt60Color;
	private int oldTxt40Color;
	private int oldTxt20Color;
	
	/**
	 * txtColor applies to every text view when globalTxtColor is set; otherwise each view uses its
	 * own color below, and the health and voltage texts share txtBHColor.
	 */
	private int txtColor;
	private boolean globalTxtColor;
	private int txtCTColor;
	private int txtCBColor;
	private int txtTTColor;
	private int txtTBColor;
	private int txtBHColor;
	
    /**
     * ARGB fill for the background image; the default is translucent black with alpha 80.
     */
    private int bgcolor;
    
    private String temp;
    private String health;
    private String theme; 

    /**
     * Package and activity pairs for the tap areas; an empty package string means no custom app,
     * so the default target is used.
     */
    private String cbRightTapTTPkgName;
    private String cbRightTapTTActName;
    private String cbRightTapTBPkgName;
    private String cbRightTapTBActName;
    
    private String cbLeftTapCTPkgName;
    private String cbLeftTapCTActName;
    private String cbLeftTapCBPkgName;
    private String cbLeftTapCBActName;

    /**
     * Holds a getStatusString result; updateAppWidget matches it by text against "Charging" and
     * "Full", so those strings must stay in sync.
     */
    private String chargingString; 
    private String chargetext;

    private String temptext;
	    
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action is registered in onCreate, so this check passes for every delivered
			// broadcast that has an action.
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				batterylevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				// For example, an extra of 287 tenths gives 28. A missing extra gives -1/10, which
				// is 0 in integer math.
				temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10;
				// Millivolts to volts, for example 4123 becomes 4.123.
				voltage = (float) (intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000.0);
				SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
				// These three are read on every broadcast because they feed the change test: the
				// unit decides the temp string, so switching units forces a redraw, and
				// showVoltage decides whether voltage counts as a change.
				boolean tempType = sharedpreferences.getBoolean("checkboxtempTypePref1x2", true);
				showCharging = sharedpreferences.getBoolean("checkboxShowChargingPref1x2", true);
				showVoltage = sharedpreferences.getBoolean("checkboxShowVoltagePref1x2", false);
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
				chargingString = getStatusString(status);
				if (tempType) {
					temp = String.valueOf(temperature)+'\u00b0'+"C";
				} else {
					// Fahrenheit is computed from the already truncated Celsius value and cast
					// down, for example 28 becomes 1.8*28+32 = 82.4, shown as 82°F.
					float tempF = temperature;
					tempF = 1.8f * tempF + 32;
					temp = String.valueOf((int)tempF)+'\u00b0'+"F";
				}

				// only redraw the widget when a displayed value has changed
				if (previousLevel == 0|| (previousLevel != 0 && previousLevel != batterylevel)
						|| previousTemp == null || (previousTemp!=null  && ! previousTemp.equals(temp))
						|| previousCharging == null || (previousCharging!=null  && ! previousCharging.equals(chargingString))
						|| (showVoltage && (previousVoltage == 0 || (previousVoltage!=0  && previousVoltage != voltage)))) {
					
					// Health and the remaining settings are read only inside this branch. A
					// preference change therefore shows only on the next redraw triggered by a
					// changed level, temperature, status or voltage.
					int healthCode = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
					health = getHealthString(healthCode);
					
					hideHorizontalLine = sharedpreferences.getBoolean("checkboxEnableHorLine1x2", false);
					showIcon = sharedpreferences.getBoolean("checkboxShowIconPref1x2", false);
			    	showHealth = sharedpreferences.getBoolean("checkboxShowHealthPref1x2", false);
			    	enableleft = sharedpreferences.getBoolean("checkboxleftSidePref1x2", true);
			    	enableright = sharedpreferences.getBoolean("checkboxrightSidePref1x2", true);
			    	
			    	txtColor = sharedpreferences.getInt("listColorTextPref1x2", Color.WHITE);
			    	
			    	globalTxtColor = sharedpreferences.getBoolean("checkboxEnableGlobalTxtColorPref1x2", true);
			    	txtCTColor = sharedpreferences.getInt("listColorTextCTPref1x2", Color.WHITE);
			    	txtCBColor = sharedpreferences.getInt("listColorTextCBPref1x2", Color.WHITE);
			    	txtTTColor = sharedpreferences.getInt("listColorTextTTPref1x2", Color.WHITE);
			    	txtTBColor = sharedpreferences.getInt("listColorTextTBPref1x2", Color.WHITE);
			    	txtBHColor = sharedpreferences.getInt("listColorTextBHPref1x2", Color.WHITE);
			    	
					oldTxt100Color = sharedpreferences.getInt("listColor100Pref1x2", Color.argb(255, 36, 175, 217));
					oldTxt80Color = sharedpreferences.getInt("listColor80Pref1x2", Color.argb(255, 90, 196, 19));
					oldTxt60Color = sharedpreferences.getInt("listColor60Pref1x2", Color.argb(255, 255, 115, 0));
					oldTxt40Color = sharedpreferences.getInt("listColor40Pref1x2", Color.argb(255, 178, 42, 26));
					oldTxt20Color = sharedpreferences.getInt("listColor20Pref1x2", Color.argb(255, 255, 193, 35));

					bgcolor = sharedpreferences.getInt("listBgLinePref1x2", Color.argb(80, 0, 0, 0));
					// updateAppWidget tests the theme with equalsIgnoreCase("Light"), so any other
					// value gets the dark images.
					theme = sharedpreferences.getString("listThemePref1x2", "Dark");
			    	
					cbRightTapTTPkgName = sharedpreferences.getString("cbRightTapPkgName1x2", "");
					cbRightTapTTActName = sharedpreferences.getString("cbRightTapActName1x2", "");
					cbRightTapTBPkgName = sharedpreferences.getString("cbRightTapPkgNameTB1x2", "");
					cbRightTapTBActName = sharedpreferences.getString("cbRightTapActNameTB1x2", "");
					
					cbLeftTapCTPkgName = sharedpreferences.getString("cbLeftTapPkgName1x2", "");
					cbLeftTapCTActName = sharedpreferences.getString("cbLeftTapActName1x2", "");
					cbLeftTapCBPkgName = sharedpreferences.getString("cbLeftTapPkgNameCB1x2", "");
					cbLeftTapCBActName = sharedpreferences.getString("cbLeftTapActNameCB1x2", "");
					
					chargetext = sharedpreferences.getString("editChargeTextPref1x2", "CHARGE");
					temptext = sharedpreferences.getString("editTempTextPref1x2", "TEMP");
					// The previous values are stored before drawing. If updateAppWidget fails, its
					// catch only shows a toast, and no retry happens until a value changes.
					previousCharging = chargingString; 
					previousLevel = batterylevel;
					previousTemp = temp;
					previousVoltage = voltage;
					updateAppWidget(context);
				}
			}
		}
		
		// Renders the whole widget from the fields set in onReceive, replacing the loading view
		// with the battery layout. It is called only from onReceive, after every field it reads
		// has been loaded.
		public void updateAppWidget(Context context) {
			try {
				RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.teltato_battery_layout_black1x2);
				updateViews.setViewVisibility(R.id.loading1x2, View.GONE);
				updateViews.setViewVisibility(R.id.batterylayout1x2, View.VISIBLE);
				
			
				if(theme.equalsIgnoreCase("Light")) {
					updateViews.setImageViewBitmap(R.id.batteryicon1x2, ((BitmapDrawable)context.getResources().getDrawable(R.drawable.cl_battery_colors_wm_14)).getBitmap());
				} else {
					updateViews.setImageViewBitmap(R.id.batteryicon1x2, ((BitmapDrawable)context.getResources().getDrawable(R.drawable.cl_battery_colors_w_24)).getBitmap());
				}
				
				// A color failure is reported in a toast and the rest of the layout is still built
				// and pushed.
				try {
					if(globalTxtColor) {
						updateViews.setTextColor(R.id.chargetext1x2, txtColor);
						updateViews.setTextColor(R.id.level1x2, txtColor);
						updateViews.setTextColor(R.id.temptext1x2, txtColor);
						updateViews.setTextColor(R.id.temp1x2, txtColor);
						updateViews.setTextColor(R.id.healthtext1x2, txtColor);
						updateViews.setTextColor(R.id.voltage1x2, txtColor);
					} else {
						updateViews.setTextColor(R.id.chargetext1x2, txtCTColor);
						updateViews.setTextColor(R.id.level1x2, txtCBColor);
						updateViews.setTextColor(R.id.temptext1x2, txtTTColor);
						updateViews.setTextColor(R.id.temp1x2, txtTBColor);
						updateViews.setTextColor(R.id.healthtext1x2, txtBHColor);
						updateViews.setTextColor(R.id.voltage1x2, txtBHColor);
					}
					
				} catch (Exception e) {
					Toast.makeText(context, "ERRORRRRRRR:::::"+e.getMessage(), Toast.LENGTH_LONG).show();
				}
				try {
					// getBackgroundBitmap returns null when allocation fails, which leaves the
					// background image empty.
					updateViews.setImageViewBitmap(R.id.bgcolor1x2, getBackgroundBitmap(bgcolor));
				} catch (Exception e) {
					Toast.makeText(context, "ERRORRRRRRR:::::"+e.getMessage(), Toast.LENGTH_LONG).show();
				}
				// A true showIcon hides the battery icon and the voltage text; the health and
				// voltage checks below also require showIcon.
				if(!showIcon) {
					updateViews.setViewVisibility(R.id.batteryicon1x2, View.VISIBLE);
				} else {
					updateViews.setViewVisibility(R.id.batteryicon1x2, View.GONE);
					updateViews.setViewVisibility(R.id.voltage1x2, View.GONE);
				}
				// Health takes precedence over voltage when both are enabled. At most one of the
				// two texts is visible.
				if(showHealth && showIcon) {
					updateViews.setTextViewText(R.id.healthtext1x2, health.toUpperCase());
					updateViews.setViewVisibility(R.id.healthicon1x2, View.VISIBLE);
					updateViews.setViewVisibility(R.id.healthtext1x2, View.VISIBLE);
					updateViews.setViewVisibility(R.id.voltage1x2, View.GONE);
				} else if(showVoltage && showIcon) {
					updateViews.setViewVisibility(R.id.healthicon1x2, View.GONE);
					updateViews.setViewVisibility(R.id.healthtext1x2, View.GONE);
					// Uses the float's default string form, for example 4.123V.
					updateViews.setTextViewText(R.id.voltage1x2, voltage+"V");
					updateViews.setViewVisibility(R.id.voltage1x2, View.VISIBLE);
				} else {
					updateViews.setViewVisibility(R.id.healthicon1x2, View.GONE);
					updateViews.setViewVisibility(R.id.healthtext1x2, View.GONE);
					
					updateViews.setViewVisibility(R.id.voltage1x2, View.GONE);
				}
				
				// Only "Charging" and "Full" get an icon, each with a light or dark image; every
				// other status, such as "Discharging", hides it.
				if(showCharging && chargingString!=null && chargingString.length() > 0
						&& (chargingString.equalsIgnoreCase("Charging") || chargingString.equalsIgnoreCase("Full"))) {
					if(chargingString.equalsIgnoreCase("Charging")) {
						if(theme.equalsIgnoreCase("Light")) {
							updateViews.setImageViewBitmap(R.id.chargingicon1x2, ((BitmapDrawable)context.getResources().getDrawable(R.drawable.charging_light_ornng16)).getBitmap());
						} else {
							updateViews.setImageViewBitmap(R.id.chargingicon1x2, ((BitmapDrawable)context.getResources().getDrawable(R.drawable.charging16)).getBitmap());
						}
					} else if(chargingString.equalsIgnoreCase("Full")) {
						if(theme.equalsIgnoreCase("Light")) {
							updateViews.setImageViewBitmap(R.id.chargingicon1x2, ((BitmapDrawable)context.getResources().getDrawable(R.drawable.charging_light_bl16)).getBitmap());
						} else {
							updateViews.setImageViewBitmap(R.id.chargingicon1x2, ((BitmapDrawable)context.getResources().getDrawable(R.drawable.charging_bl16)).getBitmap());
						}
					}
					updateViews.setViewVisibility(R.id.chargingicon1x2, View.VISIBLE);
				} else {
			
					updateViews.setViewVisibility(R.id.chargingicon1x2, View.GONE);
				}
				

				// When the line is not hidden, both bars are rebuilt on each redraw from the
				// current level and temperature bands.
				if(!hideHorizontalLine){
				    updateViews.setImageViewBitmap(R.id.chargeLineBackground1x2, getBatteryLineColor(batterylevel));
				    updateViews.setImageViewBitmap(R.id.tempLineBackground1x2, getTempLineColor(temperature));
					updateViews.setViewVisibility(R.id.chargeLineBackground1x2, View.VISIBLE);
					updateViews.setViewVisibility(R.id.tempLineBackground1x2, View.VISIBLE);
				} else {
					updateViews.setViewVisibility(R.id.chargeLineBackground1x2, View.GONE);
					updateViews.setViewVisibility(R.id.tempLineBackground1x2, View.GONE);
				}
				// For example, a level of 87 shows as "87%".
				updateViews.setTextViewText(R.id.level1x2, String.valueOf(batterylevel)+"%");
				updateViews.setTextViewText(R.id.temp1x2, temp);
				
				updateViews.setTextViewText(R.id.chargetext1x2, chargetext);
				updateViews.setTextViewText(R.id.temptext1x2, temptext);
				
				// A tap on the whole layout opens the configuration screen. The inner tap areas
				// set below register their own targets.
				Intent configIntent = new Intent(context, BatteryConfiguration1x2.class);
				configIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
				PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, 0);
				updateViews.setOnClickPendingIntent(R.id.mainlayout1x2, configPendingIntent);
				try {

					
					// The top-left area launches the chosen app only when a package is set and
					// enableleft is false. Otherwise it opens the system battery usage screen.
					if(cbLeftTapCTPkgName!=null && cbLeftTapCTPkgName.trim().length() > 0 && !enableleft) {
						Intent tapIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
								.setComponent(new ComponentName(cbLeftTapCTPkgName, cbLeftTapCTActName));
						PendingIntent tapPendingIntent = PendingIntent.getActivity(context, 0, tapIntent, 0);
						updateViews.setOnClickPendingIntent(R.id.chargetextlayout1x2, tapPendingIntent);
					} else {
						Intent tapIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
						.setComponent(new ComponentName("com.android.settings", "com.android.settings.fuelgauge.PowerUsageSummary"));
						PendingIntent tapPendingIntent = PendingIntent.getActivity(context, 0, tapIntent, 0);
						updateViews.setOnClickPendingIntent(R.id.chargetextlayout1x2, tapPendingIntent);
					}
					// The bottom-left area ignores enableleft and depends only on whether a
					// package is set.
					if(cbLeftTapCBPkgName!=null && cbLeftTapCBPkgName.trim().length() > 0) {
						Intent tapIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
								.setComponent(new ComponentName(cbLeftTapCBPkgName, cbLeftTapCBActName));
						PendingIntent tapPendingIntent = PendingIntent.getActivity(context, 0, tapIntent, 0);
						updateViews.setOnClickPendingIntent(R.id.levelvallayout1x2, tapPendingIntent);
					} else {
						Intent tapIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
						.setComponent(new ComponentName("com.android.settings", "com.android.settings.fuelgauge.PowerUsageSummary"));
						PendingIntent tapPendingIntent = PendingIntent.getActivity(context, 0, tapIntent, 0);
						updateViews.setOnClickPendingIntent(R.id.levelvallayout1x2, tapPendingIntent);
					}
					
					// The top-right area launches the chosen app only when a package is set and
					// enableright is false. Otherwise it falls back to the configuration screen
					// rather than battery usage.
					if(cbRightTapTTPkgName!=null && cbRightTapTTPkgName.trim().length() > 0 && !enableright) {
						Intent tapIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
								.setComponent(new ComponentName(cbRightTapTTPkgName, cbRightTapTTActName));
						PendingIntent tapPendingIntent = PendingIntent.getActivity(context, 0, tapIntent, 0);
						updateViews.setOnClickPendingIntent(R.id.temptextlayout1x2, tapPendingIntent);
					} else {
						Intent tapConfigIntent = new Intent(context, BatteryConfiguration1x2.class);
						tapConfigIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
						PendingIntent tapConfigPendingIntent = PendingIntent.getActivity(context, 0, tapConfigIntent, 0);
						updateViews.setOnClickPendingIntent(R.id.temptextlayout1x2, tapConfigPendingIntent);
					}
					
					// The bottom-right area ignores enableright; without a package it also opens
					// the configuration screen.
					if(cbRightTapTBPkgName!=null && cbRightTapTBPkgName.trim().length() > 0) {
						Intent tapIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
								.setComponent(new ComponentName(cbRightTapTBPkgName, cbRightTapTBActName));
						PendingIntent tapPendingIntent = PendingIntent.getActivity(context, 0, tapIntent, 0);
						updateViews.setOnClickPendingIntent(R.id.tempvallayout1x2, tapPendingIntent);
					} else {
						Intent tapConfigIntent = new Intent(context, BatteryConfiguration1x2.class);
						tapConfigIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
						PendingIntent tapConfigPendingIntent = PendingIntent.getActivity(context, 0, tapConfigIntent, 0);
						updateViews.setOnClickPendingIntent(R.id.tempvallayout1x2, tapConfigPendingIntent);
					}

				} catch (Exception ex) {
					Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
				}
				// The update is addressed by provider class, not by widget id, so every placed 1x2
				// instance gets the same views.
				ComponentName myComponentName = new ComponentName(context, TeltatoBatteryProvider1x2.class);
		        AppWidgetManager manager = AppWidgetManager.getInstance(context);
		        // Pushes the same views to every placed instance of TeltatoBatteryProvider1x2.
		        manager.updateAppWidget(myComponentName, updateViews);  
			} catch (Exception ex) {
				Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	};
	
	/**
	 * Static helper that returns a 2x2 bitmap filled with one color, used for the background and
	 * both bars. It returns null instead of throwing when memory runs out.
	 */
	static Bitmap getBackgroundBitmap(int color) {
		try {
            Bitmap bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            c.drawColor(color);
            return bmp;
		} catch(OutOfMemoryError err) {
			// no bitmap when it cannot be allocated; the image is left empty
			return null;
		}
	}
	
	/**
	 * Maps the level to a band: 81–100, 61–80, 41–60, 21–40 and 0–20. For example, 65 gives
	 * oldTxt80Color. A value outside 0–100 returns null.
	 */
	public Bitmap getBatteryLineColor(int batterylevel) {
		Bitmap color = null;
		if(batterylevel > 80 && batterylevel <=100) {
			color = getBackgroundBitmap(oldTxt100Color);
		} else if(batterylevel > 60 && batterylevel <=80) {
			color = getBackgroundBitmap(oldTxt80Color);
		} else if(batterylevel > 40 && batterylevel <=60) {
			color = getBackgroundBitmap(oldTxt60Color);
		} else if(batterylevel > 20 && batterylevel <=40) {
			color = getBackgroundBitmap(oldTxt40Color);
		} else if(batterylevel >= 0 && batterylevel <=20) {
			color = getBackgroundBitmap(oldTxt20Color);
		}
		return color;
	}
	
	/**
	 * Maps whole Celsius degrees to a band: ≤30, 31–35, 36–40, 41–45 and >45, so every int gets a
	 * color. For example, 38 gives oldTxt60Color, and a missing temperature, read as 0, falls in
	 * the first band.
	 */
	public Bitmap getTempLineColor(int templevel) {
		Bitmap color = null;
		if(templevel <= 30){
			color = getBackgroundBitmap(oldTxt100Color);
		}else if(templevel>30 && templevel<=35) {
			color = getBackgroundBitmap(oldTxt80Color);
		}else if(templevel>35&&templevel<=40) {
			color = getBackgroundBitmap(oldTxt60Color);
		}else if(templevel>40&&templevel<=45) {
			color = getBackgroundBitmap(oldTxt40Color);
		}else if(templevel>45){
			color = getBackgroundBitmap(oldTxt20Color);
		}
		return color;
	}
	
	/**
	 * Turns the broadcast health code into display text, which updateAppWidget uppercases. Codes
	 * without a case here, including 0 for a missing extra, give "Unknown".
	 */
	private String getHealthString(int health) {
		String healthString ="Unknown";
		switch(health) {
		case BatteryManager.BATTERY_HEALTH_DEAD: {
			healthString = "Dead";
			break;
		}
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: {
			healthString = "Failure";
			break;
		}
		case BatteryManager.BATTERY_HEALTH_GOOD: {
			healthString = "Good";
			break;
		}
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: {
			healthString = "Over Voltage";
			break;
		}
		case BatteryManager.BATTERY_HEALTH_OVERHEAT: {
			healthString = "Over Heat";
			break;
		}
		}
		return healthString;
	}
	
	/**
	 * Turns the broadcast status code into text that serves both as the change-test value and as
	 * the key for the charging icon. Unlisted codes give "Unknown".
	 */
	private String getStatusString(int status){
		String statusString = "Unknown";
		switch (status) {
		case BatteryManager.BATTERY_STATUS_CHARGING:{
			statusString = "Charging";
			break;
		}
		case BatteryManager.BATTERY_STATUS_DISCHARGING:{
			statusString = "Discharging";
			break;
		}
		case BatteryManager.BATTERY_STATUS_FULL:{
			statusString = "Full";
			break;
		}
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:{
			statusString = "Not Charging";
			break;
		}
		}
		return statusString;
	}

	/**
	 * Binding is not supported; the service works only while started.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery
	 * state at once. That first delivery draws the widget, because the previous values are still
	 * unset.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(myReceiver, intentFilter);
	}

	/**
	 * Unregisters the receiver registered in onCreate, so no broadcast reaches the fields after
	 * the service is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
	}



	
}
