/*
 * Runs the settings screen for a 1x1 battery widget, using five pages in one layout: a main page
 * that links to display, text, launcher and theme pages. onCreate reads the saved preferences into
 * fields and static colors. It then paints the checkbox images and row states, and wires the
 * toggles, color pickers and app and theme pickers. Clicks change only these in-memory values. A
 * page's done button has showPage commit that page's values to the default SharedPreferences. Done
 * on the main page saves the line and background colors, and in a widget-configure launch it
 * returns the widget id and broadcasts an update to TeltatoBatteryProvider1x1.
 */
package Teltato.Battery.kon;

import afzkl.development.mColorPicker.ColorPickerDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends Activity directly and builds its own checkbox rows from TableRows and ImageViews instead
 * of using a PreferenceActivity, so every toggle, enabled state and save is handled by hand in
 * this class.
 */
public class BatteryConfiguration1x1 extends Activity
{

	/**
	 * Clickable rows that act as checkboxes. Each row's click handler flips a boolean field, and
	 * the check mark is a separate ImageView that changeCheckBox repaints.
	 */
	TableRow tbcheckboxEnableChargePref1x1;
	TableRow tbcheckboxEnableTempPref1x1;
	TableRow tbCheckboxtempTypePref1x1;
	TableRow tbCheckboxShowChargingPref1x1;
	TableRow tbCheckboxShowIconPref1x1;
	TableRow tbcheckboxShowHealthPref1x1;
	TableRow tbcheckboxEnableHorLine1x1;
	TableRow tbcheckboxEnableGlobalTxtColorPref1x1;
	TableRow tbcheckboxEnableDefaultLauncherPref1x1;
	
	/**
	 * Edit box for the charge label. Its text is read straight from the view when the text page's
	 * done button saves, not from chargetext1x1.
	 */
	private EditText editchargetext1x1;
	
	/**
	 * Swatch views whose background color shows the currently chosen color for each picker. They
	 * are assigned in setColorDialogs and repainted when a picker's OK button is pressed.
	 */
	TextView backgroundbg1x1;
	TextView globaltextbg1x1;
	TextView lefttoptextbg1x1;
	TextView leftbottomtextbg1x1;
	TextView healthtextbg1x1;

	/**
	 * Swatches for the five theme level colors. Both the theme pickers and the reset-theme confirm
	 * button repaint them, so they must be assigned before either can run.
	 */
	TextView theme100bg1x1;
	TextView theme80bg1x1;
	TextView theme60bg1x1;
	TextView theme40bg1x1;
	TextView theme20bg1x1;
	
	/**
	 * Default shared preferences for this package. Every saved key in this class ends in 1x1,
	 * which keeps this widget's settings apart from any others stored there.
	 */
	SharedPreferences prefs;
	/**
	 * One picker per color. Each is created once per activity instance, the first time
	 * setColorDialogs or loadThemeColor runs, and reused on every later click.
	 */
	private ColorPickerDialog bgcolordialog, txtcolordialog, txtcolorctdialog, txtcolorcbdialog, txtcolorbhdialog; 
	/**
	 * Pickers for the five theme levels, named after the 100, 80, 60, 40 and 20 color keys they
	 * edit.
	 */
	private ColorPickerDialog txtcolor100dialog, txtcolor80dialog, txtcolor60dialog, txtcolor40dialog, txtcolor20dialog; 
	
	/**
	 * Package and activity names of the tap targets, all defaulting to empty. The two app pickers
	 * overwrite only the plain left pair and the CB left pair. All eight names are written back
	 * when the launcher page's done button is pressed.
	 */
	private String cbRightTapPkgName1x1;
	private String cbRightTapActName1x1;
	private String cbLeftTapPkgName1x1;
	private String cbLeftTapActName1x1;
	private String cbRightTapPkgNameTB1x1;
	private String cbRightTapActNameTB1x1;
	private String cbLeftTapPkgNameCB1x1;
	private String cbLeftTapActNameCB1x1;
	/**
	 * Single dialog shared by both left-tap app pickers. getAppList fills its content; showAppList
	 * only creates it and sets its title.
	 */
	private Dialog appListDialog;
	/**
	 * Theme chooser dialog. Its content view is set again on each click of the theme row.
	 */
	Dialog themeDialog;
	/**
	 * Checked before each app-picker click; while it is null, getAppList runs again and rebuilds
	 * the dialog content.
	 */
	private static ArrayList results;
	/**
	 * List inside appListDialog. It stays null until getAppList has run.
	 */
	private ListView appListView;
	ListView themeListView;
	/**
	 * Adapter of launchable ResolveInfo entries. The item click handlers look up the picked app in
	 * it by position.
	 */
	private ArrayAdapter adapter;
	/**
	 * Static, so it outlives this activity instance within the process. It is sent back both in
	 * the result intent and in the update broadcast.
	 */
	private static int appWidgetId;
	
	/**
	 * Theme name. It holds "Dark" from the saved default or from the chooser's item at position 1,
	 * and "Light" for any other position.
	 */
	private String listThemePref1x1;
	private String chargetext1x1;
	/**
	 * Charge and temperature flags. Each click handler for them leaves the two values opposite, so
	 * exactly one of the two is on after any click.
	 */
	private boolean enableCharge1x1;
	private boolean enableTemp1x1;
	private boolean checkboxShowIconPref1x1;
	private boolean checkboxShowChargingPref1x1;
	private boolean checkboxShowHealthPref1x1;
	private boolean checkboxEnableHorLine1x1;
	/**
	 * Read in onCreate and written back when the display page's done button is pressed. No click
	 * handler here changes it.
	 */
	private boolean checkboxShowVoltagePref1x1;
	
	/**
	 * Temperature type flag, toggled by its own row. That row is enabled or disabled depending on
	 * the charge and temperature flags.
	 */
	private boolean checkboxtempTypePref1x1;
	/**
	 * When true, the two left-tap app picker rows are replaced by their disabled twins. Its value
	 * is saved under both the right-side and the left-side keys.
	 */
	private boolean enableright1x1;
	/**
	 * When true, one global text color row is active and the three per-position text color rows
	 * show as disabled.
	 */
	private boolean checkboxEnableGlobalTxtColorPref1x1;
	
	/**
	 * Current colors as ARGB ints. They are static, so they are shared by every instance, but
	 * onCreate reloads them from preferences each time. A value of 0 makes setColorDialogs leave
	 * its picker at the constructor default.
	 */
	private static int oldBgColor = 0;
	private static int oldTxtColor = 0;
	private static int oldTxtCTColor = 0;
	private static int oldTxtCBColor = 0;
	private static int oldTxtTTColor = 0;
	private static int oldTxtTBColor = 0;
	private static int oldTxtBHColor = 0;
	private static int oldTxt100Color = 0;
	private static int oldTxt80Color = 0;
	private static int oldTxt60Color = 0;
	private static int oldTxt40Color = 0;
	private static int oldTxt20Color = 0;
	private static int oldLineColor = 0;
	
