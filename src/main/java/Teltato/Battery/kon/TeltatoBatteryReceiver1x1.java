/*
 * Keeps every 1x1 battery widget up to date while this service runs. onCreate registers an inner
 * receiver for battery-change broadcasts, and onDestroy unregisters it. On each broadcast the
 * receiver reads level, temperature, status and health and reloads all 1x1 preferences into the
 * service's fields. It redraws only when the level, the formatted temperature or the status text
 * differs from what was last drawn. The redraw builds one RemoteViews from those fields and pushes
 * it to every widget registered for TeltatoBatteryProvider1x1.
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
 * Started service that listens for battery broadcasts and redraws every 1x1 widget of
 * TeltatoBatteryProvider1x1 with level, temperature, status and health.
 */
public class TeltatoBatteryReceiver1x1 extends Service {

    /**
     * Percentage from the last battery broadcast. It selects the charge line color and fills the
     * level text.
     */
    private int batterylevel = 0;
    /**
     * Whole degrees Celsius, truncated from the broadcast's tenths. It selects the temperature
     * line color whatever unit is displayed.
     */
    private int temperature = 0;
    /**
     * Display text for the temperature, in the unit the preference selects. It is also compared
     * against previousTemp to decide whether to redraw.
     */
    private String temp;
    /**
     * Status and temperature text from the last redraw. They stay null until the first broadcast,
     * which forces that first redraw.
     */
    private String previousCharging, previousTemp;
    private boolean showCharging, showHealth, showIcon;
    /**
     * Level from the last redraw. While it is 0 (before the first broadcast, or at a real 0%),
     * every broadcast redraws.
     */
    private int previousLevel;
    private String chargingString;
    private String health;
    private String theme;
    private boolean hideHorizontalLine;
    private String chargetext;
    private boolean enableCharge, enableTemp, enableleft;

    private boolean globalTxtColor;

    private int txtColor, txtCTColor, txtCBColor, txtBHColor;
    /**
     * Five colors for the level and temperature bands, from best to worst. They are shared by
     * getBatteryLineColor and getTempLineColor.
     */
    private int oldTxt100Color, oldTxt80Color, oldTxt60Color, oldTxt40Color, oldTxt20Color;

    private int bgcolor;

    /**
     * Optional package and activity to launch from the left text area (these two) and from the
     * value area (the next two). An empty package falls back to the system battery usage screen.
     */
    private String cbLeftTapPkgName;
    private String cbLeftTapActName;
    private String cbLeftTapCBPkgName;
    private String cbLeftTapCBActName;

    /**
     * Fills a 2x2 bitmap with the given color, to be set on an ImageView as a solid fill. It
     * returns null if the allocation runs out of memory, so callers may pass null on to
     * RemoteViews.
     */
    static Bitmap getBackgroundBitmap(int color) {
        Bitmap retBitmap = null;
        try {
            retBitmap = Bitmap.createBitmap(2, 2, Config.ARGB_8888);
            Canvas c = new Canvas(retBitmap);
            c.drawColor(color);
        } catch (OutOfMemoryError e) {
            retBitmap = null;
        }
        return retBitmap;
    }

    /**
     * Picks a band color in steps of 20 with the upper bound inclusive. For example, 57 falls in
     * 41..60 and gets oldTxt60Color, and 81 gets oldTxt100Color. A level below 0 or above 100
     * matches no branch and returns null.
     */
    public Bitmap getBatteryLineColor(int batterylevel) {
        Bitmap resultBitmap = null;
        if (batterylevel > 80 && batterylevel <= 100) {
            resultBitmap = getBackgroundBitmap(oldTxt100Color);
        } else if (batterylevel > 60 && batterylevel <= 80) {
            resultBitmap = getBackgroundBitmap(oldTxt80Color);
        } else if (batterylevel > 40 && batterylevel <= 60) {
            resultBitmap = getBackgroundBitmap(oldTxt60Color);
        } else if (batterylevel > 20 && batterylevel <= 40) {
            resultBitmap = getBackgroundBitmap(oldTxt40Color);
        } else if (batterylevel >= 0 && batterylevel <= 20) {
            resultBitmap = getBackgroundBitmap(oldTxt20Color);
        }

        return resultBitmap;
    }