	/**
	 * Order matters: the preference reads must come before init and setEditText, which paint from
	 * the fields. setColorDialogs must also run before the reset-theme button can be used, because
	 * it assigns the theme swatch fields that button repaints.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teltato_battery_config1x1);
        
        // getExtras returns null when the launching intent carries no extras bundle.
        Bundle extras = getIntent().getExtras();
        // Without extras appWidgetId keeps its earlier static value. With extras but no id it becomes
        // INVALID_APPWIDGET_ID.
        if (extras != null) 
        {
        	appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        
        // The About row shows the builder's dialog on each click. Any failure is shown as a long
        // toast instead of being thrown.
        TableRow aboutScreenPref =(TableRow)findViewById(R.id.about1x1);
		final AlertDialog.Builder aboutbox = new AlertDialog.Builder(this);
		aboutbox.setTitle("关于");
		aboutbox.setIcon(R.drawable.cl_battery_colors32);
		aboutbox.setMessage("示例翻译组 "+"\n\n" + "联系反馈 " + "\n" + "feedback@battery.example.");
		aboutScreenPref.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try
				{
					aboutbox.show();
				}
				catch(Exception e)
				{
			          Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});	
        
		// Boolean defaults for a first run. Charge is on and temperature is off, which already
		// makes the two opposite. Show charging, global text color, right side and temperature
		// type are on; the rest are off.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		enableCharge1x1 = prefs.getBoolean("checkboxEnableChargePref1x1", true);
		enableTemp1x1 = prefs.getBoolean("checkboxEnableTempPref1x1", false);
		checkboxEnableHorLine1x1 = prefs.getBoolean("checkboxEnableHorLine1x1", false);
		checkboxShowIconPref1x1 = prefs.getBoolean("checkboxShowIconPref1x1", false);
		checkboxShowHealthPref1x1 = prefs.getBoolean("checkboxShowHealthPref1x1", false);
		enableright1x1 = prefs.getBoolean("checkboxrightSidePref1x1", true);
		checkboxEnableGlobalTxtColorPref1x1 = prefs.getBoolean("checkboxEnableGlobalTxtColorPref1x1", true);
		checkboxShowChargingPref1x1 = prefs.getBoolean("checkboxShowChargingPref1x1", true);
		checkboxShowVoltagePref1x1 = prefs.getBoolean("checkboxShowVoltagePref1x1", false);
		checkboxtempTypePref1x1 = prefs.getBoolean("checkboxtempTypePref1x1", true);

		// Color defaults: the text and line colors default to opaque white. The background
		// defaults to black with alpha 80 of 255, about 31 percent opaque, and each theme level
		// has its own opaque default.
		oldLineColor = prefs.getInt("listColorLinePref1x1", Color.WHITE);
		oldTxtColor = prefs.getInt("listColorTextPref1x1", Color.WHITE);
		oldTxtCTColor = prefs.getInt("listColorTextCTPref1x1", Color.WHITE);
		oldTxtCBColor = prefs.getInt("listColorTextCBPref1x1", Color.WHITE);
		oldTxtTTColor = prefs.getInt("listColorTextTTPref1x1", Color.WHITE);
		oldTxtTBColor = prefs.getInt("listColorTextTBPref1x1", Color.WHITE);
		oldTxtBHColor = prefs.getInt("listColorTextBHPref1x1", Color.WHITE);
		oldTxt100Color = prefs.getInt("listColor100Pref1x1", Color.argb(255, 36, 175, 217));
		oldTxt80Color = prefs.getInt("listColor80Pref1x1", Color.argb(255, 90, 196, 19));
		oldTxt60Color = prefs.getInt("listColor60Pref1x1", Color.argb(255, 255, 115, 0));
		oldTxt40Color = prefs.getInt("listColor40Pref1x1", Color.argb(255, 178, 42, 26));
		oldTxt20Color = prefs.getInt("listColor20Pref1x1", Color.argb(255, 255, 193, 35));
		oldBgColor = prefs.getInt("listBgLinePref1x1", Color.argb(80, 0, 0, 0));
		// The theme defaults to "Dark", the same value the chooser stores for position 1.
		listThemePref1x1 = prefs.getString("listThemePref1x1", "Dark");
		
		// Tap target names default to empty strings when no value has been saved.
		cbRightTapPkgName1x1 = prefs.getString("cbRightTapPkgName1x1", "");
		cbRightTapActName1x1 = prefs.getString("cbRightTapActName1x1", "");
		cbRightTapPkgNameTB1x1 = prefs.getString("cbRightTapPkgNameTB1x1", "");
		cbRightTapActNameTB1x1 = prefs.getString("cbRightTapActNameTB1x1", "");
		cbLeftTapPkgName1x1 = prefs.getString("cbLeftTapPkgName1x1", "");
		cbLeftTapActName1x1 = prefs.getString("cbLeftTapActName1x1", "");
		cbLeftTapPkgNameCB1x1 = prefs.getString("cbLeftTapPkgNameCB1x1", "");
		cbLeftTapActNameCB1x1 = prefs.getString("cbLeftTapActNameCB1x1", "");
		// The charge label defaults to "CHARGE" and is shown through setEditText.
		chargetext1x1 = prefs.getString("editChargeTextPref1x1", "CHARGE");
		    
		// These rows are looked up once and kept in fields so that setCheckBoxes can attach the
		// toggle handlers to them.
		tbcheckboxEnableChargePref1x1 = (TableRow)findViewById(R.id.checkboxEnableChargePref1x1);
		tbcheckboxEnableTempPref1x1 = (TableRow)findViewById(R.id.checkboxEnableTempPref1x1);
		tbCheckboxtempTypePref1x1 = (TableRow)findViewById(R.id.checkboxtempTypePref1x1);
		tbCheckboxShowChargingPref1x1 = (TableRow)findViewById(R.id.checkboxShowChargingPref1x1);
		tbCheckboxShowIconPref1x1 = (TableRow)findViewById(R.id.checkboxShowIconPref1x1);
		tbcheckboxShowHealthPref1x1 = (TableRow)findViewById(R.id.checkboxShowHealthPref1x1);
		tbcheckboxEnableHorLine1x1 = (TableRow)findViewById(R.id.checkboxEnableHorLine1x1);
		tbcheckboxEnableGlobalTxtColorPref1x1 = (TableRow)findViewById(R.id.checkboxEnableGlobalTxtColorPref1x1);
		tbcheckboxEnableDefaultLauncherPref1x1 = (TableRow)findViewById(R.id.checkboxEnableDefaultLauncherPref1x1); 
		 
		editchargetext1x1 = (EditText)findViewById(R.id.editChargeTextPref1x1);
	
		// init paints the check images and enabled states from the fields loaded above.
		// setCheckBoxes then attaches the handlers that change those fields.
		init();
		setCheckBoxes();
		setEditText();
        
		// setColorDialogs also calls loadThemeColor, so after this line every swatch field is
		// assigned and every color row has its listener.
		setColorDialogs();
		// showAppList creates appListDialog and themeDialog and wires the two left picker rows and
		// the theme row. The app list itself is loaded later, on the first picker click.
		showAppList();
    
		// The reset row shows the builder on each click and swallows any exception without a
		// toast.
		TableRow resetThemeScreenPref =(TableRow)findViewById(R.id.resetTheme1x1);
		final AlertDialog.Builder resetThemebox = new AlertDialog.Builder(this);
		resetThemebox.setTitle("Reset Theme Colors");
		
		resetThemeScreenPref.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try
				{
			        resetThemebox.show();
				}
				catch(Exception e)
				{}
			}
		});	
		
		// The message and buttons are set after the click listener is attached. This still works
		// because the builder only builds a dialog when the row is clicked.
		resetThemebox.setMessage("你要重置的主题颜色？");
		resetThemebox.setPositiveButton("确定",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				// Resetting changes only the static fields and the swatches. The theme preferences
				// keep their old values until the theme page's done button saves these defaults.
				oldTxt100Color = Color.argb(255, 36, 175, 217);
				oldTxt80Color = Color.argb(255, 90, 196, 19);
				oldTxt60Color = Color.argb(255, 255, 115, 0);
				oldTxt40Color = Color.argb(255, 178, 42, 26);
				oldTxt20Color = Color.argb(255, 255, 193, 35);
				theme100bg1x1.setBackgroundColor(oldTxt100Color);
				theme80bg1x1.setBackgroundColor(oldTxt80Color);
				theme60bg1x1.setBackgroundColor(oldTxt60Color);
				theme40bg1x1.setBackgroundColor(oldTxt40Color);
				theme20bg1x1.setBackgroundColor(oldTxt20Color);
			}
		});
		
		// The negative button has an empty handler, so pressing it only closes the dialog.
		resetThemebox.setNegativeButton("取消",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{;
			}
		});  
		
	// The four navigation rows call showPage with a page name and an empty donePage, which just
	// switches the visible page.
	TableRow showDisplaySettings1x1 =(TableRow)findViewById(R.id.showDisplaySettings1x1);
	showDisplaySettings1x1.setOnClickListener(new OnClickListener() {
	  @Override
	  public void onClick(View v) {
		  showPage("displaySettings", "");
	  }
	});
	
	TableRow showTextSettings1x1 =(TableRow)findViewById(R.id.showTextSettings1x1);
	showTextSettings1x1.setOnClickListener(new OnClickListener() {
	  @Override
	  public void onClick(View v) {
		  showPage("textSettings", "");
	  }
	});
	
	TableRow showLauncherSettings1x1 =(TableRow)findViewById(R.id.showLauncherSettings1x1);
	showLauncherSettings1x1.setOnClickListener(new OnClickListener() {
	  @Override
	  public void onClick(View v) {
		  showPage("launcherSettings", "");
	  }
	});
	
	TableRow showThemeSettings1x1 =(TableRow)findViewById(R.id.showThemeSettings1x1);
	showThemeSettings1x1.setOnClickListener(new OnClickListener() {
	  @Override
	  public void onClick(View v) {
		  showPage("themeSettings", "");
	  }
	});
	
	// Each done button passes "done" plus the name of its own page, so showPage commits only that
	// page's values and then returns to the main page.
	LinearLayout firstPageDone1x1 = (LinearLayout)findViewById(R.id.firstPageDone1x1);
	firstPageDone1x1.setOnClickListener(new OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
	    // "mainPage" saves the line and background colors. In a configure launch it also finishes
	    // with a result.
	    showPage("done", "mainPage");
	  }
	});
	
	LinearLayout secondPageDone1x1 = (LinearLayout)findViewById(R.id.secondPageDone1x1);
	secondPageDone1x1.setOnClickListener(new OnClickListener() 
	{
		  @Override
		  public void onClick(View v) 
		  {
		    showPage("done", "displaySettings");
		  }
	});
	
	LinearLayout thirdPageDone1x1 = (LinearLayout)findViewById(R.id.thirdPageDone1x1);
	thirdPageDone1x1.setOnClickListener(new OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
	    showPage("done", "textSettings");
	  }
	});
	
	LinearLayout fourthPageDone1x1 = (LinearLayout)findViewById(R.id.fourthPageDone1x1);
	fourthPageDone1x1.setOnClickListener(new View.OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
	    showPage("done", "launcherSettings");
	  }
	});
	
	LinearLayout fifthPageDone1x1 = (LinearLayout)findViewById(R.id.fifthPageDone1x1);
	fifthPageDone1x1.setOnClickListener(new OnClickListener() 
	{
		  @Override
		  public void onClick(View v) 
		  {
		    showPage("done", "themeSettings");
		  }
	});
	
	// Cancel on the main page passes "mainPageCancel", which finishes the activity without saving
	// anything.
	LinearLayout firstPageCancel1x1 = (LinearLayout)findViewById(R.id.firstPageCancel1x1);
	firstPageCancel1x1.setOnClickListener(new OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
	    showPage("cancel", "mainPageCancel");
	  }
	});

	// Cancel on a sub-page returns to the main page without writing preferences. The edited fields
	// keep their new values, though, so a later done on that page still saves them.
	LinearLayout secondPageCancel1x1 = (LinearLayout)findViewById(R.id.secondPageCancel1x1);
	secondPageCancel1x1.setOnClickListener(new OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
		  showPage("cancel", "");
	  }
	});
	
	LinearLayout thirdPageCancel1x1 = (LinearLayout)findViewById(R.id.thirdPageCancel1x1);
	thirdPageCancel1x1.setOnClickListener(new OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
	    showPage("cancel", "");
	  }
	});
	
	LinearLayout fourthPageCancel1x1 = (LinearLayout)findViewById(R.id.fourthPageCancel1x1);
	fourthPageCancel1x1.setOnClickListener(new OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
	    showPage("cancel", "");
	  }
	});
		
	LinearLayout fifthPageCancel1x1 = (LinearLayout)findViewById(R.id.fifthPageCancel1x1);
	fifthPageCancel1x1.setOnClickListener(new OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
	    showPage("cancel", "");
	  }
	});
}

/**
 * Called once from onCreate to bring the images and row visibility in line with the loaded fields.
 * The click handlers in setCheckBoxes keep them in line afterwards.
 */
private void init() 
{
	// Paints the normal row's image for each flag. A disabled twin's image is painted only when
	// enableDisable switches to it.
	changeCheckBox(checkboxtempTypePref1x1 , R.id.imgCheckboxtempTypePref1x1);
	changeCheckBox(checkboxShowChargingPref1x1 , R.id.imgCheckboxShowChargingPref1x1);
	changeCheckBox(checkboxShowIconPref1x1 , R.id.imgCheckboxShowIconPref1x1);
	changeCheckBox(checkboxShowHealthPref1x1 , R.id.imgcheckboxShowHealthPref1x1);
	changeCheckBox(checkboxEnableHorLine1x1 , R.id.imgcheckboxEnableHorLine1x1);
	changeCheckBox(checkboxEnableGlobalTxtColorPref1x1 , R.id.imgcheckboxEnableGlobalTxtColorPref1x1);
	changeCheckBox(enableright1x1 , R.id.imgcheckboxrightSidePref1x1);
	
	changeCheckBox(enableCharge1x1, R.id.imgCheckboxEnableChargePref1x1);
	// The temperature type row is switched off only when charge is on, as the click handlers leave it.
	if(enableCharge1x1)
	{
		// With charge on and temperature off, this shows the temperature type row's disabled twin
		// and paints its image from checkboxtempTypePref1x1.
		enableDisable(enableTemp1x1, checkboxtempTypePref1x1, R.id.checkboxtempTypePref1x1, R.id.disablecheckboxtempTypePref1x1, R.id.imgCheckboxtempTypePref1x1, R.id.imgdisabledcheckboxtempTypePref1x1);
	}
	changeCheckBox(enableTemp1x1, R.id.imgCheckboxEnableTempPref1x1);
	
	// The show-charging row is disabled only when temperature is on. Example: with charge false
	// and temperature true, enableDisable(false, ...) hides the row and shows its disabled twin.
	if(enableTemp1x1)
	{
		enableDisable(enableCharge1x1, checkboxShowChargingPref1x1, R.id.checkboxShowChargingPref1x1, R.id.disablecheckboxShowChargingPref1x1, R.id.imgCheckboxShowChargingPref1x1, R.id.imgdisabledcheckboxShowChargingPref1x1);
	}
	// The health row is enabled only while the show-icon flag is on. Its own checked value is kept
	// either way.
	enableDisable(checkboxShowIconPref1x1, checkboxShowHealthPref1x1, R.id.checkboxShowHealthPref1x1, R.id.disablecheckboxShowHealthPref1x1, R.id.imgcheckboxShowHealthPref1x1, R.id.imgdisabledShowHealthPref1x1);
	
	// Picks which text color rows are usable, based on the global text color flag.
	enableDisableColors(checkboxEnableGlobalTxtColorPref1x1);
	
	// Hides or shows the left-tap picker rows, based on the right-side flag.
	enableDisableLauncher(enableright1x1);
}

/**
 * Puts the saved or default charge label into the edit box. The box's text is read back only when
 * the text page's done button saves.
 */
private void setEditText()
{
	editchargetext1x1.setText(chargetext1x1);
}

/**
 * Attaches one handler to each toggle row. Each handler flips its field, repaints the check image
 * and, where other rows depend on the flag, updates those rows too.
 */
private void setCheckBoxes() 
{
	tbcheckboxEnableChargePref1x1.setOnClickListener(new View.OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
			// Uses the charge value from before the flip. Because charge and temperature are
			// opposite, this equals the temperature value after the click. Example: charge true
			// and temperature false give enableDisable(true, ...), so the temperature type row
			// becomes enabled.
			enableDisable(enableCharge1x1, checkboxtempTypePref1x1, R.id.checkboxtempTypePref1x1, R.id.disablecheckboxtempTypePref1x1, R.id.imgCheckboxtempTypePref1x1, R.id.imgdisabledcheckboxtempTypePref1x1);
		  
			enableCharge1x1 = !enableCharge1x1;
		    changeCheckBox(enableCharge1x1, R.id.imgCheckboxEnableChargePref1x1);
		    
		    // The temperature value used here is also from before its flip, so the show-charging
		    // row ends up enabled exactly when charge is on.
		    enableDisable(enableTemp1x1, checkboxShowChargingPref1x1, R.id.checkboxShowChargingPref1x1, R.id.disablecheckboxShowChargingPref1x1, R.id.imgCheckboxShowChargingPref1x1, R.id.imgdisabledcheckboxShowChargingPref1x1);	
		    
		    // Sets temperature to the opposite of the new charge value, so every click on this row
		    // flips both flags.
		    enableTemp1x1 = !enableCharge1x1;
		    changeCheckBox(enableTemp1x1, R.id.imgCheckboxEnableTempPref1x1);		    
	  }
	});
	
	tbcheckboxEnableTempPref1x1.setOnClickListener(new View.OnClickListener() 
	{
		  @Override
		  public void onClick(View v) 
		  {
		
			    // Mirrors the charge handler. Example: from temperature false and charge true,
			    // this disables the show-charging row. Temperature becomes true, the temperature
			    // type row is enabled, and charge becomes false.
			    enableDisable(enableTemp1x1, checkboxShowChargingPref1x1, R.id.checkboxShowChargingPref1x1, R.id.disablecheckboxShowChargingPref1x1, R.id.imgCheckboxShowChargingPref1x1, R.id.imgdisabledcheckboxShowChargingPref1x1);   
				enableTemp1x1 = !enableTemp1x1;
			    changeCheckBox(enableTemp1x1, R.id.imgCheckboxEnableTempPref1x1);
			    
				enableDisable(enableCharge1x1, checkboxtempTypePref1x1, R.id.checkboxtempTypePref1x1, R.id.disablecheckboxtempTypePref1x1, R.id.imgCheckboxtempTypePref1x1, R.id.imgdisabledcheckboxtempTypePref1x1);
				
				// Charge is forced opposite to temperature, so clicking the temperature row while
				// it is on turns it off and turns charge back on.
				enableCharge1x1 = !enableTemp1x1;
			    changeCheckBox(enableCharge1x1, R.id.imgCheckboxEnableChargePref1x1);
		    
		  }
		});

	tbCheckboxtempTypePref1x1.setOnClickListener(new View.OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
	    // Repaints only the normal row's image. If the disabled twin is showing, its image is
	    // refreshed the next time enableDisable switches rows.
	    checkboxtempTypePref1x1 = !checkboxtempTypePref1x1;
	    changeCheckBox(checkboxtempTypePref1x1, R.id.imgCheckboxtempTypePref1x1);
	  }
	});
	
	tbCheckboxShowChargingPref1x1.setOnClickListener(new View.OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
	    checkboxShowChargingPref1x1 = !checkboxShowChargingPref1x1;
	    changeCheckBox(checkboxShowChargingPref1x1, R.id.imgCheckboxShowChargingPref1x1);
	  }
	});
	
	// The show-icon flag is flipped first, so the health row's enabled state follows the new value
	// and not the old one.
	tbCheckboxShowIconPref1x1.setOnClickListener(new View.OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
		checkboxShowIconPref1x1 = !checkboxShowIconPref1x1;
		changeCheckBox(checkboxShowIconPref1x1, R.id.imgCheckboxShowIconPref1x1);
		
		enableDisable(checkboxShowIconPref1x1, checkboxShowHealthPref1x1, R.id.checkboxShowHealthPref1x1, R.id.disablecheckboxShowHealthPref1x1, R.id.imgcheckboxShowHealthPref1x1, R.id.imgdisabledShowHealthPref1x1);
	  }
	});
	
	tbcheckboxShowHealthPref1x1.setOnClickListener(new View.OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
		  // Flipping health here changes only its normal row's image. While the icon is off, the
		  // row is hidden, so this handler cannot be reached from the screen.
		  checkboxShowHealthPref1x1 = !checkboxShowHealthPref1x1;
		  changeCheckBox(checkboxShowHealthPref1x1, R.id.imgcheckboxShowHealthPref1x1);
	  }
	});
  	
	tbcheckboxEnableHorLine1x1.setOnClickListener(new View.OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
		  checkboxEnableHorLine1x1 = !checkboxEnableHorLine1x1;
		  changeCheckBox(checkboxEnableHorLine1x1, R.id.imgcheckboxEnableHorLine1x1);
	  }
	});
	  
	// After the flip, enableDisableColors swaps the global and per-position text color rows to
	// match the new value.
	tbcheckboxEnableGlobalTxtColorPref1x1.setOnClickListener(new View.OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
		  checkboxEnableGlobalTxtColorPref1x1 = !checkboxEnableGlobalTxtColorPref1x1;
		  changeCheckBox(checkboxEnableGlobalTxtColorPref1x1, R.id.imgcheckboxEnableGlobalTxtColorPref1x1);
		  
		  enableDisableColors(checkboxEnableGlobalTxtColorPref1x1);
	  }
	});

	// Flips the right-side flag and then hides the two left-tap picker rows when it is on, or
	// shows them when it is off.
	tbcheckboxEnableDefaultLauncherPref1x1.setOnClickListener(new View.OnClickListener() 
	{
	  @Override
	  public void onClick(View v) 
	  {
		  enableright1x1 = !enableright1x1;
		  changeCheckBox(enableright1x1, R.id.imgcheckboxrightSidePref1x1);
		  
		  enableDisableLauncher(enableright1x1);
	  }
	});
}

/**
 * Shows row rowId and hides its disabled twin disabledRowId, or the reverse; exactly one is
 * visible. checked sets the check image only on the shown row, and the hidden row's image stays as
 * it was.
 */
private void enableDisable(boolean enable, boolean checked, int rowId, int disabledRowId, int checkImgId, int disabledCheckImgId) 
{
	ImageView imgView = (ImageView) findViewById(checkImgId);
	ImageView disabledimgView = (ImageView) findViewById(disabledCheckImgId);
	TableRow tbRow1 = (TableRow)findViewById(rowId);
	TableRow tbRow2 = (TableRow)findViewById(disabledRowId);
	
	if(enable) 
	{
		tbRow1.setVisibility(View.VISIBLE);
		tbRow2.setVisibility(View.GONE);
		
		if(checked)
		{
			imgView.setImageResource(R.drawable.checkboxchecked);
		}
		else
		{
			imgView.setImageResource(R.drawable.checkboxunchecked);
		}
	} 
	else 
	{
		tbRow1.setVisibility(View.GONE);
		tbRow2.setVisibility(View.VISIBLE);
		
		if(checked)
		{
			disabledimgView.setImageResource(R.drawable.disabledchecked);
		}
		else
		{
			disabledimgView.setImageResource(R.drawable.disabledunchecked);
		}
	}
}