    /**
     * Maps whole degrees Celsius onto the same five colors, hotter meaning later in the list. For
     * example, 38 falls in 36..40 and gets oldTxt60Color. Every int matches one branch, so a color
     * is always chosen, though the bitmap can still be null on out-of-memory.
     */
    public Bitmap getTempLineColor(int templevel) {
        Bitmap resultBitmap = null;
        if (templevel <= 30) {
            resultBitmap = getBackgroundBitmap(oldTxt100Color);
        } else if (templevel > 30 && templevel <= 35) {
            resultBitmap = getBackgroundBitmap(oldTxt80Color);
        } else if (templevel > 35 && templevel <= 40) {
            resultBitmap = getBackgroundBitmap(oldTxt60Color);
        } else if (templevel > 40 && templevel <= 45) {
            resultBitmap = getBackgroundBitmap(oldTxt40Color);
        } else if (templevel > 45) {
            resultBitmap = getBackgroundBitmap(oldTxt20Color);
        }

        return resultBitmap;
    }

    /**
     * Turns a BatteryManager health code into display text. Codes without a case, including the 0
     * default the receiver passes when the extra is missing, give "Unknown".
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
     * Turns a BatteryManager status code into display text. Later code compares this text against
     * "Charging" and "Full" to pick the charging icon.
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

    /**
     * Only started, never bound, so no binder is offered.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // ACTION_BATTERY_CHANGED is a sticky broadcast that must be registered for at runtime.
        // Registering also delivers the current sticky value, so the widgets are drawn straight
        // after the service starts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(myReceiver, intentFilter);

    }

    /**
     * Created with the service instance and used by both onCreate and onDestroy. The same object
     * must be passed to unregisterReceiver.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards the shared fields against any other action reaching this receiver.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                batterylevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

                // The extra is in tenths of a degree Celsius, and integer division truncates. For
                // example, 314 becomes 31. A missing extra gives -1 / 10, which is 0.
                temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10;
                int healthCode = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);

                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

                chargingString = getStatusString(status);
                health = getHealthString(healthCode);

                // Preferences are reread on every broadcast, so configuration changes appear at
                // the next battery event that passes the change check.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

                boolean tempType = prefs.getBoolean("checkboxtempTypePref1x1", true);
                hideHorizontalLine = prefs.getBoolean("checkboxEnableHorLine1x1", false);
                enableCharge = prefs.getBoolean("checkboxEnableChargePref1x1", false);
                enableTemp = prefs.getBoolean("checkboxEnableTempPref1x1", false);
                showIcon = prefs.getBoolean("checkboxShowIconPref1x1", false);
                showHealth = prefs.getBoolean("checkboxShowHealthPref1x1", false);
                showCharging = prefs.getBoolean("checkboxShowChargingPref1x1", false);
                enableleft = prefs.getBoolean("checkboxleftSidePref1x1", true);

                txtColor = prefs.getInt("listColorTextPref1x1", Color.WHITE);
                globalTxtColor = prefs.getBoolean("checkboxEnableGlobalTxtColorPref1x1", true);
                txtCTColor = prefs.getInt("listColorTextCTPref1x1", Color.WHITE);
                txtCBColor = prefs.getInt("listColorTextCBPref1x1", Color.WHITE);
                txtBHColor =  prefs.getInt("listColorTextBHPref1x1", Color.WHITE);
                oldTxt100Color = prefs.getInt("listColor100Pref1x1", Color.argb(255, 36, 175, 217));
                oldTxt80Color = prefs.getInt("listColor80Pref1x1", Color.argb(255, 90, 196, 19));
                oldTxt60Color = prefs.getInt("listColor60Pref1x1", Color.argb(255, 255, 115, 0));
                oldTxt40Color = prefs.getInt("listColor40Pref1x1", Color.argb(255, 178, 42, 26));
                oldTxt20Color = prefs.getInt("listColor20Pref1x1", Color.argb(255, 255, 193, 35));

                bgcolor = prefs.getInt("listBgLinePref1x1", Color.argb(80, 0, 0, 0));
                theme = prefs.getString("listThemePref1x1", "Dark");

                chargetext = prefs.getString("editChargeTextPref1x1", "CHARGE");

                cbLeftTapPkgName = prefs.getString("cbLeftTapPkgName1x1", "");
                cbLeftTapActName = prefs.getString("cbLeftTapActName1x1", "");

                cbLeftTapCBPkgName = prefs.getString("cbLeftTapPkgNameCB1x1", "");
                cbLeftTapCBActName = prefs.getString("cbLeftTapActNameCB1x1", "");

                // A true preference selects Celsius. '\u00B0' is the degree sign.
                if (tempType)
                    temp = String.valueOf(temperature) + '\u00B0' + "C";
                else {
                    // Converts from the already truncated Celsius value. For example, 31 gives
                    // 87.8, and the int cast shows 87°F.
                    float fahrenheit = temperature * 1.8F + 32.0F;
                    temp = String.valueOf((int) fahrenheit) + '\u00B0' + "F";
                }

                // Redraws on the first broadcast (null previous strings), whenever the level is 0,
                // or when the level, temperature text or status text changes. For example, a
                // repeat broadcast with level 57, "31°C" and "Discharging" all unchanged is
                // skipped, even if preferences changed meanwhile.
                if (previousLevel == 0 || previousLevel != 0 && previousLevel != batterylevel
                        || previousTemp == null || (previousTemp != null && !previousTemp.equals(temp))
                        || previousCharging == null || (previousCharging != null && !previousCharging.equals(chargingString))) {
                    // The previous values are recorded before drawing. If updateAppWidget fails,
                    // the same values will not trigger another attempt.
                    previousCharging = chargingString;
                    previousLevel = batterylevel;
                    previousTemp = temp;
                    updateAppWidget(context);
                }
            }
        }

        // Builds the whole widget from the fields the receiver just set, so it must run after
        // them. Any exception is caught and shown as a toast rather than stopping the receiver.
        public void updateAppWidget(Context context) {
            try {

                int layout = R.layout.teltato_battery_layout_black1x1;

                RemoteViews updateViews = new RemoteViews(context.getPackageName(), layout);
                // Hides the loading view and shows the battery layout.
                updateViews.setViewVisibility(R.id.loading1x1, View.GONE);
                updateViews.setViewVisibility(R.id.batterylayout1x1, View.VISIBLE);

                if (theme.equalsIgnoreCase("Light")) {
                    updateViews.setImageViewBitmap(R.id.batteryicon1x1, ((BitmapDrawable) context.getResources().getDrawable(R.drawable.cl_battery_colors_wm_14)).getBitmap());
                } else {
                    updateViews.setImageViewBitmap(R.id.batteryicon1x1, ((BitmapDrawable) context.getResources().getDrawable(R.drawable.cl_battery_colors_w_24)).getBitmap());
                }

                try {
                    // With the global color on, every text uses txtColor. Otherwise the label
                    // texts use txtCTColor, the two values use txtCBColor and the health text uses
                    // txtBHColor.
                    updateViews.setTextColor(R.id.chargetext1x1, globalTxtColor ? txtColor : txtCTColor);
                    updateViews.setTextColor(R.id.level1x1, globalTxtColor ? txtColor : txtCBColor);
                    updateViews.setTextColor(R.id.temptext1x1, globalTxtColor ? txtColor : txtCTColor);
                    updateViews.setTextColor(R.id.temp1x1, globalTxtColor ? txtColor : txtCBColor);
                    updateViews.setTextColor(R.id.healthtext1x1, globalTxtColor ? txtColor : txtBHColor);
                } catch (Exception e) {
                    Toast.makeText(context, "ERRORRRRRRR:::::" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                try {
                    updateViews.setImageViewBitmap(R.id.bgcolor1x1, getBackgroundBitmap(bgcolor));
                } catch (Exception e) {
                    Toast.makeText(context, "ERRORRRRRRR:::::" + e.getMessage(), Toast.LENGTH_LONG).show();
                }

                if (!showIcon) {
                    updateViews.setViewVisibility(R.id.batteryicon1x1, View.VISIBLE);
                } else {
                    updateViews.setViewVisibility(R.id.batteryicon1x1, View.GONE);
                }

                // The health row appears only when both showHealth and showIcon are set. In every
                // other case it is hidden.
                if (showHealth && showIcon) {
                    updateViews.setTextViewText(R.id.healthtext1x1, health.toUpperCase());
                    updateViews.setViewVisibility(R.id.healthicon1x1, View.VISIBLE);
                    updateViews.setViewVisibility(R.id.healthtext1x1, View.VISIBLE);
                } else {
                    updateViews.setViewVisibility(R.id.healthicon1x1, View.GONE);
                    updateViews.setViewVisibility(R.id.healthtext1x1, View.GONE);
                }

                // Shows the charging icon only for status text "Charging" or "Full". The icon
                // color depends on the status and its artwork on the theme. Any other status hides
                // the icon.
                if (showCharging && (chargingString != null && chargingString.length() > 0) && (chargingString.equalsIgnoreCase("Charging") || chargingString.equalsIgnoreCase("Full"))) {

                    if (chargingString.equalsIgnoreCase("Charging")) {
                        if (theme.equalsIgnoreCase("Light")) {
                            updateViews.setImageViewBitmap(R.id.chargingicon1x1, ((BitmapDrawable) context.getResources()
                                    .getDrawable(R.drawable.charging_light_ornng16)).getBitmap());
                        } else {
                            updateViews.setImageViewBitmap(R.id.chargingicon1x1, ((BitmapDrawable) context.getResources()
                                    .getDrawable(R.drawable.charging16)).getBitmap());
                        }
                    } else if (chargingString.equalsIgnoreCase("Full")) {
                        if (theme.equalsIgnoreCase("Light")) {
                            updateViews.setImageViewBitmap(R.id.chargingicon1x1, ((BitmapDrawable) context.getResources()
                                    .getDrawable(R.drawable.charging_light_bl16)).getBitmap());
                        } else {
                            updateViews.setImageViewBitmap(R.id.chargingicon1x1, ((BitmapDrawable) context.getResources()
                                    .getDrawable(R.drawable.charging_bl16)).getBitmap());
                        }
                    }
                    updateViews.setViewVisibility(R.id.chargingicon1x1, View.VISIBLE);
                } else {
                    updateViews.setViewVisibility(R.id.chargingicon1x1, View.GONE);
                }

                // Switches between the temperature layout and the charge layout. The vertical line
                // is hidden in both cases.
                if (enableTemp) {
                    updateViews.setViewVisibility(R.id.chargelayout1x1, View.GONE);
                    updateViews.setViewVisibility(R.id.templayout1x1, View.VISIBLE);
                    updateViews.setViewVisibility(R.id.verticalline1x1, View.GONE);
                } else {
                    updateViews.setViewVisibility(R.id.templayout1x1, View.GONE);
                    updateViews.setViewVisibility(R.id.verticalline1x1, View.GONE);
                    updateViews.setViewVisibility(R.id.chargelayout1x1, View.VISIBLE);
                }

                // The two horizontal lines take band colors from the current level and Celsius
                // temperature, even when the temperature is shown in Fahrenheit.
                if (!hideHorizontalLine) {
                    updateViews.setImageViewBitmap(R.id.chargeLineBackground1x1, getBatteryLineColor(batterylevel));
                    updateViews.setImageViewBitmap(R.id.tempLineBackground1x1, getTempLineColor(temperature));
                    updateViews.setViewVisibility(R.id.chargeLineBackground1x1, View.VISIBLE);
                    updateViews.setViewVisibility(R.id.tempLineBackground1x1, View.VISIBLE);
                } else {
                    updateViews.setViewVisibility(R.id.chargeLineBackground1x1, View.GONE);
                    updateViews.setViewVisibility(R.id.tempLineBackground1x1, View.GONE);
                }

                updateViews.setTextViewText(R.id.level1x1, String.valueOf(batterylevel) + "%");
                updateViews.setTextViewText(R.id.temp1x1, temp);

                // When charge mode is off and the stored label is "charge" in any case, the field
                // becomes "TEMP". Preferences reload it on the next broadcast, so the change does
                // not persist.
                if (enableCharge) {
                    updateViews.setTextViewText(R.id.chargetext1x1, chargetext);
                } else {
                    if (chargetext != null && chargetext.equalsIgnoreCase("charge"))
                        chargetext = "TEMP";
                    updateViews.setTextViewText(R.id.temptext1x1, chargetext);
                }

                // Tapping the main layout opens BatteryConfiguration1x1 with the widget configure
                // action.
                Intent configIntent = new Intent(context, BatteryConfiguration1x1.class);
                configIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, 0);

                updateViews.setOnClickPendingIntent(R.id.mainlayout1x1, configPendingIntent);

                try {
                    // charging text
                    Intent tapIntent;
                    PendingIntent pendingIntent;
                    // Uses the custom left-tap app only when a package name is set and the
                    // left-side preference is off. Otherwise it opens the system battery usage
                    // screen in Settings.
                    if (cbLeftTapPkgName != null && cbLeftTapPkgName.trim().length() > 0 && !enableleft) {
                        tapIntent = new Intent(Intent.ACTION_MAIN)
                                .addCategory(Intent.CATEGORY_LAUNCHER)
                                .setComponent(new ComponentName(cbLeftTapPkgName, cbLeftTapActName));
                        // Every PendingIntent here uses request code 0. They stay distinct only
                        // because their components differ, since PendingIntent matching compares
                        // components.
                        pendingIntent = PendingIntent.getActivity(context, 0, tapIntent, 0);

                        // The click goes to whichever text area the enableCharge preference makes
                        // current.
                        if(enableCharge)
                            updateViews.setOnClickPendingIntent(R.id.chargetextlayout1x1, pendingIntent);
                        else
                            updateViews.setOnClickPendingIntent(R.id.temptextlayout1x1, pendingIntent);

                    } else {
                        tapIntent = new Intent(Intent.ACTION_MAIN)
                                .addCategory(Intent.CATEGORY_LAUNCHER)
                                .setComponent(new ComponentName("com.android.settings", "com.android.settings.fuelgauge.PowerUsageSummary"));
                        pendingIntent = PendingIntent.getActivity(context, 0, tapIntent, 0);

                        if(enableCharge)
                            updateViews.setOnClickPendingIntent(R.id.chargetextlayout1x1, pendingIntent);
                        else
                            updateViews.setOnClickPendingIntent(R.id.temptextlayout1x1, pendingIntent);
                    }

                    // charging battery value
                    if (cbLeftTapCBPkgName != null && cbLeftTapCBPkgName.trim().length() > 0) {
                        tapIntent = new Intent(Intent.ACTION_MAIN)
                                .addCategory(Intent.CATEGORY_LAUNCHER)
                                .setComponent(new ComponentName(cbLeftTapCBPkgName, cbLeftTapCBActName));
                        pendingIntent = PendingIntent.getActivity(context, 0, tapIntent, 0);

                        if(enableCharge)
                            updateViews.setOnClickPendingIntent(R.id.levelvallayout1x1, pendingIntent);
                        else
                            updateViews.setOnClickPendingIntent(R.id.tempvallayout1x1, pendingIntent);

                    } else {
                        tapIntent = new Intent(Intent.ACTION_MAIN)
                                .addCategory(Intent.CATEGORY_LAUNCHER)
                                .setComponent(new ComponentName("com.android.settings", "com.android.settings.fuelgauge.PowerUsageSummary"));
                        pendingIntent = PendingIntent.getActivity(context, 0, tapIntent, 0);

                        if(enableCharge)
                            updateViews.setOnClickPendingIntent(R.id.levelvallayout1x1, pendingIntent);
                        else
                            updateViews.setOnClickPendingIntent(R.id.tempvallayout1x1, pendingIntent);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                // One RemoteViews is pushed to every widget instance of the 1x1 provider at once.
                ComponentName myComponentName = new ComponentName(context, TeltatoBatteryProvider1x1.class);
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                manager.updateAppWidget(myComponentName, updateViews);
            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Unregisters the receiver registered in onCreate, so no battery broadcasts reach it after the
     * service is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }
}