/**
 * Swaps four pairs of rows between their usable and disabled forms. When enable is true, the
 * global text color row is usable and the top, bottom and health text color rows show their
 * disabled twins. When it is false, the reverse holds.
 */
private void enableDisableColors(boolean enable) 
{
	
	if(enable) 
	{
		findViewById(R.id.listColorTextPref1x1).setVisibility(View.VISIBLE);
		findViewById(R.id.disabledlistColorTextCTPref1x1).setVisibility(View.VISIBLE);
		findViewById(R.id.disabledlistColorTextCBPref1x1).setVisibility(View.VISIBLE);
		findViewById(R.id.disabledlistColorTextBHPref1x1).setVisibility(View.VISIBLE);
		findViewById(R.id.disabledlistColorTextPref1x1).setVisibility(View.GONE);
		findViewById(R.id.listColorTextCTPref1x1).setVisibility(View.GONE);
		findViewById(R.id.listColorTextCBPref1x1).setVisibility(View.GONE);
		findViewById(R.id.listColorTextBHPref1x1).setVisibility(View.GONE);
	} 
	else 
	{
		findViewById(R.id.listColorTextPref1x1).setVisibility(View.GONE);
		findViewById(R.id.disabledlistColorTextCTPref1x1).setVisibility(View.GONE);
		findViewById(R.id.disabledlistColorTextCBPref1x1).setVisibility(View.GONE);
		findViewById(R.id.disabledlistColorTextBHPref1x1).setVisibility(View.GONE);
		findViewById(R.id.disabledlistColorTextPref1x1).setVisibility(View.VISIBLE);
		findViewById(R.id.listColorTextCTPref1x1).setVisibility(View.VISIBLE);
		findViewById(R.id.listColorTextCBPref1x1).setVisibility(View.VISIBLE);
		findViewById(R.id.listColorTextBHPref1x1).setVisibility(View.VISIBLE);
	}
}

/**
 * When enable is true, both left-tap picker rows are hidden behind their disabled twins, so
 * neither app list can be opened. When it is false, the pickers are shown again.
 */
private void enableDisableLauncher(boolean enable) 
{
	if(enable) 
	{
		findViewById(R.id.disabledappleftlist1x1).setVisibility(View.VISIBLE);
		findViewById(R.id.disabledappleftlistCB1x1).setVisibility(View.VISIBLE);
		findViewById(R.id.appleftlist1x1).setVisibility(View.GONE);
		findViewById(R.id.appleftlistCB1x1).setVisibility(View.GONE);
	} 
	else 
	{
		findViewById(R.id.disabledappleftlist1x1).setVisibility(View.GONE);
		findViewById(R.id.disabledappleftlistCB1x1).setVisibility(View.GONE);
		findViewById(R.id.appleftlist1x1).setVisibility(View.VISIBLE);
		findViewById(R.id.appleftlistCB1x1).setVisibility(View.VISIBLE);
	}
}

/**
 * Sets the normal checked or unchecked drawable on the ImageView with this id. The id must name an
 * ImageView, or the cast fails.
 */
private void changeCheckBox(boolean checked, int id) 
{
	ImageView imgView = (ImageView) findViewById(id);
	if(checked) 
	{
		imgView.setImageResource(R.drawable.checkboxchecked);
	} 
	else 
	{
		imgView.setImageResource(R.drawable.checkboxunchecked);
	}
}

/**
 * Both arguments are compared ignoring case. A page name shows exactly one of the five page
 * layouts. For "done" or "cancel", donePage picks what to save or whether to finish, and then the
 * first page is shown. A name that matches nothing leaves the screen unchanged.
 */
private void showPage(String page, String donePage) 
{
	if(page.equalsIgnoreCase("displaySettings")) 
	{
		findViewById(R.id.firstPage1x1).setVisibility(View.GONE);
	    findViewById(R.id.secondPage1x1).setVisibility(View.VISIBLE);
	    findViewById(R.id.thirdPage1x1).setVisibility(View.GONE);
	    findViewById(R.id.fourthPage1x1).setVisibility(View.GONE);
	    findViewById(R.id.fifthPage1x1).setVisibility(View.GONE);
	} 
	else if (page.equalsIgnoreCase("textSettings")) 
	{
		findViewById(R.id.firstPage1x1).setVisibility(View.GONE);
	    findViewById(R.id.secondPage1x1).setVisibility(View.GONE);
	    findViewById(R.id.thirdPage1x1).setVisibility(View.VISIBLE);
	    findViewById(R.id.fourthPage1x1).setVisibility(View.GONE);
	    findViewById(R.id.fifthPage1x1).setVisibility(View.GONE);
	}
	else if (page.equalsIgnoreCase("launcherSettings")) 
	{
		findViewById(R.id.firstPage1x1).setVisibility(View.GONE);
	    findViewById(R.id.secondPage1x1).setVisibility(View.GONE);
	    findViewById(R.id.thirdPage1x1).setVisibility(View.GONE);
	    findViewById(R.id.fourthPage1x1).setVisibility(View.VISIBLE);
	    findViewById(R.id.fifthPage1x1).setVisibility(View.GONE);
	}  
	else if (page.equalsIgnoreCase("themeSettings")) 
	{
		findViewById(R.id.firstPage1x1).setVisibility(View.GONE);
		findViewById(R.id.secondPage1x1).setVisibility(View.GONE);
		findViewById(R.id.thirdPage1x1).setVisibility(View.GONE);
		findViewById(R.id.fourthPage1x1).setVisibility(View.GONE);
		findViewById(R.id.fifthPage1x1).setVisibility(View.VISIBLE);
	}
	else if (page.equalsIgnoreCase("done") || page.equalsIgnoreCase("cancel")) 
	{
		// finish() does not end this method, so the page visibility below is still reset before
		// the activity closes.
		if (donePage.equalsIgnoreCase("mainPageCancel"))
		{
			finish();
		}
		// The main page saves only the line and background colors. The other settings are saved by
		// their own pages' done buttons.
		if (donePage.equalsIgnoreCase("mainPage"))
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = prefs.edit();
			
			editor.putInt("listColorLinePref1x1", oldLineColor);
			editor.putInt("listBgLinePref1x1", oldBgColor);
			// commit writes synchronously, so the values are stored before the broadcast below
			// asks the provider to redraw.
			editor.commit();
	        // Only the configure launch returns a result and triggers a widget update.
	        if (AppWidgetManager.ACTION_APPWIDGET_CONFIGURE.equals(getIntent().getAction())) 
	        {
	            final Intent result = new Intent();
	            // The host matches the result to the widget by this id. It is static and keeps
	            // the last received value if a later launch carried no extras.
	            result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
	            // RESULT_OK together with the widget id tells the widget host that configuration
	            // succeeded.
	            setResult(RESULT_OK, result);
	            
	    		// An explicit broadcast to the provider with action "test1x1" and the widget id,
	    		// so the widget redraws with the saved values.
	    		Intent update = new Intent(this, TeltatoBatteryProvider1x1.class);
	    		update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
	    		update.setAction("test1x1");
	    		sendBroadcast(update);
	    		
	            // Outside a configure launch, the main page's done button saves and stays open on
	            // the first page.
	            finish();
	        }
		}
		
		if (donePage.equalsIgnoreCase("displaySettings")) 
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = prefs.edit();

			// Saves every display flag, including voltage, which is written back as loaded.
			editor.putBoolean("checkboxShowChargingPref1x1", checkboxShowChargingPref1x1);
			editor.putBoolean("checkboxShowIconPref1x1", checkboxShowIconPref1x1);
			editor.putBoolean("checkboxShowHealthPref1x1", checkboxShowHealthPref1x1);
			editor.putBoolean("checkboxShowVoltagePref1x1", checkboxShowVoltagePref1x1);
			editor.putBoolean("checkboxEnableHorLine1x1", checkboxEnableHorLine1x1);
			editor.putBoolean("checkboxtempTypePref1x1", checkboxtempTypePref1x1);
			
			// Charge and temperature are saved together, so the stored pair stays opposite after
			// any click on either row.
			editor.putBoolean("checkboxEnableChargePref1x1", enableCharge1x1);
			editor.putBoolean("checkboxEnableTempPref1x1", enableTemp1x1);
			
			editor.commit();
		}
		
		if (donePage.equalsIgnoreCase("textSettings")) 
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = prefs.edit();
			
			// Saves the global text color flag and all six text colors. The TT and TB colors are
			// saved as loaded in onCreate, since no picker here changes them.
			editor.putBoolean("checkboxEnableGlobalTxtColorPref1x1", checkboxEnableGlobalTxtColorPref1x1);
			editor.putInt("listColorTextPref1x1", oldTxtColor);
			editor.putInt("listColorTextCTPref1x1", oldTxtCTColor);
			editor.putInt("listColorTextCBPref1x1", oldTxtCBColor);
			editor.putInt("listColorTextTTPref1x1", oldTxtTTColor);
			editor.putInt("listColorTextTBPref1x1", oldTxtTBColor);
			editor.putInt("listColorTextBHPref1x1", oldTxtBHColor);
			// The label is taken from the edit box at save time, so typed text is saved without
			// any separate handler.
			editor.putString("editChargeTextPref1x1", editchargetext1x1.getText().toString());
			editor.commit();
		}
		
		if (donePage.equalsIgnoreCase("launcherSettings")) 
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = prefs.edit();
			
			// The right-side flag is written to both the right-side and the left-side key.
			editor.putBoolean("checkboxrightSidePref1x1", enableright1x1);
			editor.putBoolean("checkboxleftSidePref1x1", enableright1x1);
			editor.putString("cbLeftTapPkgName1x1", cbLeftTapPkgName1x1);
			editor.putString("cbLeftTapActName1x1", cbLeftTapActName1x1);
			editor.putString("cbRightTapPkgName1x1", cbRightTapPkgName1x1);	
			editor.putString("cbRightTapActName1x1", cbRightTapActName1x1);
			editor.putString("cbLeftTapPkgNameCB1x1", cbLeftTapPkgNameCB1x1);
			editor.putString("cbLeftTapActNameCB1x1", cbLeftTapActNameCB1x1);
			editor.putString("cbRightTapPkgNameTB1x1", cbRightTapPkgNameTB1x1);	
			editor.putString("cbRightTapActNameTB1x1", cbRightTapActNameTB1x1);
			editor.commit();
		}
		
		if (donePage.equalsIgnoreCase("themeSettings")) 
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = prefs.edit();
			
			// Saves the theme name and the five theme colors, including values set by the
			// reset-theme button.
			editor.putString("listThemePref1x1", listThemePref1x1);
			editor.putInt("listColor100Pref1x1", oldTxt100Color);
			editor.putInt("listColor80Pref1x1", oldTxt80Color);
			editor.putInt("listColor60Pref1x1", oldTxt60Color);
			editor.putInt("listColor40Pref1x1", oldTxt40Color);
			editor.putInt("listColor20Pref1x1", oldTxt20Color);
			editor.commit();
		}
		// Both done and cancel end here, returning to the first page whatever page was showing.
		findViewById(R.id.firstPage1x1).setVisibility(View.VISIBLE);
	    findViewById(R.id.secondPage1x1).setVisibility(View.GONE);
	    findViewById(R.id.thirdPage1x1).setVisibility(View.GONE);
	    findViewById(R.id.fourthPage1x1).setVisibility(View.GONE);
	    findViewById(R.id.fifthPage1x1).setVisibility(View.GONE);
	}
}

/**
 * Each color row repeats one pattern: look up the row and its swatch, create the picker once
 * seeded with the saved color, and attach a click handler. That handler sets the OK and cancel
 * buttons and shows the picker. OK copies the picked color into the static field, the picker's
 * mOldColor and the swatch. The value reaches preferences only on the matching page's done button.
 */
private void setColorDialogs()
{
	backgroundbg1x1 = (TextView)findViewById(R.id.backgroundbg1x1);
	globaltextbg1x1 = (TextView)findViewById(R.id.globaltextbg1x1);
	lefttoptextbg1x1 = (TextView)findViewById(R.id.lefttoptextbg1x1);
	leftbottomtextbg1x1 = (TextView)findViewById(R.id.leftbottomtextbg1x1);
	healthtextbg1x1 = (TextView)findViewById(R.id.healthtextbg1x1);
	
	theme100bg1x1 = (TextView)findViewById(R.id.theme100bg1x1);
	theme80bg1x1 = (TextView)findViewById(R.id.theme80bg1x1);
	theme60bg1x1 = (TextView)findViewById(R.id.theme60bg1x1);
	theme40bg1x1 = (TextView)findViewById(R.id.theme40bg1x1);
	theme20bg1x1 = (TextView)findViewById(R.id.theme20bg1x1);
	
	TableRow listBgLinePref1x1 = (TableRow)findViewById(R.id.listBgLinePref1x1);
	// The picker is created only while its field is null. The field belongs to the instance, so
	// each new activity builds its own picker.
	if (bgcolordialog == null) 
	{
		bgcolordialog = new ColorPickerDialog(this, Color.BLACK);
		// A color of 0 (fully transparent black) skips seeding, so the picker keeps its
		// constructor color and the swatch keeps its layout background. The default background,
		// argb(80, 0, 0, 0), is not 0 and is seeded.
		if (oldBgColor != 0)
		{
			bgcolordialog.mOldColor.setColor(oldBgColor);
			bgcolordialog.setUp(oldBgColor);
			backgroundbg1x1.setBackgroundColor(oldBgColor);
		}
	}
	// This try only covers attaching the listener. Errors raised while the picker is shown are
	// caught by the inner try in the handler.
	try
	{
	listBgLinePref1x1.setOnClickListener(new OnClickListener() {
	@Override
	public void onClick(View v)
	{
		try
		{
	        // The alpha slider is shown so the background can be made translucent, like its
	        // default alpha of 80.
	        bgcolordialog.setAlphaSliderVisible(true);
	        // The buttons are set again on every click, and each call replaces the one set before.
	        bgcolordialog.setButton("确定", new DialogInterface.OnClickListener() 
	        {
	 
	            @Override
	            public void onClick(DialogInterface dialog, int which) 
	            {
	            	// Reads getColor once for mOldColor and again for the field. Both reads happen
	            	// in the same OK callback, so they agree.
	            	bgcolordialog.mOldColor.setColor(bgcolordialog.getColor());
	            	oldBgColor = bgcolordialog.getColor();
	            	backgroundbg1x1.setBackgroundColor(oldBgColor);
	            }
	        });
	        // Cancel changes nothing, so the field, swatch and saved value keep their previous
	        // color.
	        bgcolordialog.setButton2("取消", new DialogInterface.OnClickListener() 
	        {
	 
	            @Override
	            public void onClick(DialogInterface dialog, int which) 
	            {;
	            }
	        });
	        bgcolordialog.show();
        }
		catch(Exception e)
		{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
		}
	   });
	}
	catch(Exception e)
	{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
	
	// Global text color picker. It feeds oldTxtColor and the global swatch, and it is the row
	// enableDisableColors shows when the global flag is on.
	TableRow listColorTextPref1x1 = (TableRow)findViewById(R.id.listColorTextPref1x1);
	if (txtcolordialog == null) 
	{
		txtcolordialog = new ColorPickerDialog(this, Color.WHITE);
		if (oldTxtColor != 0)
		{
			txtcolordialog.mOldColor.setColor(oldTxtColor);
			txtcolordialog.setUp(oldTxtColor);
			globaltextbg1x1.setBackgroundColor(oldTxtColor);
		}
	}
	try
	{
		listColorTextPref1x1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
			        txtcolordialog.setButton("确定", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {
			            	txtcolordialog.mOldColor.setColor(txtcolordialog.getColor());
			            	oldTxtColor = txtcolordialog.getColor();
			            	globaltextbg1x1.setBackgroundColor(oldTxtColor);
			            }
			        });
			        txtcolordialog.setButton2("取消", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {;
			            }
			        });
			        txtcolordialog.setAlphaSliderVisible(true);
			        txtcolordialog.show();
		        }
				catch(Exception e)
				{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
			}
		   });
	}
	catch(Exception e)
	{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
	
	// Top text color picker. It feeds oldTxtCTColor and the left-top swatch, and its row is hidden
	// while the global text color is on.
	TableRow listColorTextCTPref1x1 = (TableRow)findViewById(R.id.listColorTextCTPref1x1);
	if (txtcolorctdialog == null) 
	{
		txtcolorctdialog = new ColorPickerDialog(this, Color.WHITE);
		if (oldTxtCTColor != 0)
		{
			txtcolorctdialog.mOldColor.setColor(oldTxtCTColor);
			txtcolorctdialog.setUp(oldTxtCTColor);
			lefttoptextbg1x1.setBackgroundColor(oldTxtCTColor);
		}
	}
	try
	{
		listColorTextCTPref1x1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
			        txtcolorctdialog.setButton("确定", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {
			            	txtcolorctdialog.mOldColor.setColor(txtcolorctdialog.getColor());
			            	oldTxtCTColor = txtcolorctdialog.getColor();
			            	lefttoptextbg1x1.setBackgroundColor(oldTxtCTColor);
			            }
			        });
			        txtcolorctdialog.setButton2("取消", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {;
			            }
			        });
			        txtcolorctdialog.setAlphaSliderVisible(true);
			        txtcolorctdialog.show();
		        }
				catch(Exception e)
				{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
			}
		   });
	}
	catch(Exception e)
	{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
	
	// Bottom text color picker. It feeds oldTxtCBColor and the left-bottom swatch, and its row is
	// hidden while the global text color is on.
	TableRow listColorTextCBPref1x1 = (TableRow)findViewById(R.id.listColorTextCBPref1x1);
	if (txtcolorcbdialog == null) 
	{
		txtcolorcbdialog = new ColorPickerDialog(this, Color.WHITE);
		if (oldTxtCBColor != 0)
		{
			txtcolorcbdialog.mOldColor.setColor(oldTxtCBColor);
			txtcolorcbdialog.setUp(oldTxtCBColor);
			leftbottomtextbg1x1.setBackgroundColor(oldTxtCBColor);
		}
	}
	try
	{
		listColorTextCBPref1x1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
			        txtcolorcbdialog.setButton("确定", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {
			            	txtcolorcbdialog.mOldColor.setColor(txtcolorcbdialog.getColor());
			            	oldTxtCBColor = txtcolorcbdialog.getColor();
			            	leftbottomtextbg1x1.setBackgroundColor(oldTxtCBColor);
			            }
			        });
			        txtcolorcbdialog.setButton2("取消", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {;
			            }
			        });
			        txtcolorcbdialog.setAlphaSliderVisible(true);
			        txtcolorcbdialog.show();
		        }
				catch(Exception e)
				{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
			}
		   });
	}
	catch(Exception e)
	{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
	
	// Health text color picker. It feeds oldTxtBHColor and the health swatch, and its row is
	// hidden while the global text color is on.
	TableRow listColorTextBHPref1x1 = (TableRow)findViewById(R.id.listColorTextBHPref1x1);
	if (txtcolorbhdialog == null) 
	{
		txtcolorbhdialog = new ColorPickerDialog(this, Color.WHITE);
		if (oldTxtBHColor != 0)
		{
			txtcolorbhdialog.mOldColor.setColor(oldTxtBHColor);
			txtcolorbhdialog.setUp(oldTxtBHColor);
			healthtextbg1x1.setBackgroundColor(oldTxtBHColor);
		}
	}
	try
	{
		listColorTextBHPref1x1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
			        txtcolorbhdialog.setButton("确定", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {
			            	txtcolorbhdialog.mOldColor.setColor(txtcolorbhdialog.getColor());
			            	oldTxtBHColor = txtcolorbhdialog.getColor();
			            	healthtextbg1x1.setBackgroundColor(oldTxtBHColor);
			            }
			        });
			        txtcolorbhdialog.setButton2("取消", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {;
			            }
			        });
			        txtcolorbhdialog.setAlphaSliderVisible(true);
			        txtcolorbhdialog.show();
		        }
				catch(Exception e)
				{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
			}
		   });
	}
	catch(Exception e)
	{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
	
	// The theme level pickers are wired last. They need theme100bg1x1 through theme20bg1x1, which
	// were assigned at the top of this method.
	loadThemeColor();
}

/**
 * Same create, seed and click pattern as setColorDialogs, applied to the five theme level colors.
 * It is called only from setColorDialogs, after the theme swatches are found.
 */
private void loadThemeColor()
{		            
	TableRow listColorText100Pref1x1 = (TableRow)findViewById(R.id.listColor100Pref1x1);
    if (txtcolor100dialog == null) 
	{
		// Only this picker is built with its own default color. The other four start from white,
		// but each is replaced by the saved or default color whenever that color is not 0.
		// Example: the default 80 color, argb(255, 90, 196, 19), is not 0, so it is seeded.
		txtcolor100dialog = new ColorPickerDialog(this, Color.argb(255, 36, 175, 217));
		if (oldTxt100Color != 0)
		{
			txtcolor100dialog.mOldColor.setColor(oldTxt100Color);
			txtcolor100dialog.setUp(oldTxt100Color);
			theme100bg1x1.setBackgroundColor(oldTxt100Color);
		}
	}
	try
	{
		listColorText100Pref1x1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
			        txtcolor100dialog.setButton("确定", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {
			            	txtcolor100dialog.mOldColor.setColor(txtcolor100dialog.getColor());
			            	// An OK here updates only the field and swatch. The theme page's done
			            	// button writes the value to listColor100Pref1x1.
			            	oldTxt100Color = txtcolor100dialog.getColor();
			            	theme100bg1x1.setBackgroundColor(oldTxt100Color);
			            }
			        });
			        txtcolor100dialog.setButton2("取消", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {;
			            }
			        });
			        txtcolor100dialog.setAlphaSliderVisible(true);
			        txtcolor100dialog.show();
		        }
				catch(Exception e)
				{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
			}
		   });
	}
	catch(Exception e)
	{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
	
	// Level 80 picker, feeding oldTxt80Color and its swatch.
	TableRow listColorText80Pref1x1 = (TableRow)findViewById(R.id.listColor80Pref1x1);
	if (txtcolor80dialog == null) 
	{
		txtcolor80dialog = new ColorPickerDialog(this, Color.WHITE);
		if (oldTxt80Color != 0)
		{
			txtcolor80dialog.mOldColor.setColor(oldTxt80Color);
			txtcolor80dialog.setUp(oldTxt80Color);
			theme80bg1x1.setBackgroundColor(oldTxt80Color);
		}
	}
	try
	{
		listColorText80Pref1x1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
			        txtcolor80dialog.setButton("确定", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {
			            	txtcolor80dialog.mOldColor.setColor(txtcolor80dialog.getColor());
			            	oldTxt80Color = txtcolor80dialog.getColor();
			            	theme80bg1x1.setBackgroundColor(oldTxt80Color);
			            }
			        });
			        txtcolor80dialog.setButton2("取消", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {;
			            }
			        });
			        txtcolor80dialog.setAlphaSliderVisible(true);
			        txtcolor80dialog.show();
		        }
				catch(Exception e)
				{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
			}
		   });
	}
	catch(Exception e)
	{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
	
	// Level 60 picker, feeding oldTxt60Color and its swatch.
	TableRow listColorText60Pref1x1 = (TableRow)findViewById(R.id.listColor60Pref1x1);
	if (txtcolor60dialog == null) 
	{
		txtcolor60dialog = new ColorPickerDialog(this, Color.WHITE);
		if (oldTxt60Color != 0)
		{
			txtcolor60dialog.mOldColor.setColor(oldTxt60Color);
			txtcolor60dialog.setUp(oldTxt60Color);
			theme60bg1x1.setBackgroundColor(oldTxt60Color);
		}
	}
	try
	{
		listColorText60Pref1x1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
			        txtcolor60dialog.setButton("确定", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {
			            	txtcolor60dialog.mOldColor.setColor(txtcolor60dialog.getColor());
			            	oldTxt60Color = txtcolor60dialog.getColor();
			            	theme60bg1x1.setBackgroundColor(oldTxt60Color);
			            }
			        });
			        txtcolor60dialog.setButton2("取消", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {;
			            }
			        });
			        txtcolor60dialog.setAlphaSliderVisible(true);
			        txtcolor60dialog.show();
		        }
				catch(Exception e)
				{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
			}
		   });
	}
	catch(Exception e)
	{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
	
	// Level 40 picker, feeding oldTxt40Color and its swatch.
	TableRow listColorText40Pref1x1 = (TableRow)findViewById(R.id.listColor40Pref1x1);
	if (txtcolor40dialog == null) 
	{
		txtcolor40dialog = new ColorPickerDialog(this, Color.WHITE);
		if (oldTxt40Color != 0)
		{
			txtcolor40dialog.mOldColor.setColor(oldTxt40Color);
			txtcolor40dialog.setUp(oldTxt40Color);
			theme40bg1x1.setBackgroundColor(oldTxt40Color);
		}
	}
	try
	{
		listColorText40Pref1x1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
			        txtcolor40dialog.setButton("确定", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {
			            	txtcolor40dialog.mOldColor.setColor(txtcolor40dialog.getColor());
			            	oldTxt40Color = txtcolor40dialog.getColor();
			            	theme40bg1x1.setBackgroundColor(oldTxt40Color);
			            }
			        });
			        txtcolor40dialog.setButton2("取消", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {;
			            }
			        });
			        txtcolor40dialog.setAlphaSliderVisible(true);
			        txtcolor40dialog.show();
		        }
				catch(Exception e)
				{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
			}
		   });
	}
	catch(Exception e)
	{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
	  
    // Level 20 picker, feeding oldTxt20Color and its swatch.
    TableRow listColorText20Pref1x1 = (TableRow)findViewById(R.id.listColor20Pref1x1);
	if (txtcolor20dialog == null) 
	{
		txtcolor20dialog = new ColorPickerDialog(this, Color.WHITE);
		if (oldTxt20Color != 0)
		{
			txtcolor20dialog.mOldColor.setColor(oldTxt20Color);
			txtcolor20dialog.setUp(oldTxt20Color);
			theme20bg1x1.setBackgroundColor(oldTxt20Color);
		}
	}
	try
	{
		listColorText20Pref1x1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
			        txtcolor20dialog.setButton("确定", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {
			            	txtcolor20dialog.mOldColor.setColor(txtcolor20dialog.getColor());
			            	oldTxt20Color = txtcolor20dialog.getColor();
			            	theme20bg1x1.setBackgroundColor(oldTxt20Color);
			            }
			        });
			        txtcolor20dialog.setButton2("取消", new DialogInterface.OnClickListener() 
			        {
			 
			            @Override
			            public void onClick(DialogInterface dialog, int which) 
			            {;
			            }
			        });
			        txtcolor20dialog.setAlphaSliderVisible(true);
			        txtcolor20dialog.show();
		        }
				catch(Exception e)
				{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
			}
		   });
	}
	catch(Exception e)
	{ Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show(); }
}

/**
 * Called once from onCreate. It creates the app and theme dialogs and wires the left-top and
 * left-bottom app pickers and the theme row. The pickers store their choice only in fields, which
 * the launcher page's done button saves.
 */
private void showAppList() 
{
	TableRow appLeftListCTPref = (TableRow)findViewById(R.id.appleftlist1x1);
	TableRow appLeftListCBPref = (TableRow)findViewById(R.id.appleftlistCB1x1);
	appListDialog = new Dialog(this);
	appListDialog.setTitle("应用列表");
	themeDialog = new Dialog(this);
	themeDialog.setTitle("Select Theme");
	// Both left-tap pickers share dialog appListDialog and appListView. Each click installs a fresh item listener,
	// so a pick goes to the slot whose row was clicked.
	appLeftListCTPref.setOnClickListener(new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			try
			{
		        // While results is null, getAppList reloads the dialog content, queries the
		        // package manager and sets a new adapter before the dialog is shown.
		        if(results==null)
		        	getAppList();
		        appListDialog.show();
		        // appListView is assigned by getAppList, which must have run before this line.
		        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		        {
		  			@Override
		  			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		  			{
		  				try 
		  				{
		  					// The position indexes the adapter, so the pick matches the row
		  					// tapped. Appending "" makes a string, and a null package name would
		  					// become "null".
		  					ResolveInfo launchable = (ResolveInfo)adapter.getItem(position);
		  					ActivityInfo activity = launchable.activityInfo;
		  					cbLeftTapPkgName1x1 = activity.applicationInfo.packageName + "";
		  					cbLeftTapActName1x1 = activity.name;
		  					// Dismissing only after both names are set means a failed lookup
		  					// leaves the dialog open and shows a toast.
		  					appListDialog.dismiss();
		  				}  
		  				catch(Exception e) 
		  				{
		  					Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show();
		  				}
		  			}
		  		});
			} 
			catch(Exception e) 
			{
				Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	});
	
	// Same flow as the left-top picker, but the pick goes into the CB pair of fields.
	appLeftListCBPref.setOnClickListener(new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			try
			{
		       if(results==null)
		    	   getAppList();
		       appListDialog.show();
		       appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		       {
		 			@Override
		 			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		 			{
		 				try 
		 				{
		 					ResolveInfo launchable = (ResolveInfo)adapter.getItem(position);
		 					ActivityInfo activity = launchable.activityInfo;
		 					cbLeftTapPkgNameCB1x1 = activity.applicationInfo.packageName + "";
		 					cbLeftTapActNameCB1x1 = activity.name;
		 					appListDialog.dismiss();
		 				}  
		 				catch(Exception e) 
		 				{
		 					Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show();
		 				}
		 			}
		 		});
			} 
			catch(Exception e) 
			{
				Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	});


	TableRow tblistThemePref1x1 = (TableRow)findViewById(R.id.listThemePref1x1);
	tblistThemePref1x1.setOnClickListener(new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			try
			{
				// The content view and list are rebuilt on each click, so the item listener is
				// attached to the list that is actually shown.
				themeDialog.setTitle("Select Theme");
				themeDialog.setContentView(R.layout.themelist);
				themeListView = (ListView) themeDialog.findViewById(R.id.themelist);
				themeDialog.show();
				themeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
		 			@Override
		 			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		 			{
		 				try 
		 				{
		 					// Position 1 maps to "Dark" and every other position to "Light".
		 					// Example: tapping the item at position 0 stores "Light".
		 					if(position == 1)
		 					{
		 						listThemePref1x1 = "Dark";
		 					}
		 					else
		 					{
		 						listThemePref1x1 = "Light";
		 					}
		 					themeDialog.dismiss();
		 				}  
		 				catch(Exception e) 
		 				{
		 					Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show();
		 				}
		 			}
		 		});
		        
			} 
			catch(Exception e) 
			{
				Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}); 
}

/**
 * Loads the app list layout into dialog appListDialog and fills it with launchable activities. Failures show a
 * toast instead of throwing.
 */
private void getAppList() 
{
	try
	{
		// Replaces the dialog content on each call, so appListView always points at the list now
		// inside the dialog.
		appListDialog.setContentView(R.layout.main);
		appListView = (ListView) appListDialog.findViewById(R.id.list2);
		
		PackageManager pm = getPackageManager();
		// ACTION_MAIN with CATEGORY_LAUNCHER matches the activities that launchers list, so each
		// entry is an app the user could start.
		Intent main = new Intent(Intent.ACTION_MAIN, null);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> launchables = pm.queryIntentActivities(main, 0); 
		
		ResolveInfo info = new ResolveInfo();
		ActivityInfo activity = new ActivityInfo();
		activity.name = "com.android.settings.fuelgauge.PowerUsageSummary";
		ApplicationInfo appInfo = new ApplicationInfo();
		appInfo.packageName = "com.android.settings";
		info.activityInfo = activity;
		info.activityInfo.applicationInfo = appInfo;
		info.icon = R.drawable.cl_battery_colors32;
		info.labelRes = R.string.app_name;
		try 
		{
			// If building the adapter fails, a toast prefixed "Array:::" is shown and setAdapter
			// still runs with whatever adapter the field already holds.
			adapter = new AppAdapter(pm, launchables);
		} 
		catch(Exception e) 
		{
			Toast.makeText(getBaseContext(), "Array:::"+e.getMessage(), Toast.LENGTH_LONG).show();
		}
		
		appListView.setAdapter(adapter);
	}
	catch(Exception e)
	{
		Toast.makeText(getBaseContext(), "ERROR:::"+e.getMessage(), Toast.LENGTH_LONG).show();
	}
}

/**
 * List adapter that shows each launchable activity as a row from R.layout.row with its label and
 * icon. It is an inner class, so it uses the activity as its context and layout inflater.
 */
class AppAdapter extends ArrayAdapter<ResolveInfo> 
{
	/**
	 * Package manager used to resolve each entry's label and icon while binding rows.
	 */
	private PackageManager pm = null;
	
	AppAdapter(PackageManager pm, List<ResolveInfo> apps) 
	{
		super(BatteryConfiguration1x1.this, R.layout.row, apps);
		this.pm = pm;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Reuses a recycled row when the list offers one and inflates a new row only when
		// convertView is null.
		if(convertView == null) 
		{
			convertView = newView(parent);
		}
		bindView(position, convertView);
		return convertView;
	}
	 
	private View newView(ViewGroup parent) 
	{
		// Passing false to inflate sizes the row from the parent's layout params without adding
		// it, since the list adds rows itself.
		return (getLayoutInflater().inflate(R.layout.row, parent, false));
	}

	/**
	 * Loads the label and icon through the package manager on each bind, with no caching, so
	 * scrolling reloads them.
	 */
	private void bindView(int position, View row) 
	{
		TextView label = (TextView)row.findViewById(R.id.label);
		label.setText(getItem(position).loadLabel(pm));
		ImageView icon = (ImageView)row.findViewById(R.id.icon);
		icon.setImageDrawable(getItem(position).loadIcon(pm));
	}
}

/**
 * Only passes through to Activity. No preferences are written here, so pausing or leaving saves
 * nothing beyond what the done buttons committed.
 */
@Override
protected void onPause() 
{
	super.onPause();
}

/**
 * Only passes through to Activity. Nothing is reloaded on resume, so the fields keep any unsaved
 * edits.
 */
@Override
protected void onResume() 
{
    super.onResume();
}
	
/**
 * Only passes through to Activity. The static colors and widget id keep their values after this
 * instance is destroyed.
 */
@Override
protected void onDestroy() 
{
	super.onDestroy();
}
}
