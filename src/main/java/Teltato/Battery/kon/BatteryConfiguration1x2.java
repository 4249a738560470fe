/*
 * Lets the user configure a 1x2 battery widget across five settings pages that live in one layout,
 * with one page visible at a time. onCreate reads every setting from the default SharedPreferences
 * into fields, paints the checkbox images, colour swatches and text boxes from those fields, and
 * wires the click handlers. The handlers change only the fields and the views. Pressing Done on a
 * page writes that page's fields back to preferences. Done on the first page of a widget-configure
 * launch also returns RESULT_OK with the widget id, broadcasts an update to
 * TeltatoBatteryProvider1x2 and closes.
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
import android.content.SharedPreferences.Editor;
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
import android.widget.AdapterView.OnItemClickListener;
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

public class BatteryConfiguration1x2 extends Activity {


	
	/**
	 * One ColorPickerDialog per colour setting. Each is created once in setColorDialogs or
	 * loadThemeColor and reused on every click, so a picker reopens on the colour last confirmed
	 * in it.
	 */
	private ColorPickerDialog bgcolordialog;
	private ColorPickerDialog txtcolordialog;
	private ColorPickerDialog txtcolorctdialog;
	private ColorPickerDialog txtcolorcbdialog;
	private ColorPickerDialog txtcolorttdialog;
	private ColorPickerDialog txtcolortbdialog;
	private ColorPickerDialog txtcolorbhdialog;
	

	/**
	 * Pickers for the five battery-level colours, keyed 100, 80, 60, 40 and 20 in preferences.
	 * They are set up by loadThemeColor.
	 */
	private ColorPickerDialog txtcolor100dialog;
	private ColorPickerDialog txtcolor80dialog;
	private ColorPickerDialog txtcolor60dialog;
	private ColorPickerDialog txtcolor40dialog;
	private ColorPickerDialog txtcolor20dialog;
	
	/**
	 * Swatch views whose background shows the colour currently held in the matching old*Color
	 * field. Each picker's OK handler updates the field and its swatch together, so the two stay
	 * in step.
	 */
	TextView backgroundbg1x2;
	TextView globaltextbg1x2;
	TextView lefttoptextbg1x2;
	TextView leftbottomtextbg1x2;
	TextView righttoptextbg1x2;
	TextView rightbottomtextbg1x2;
	TextView healthtextbg1x2;
	TextView theme100bg1x2;
	TextView theme80bg1x2;
	TextView theme60bg1x2;
	TextView theme40bg1x2;
	TextView theme20bg1x2;
	
	/**
	 * Static, so the id and the colours below belong to the process rather than to one activity
	 * instance. onCreate reloads the colours from preferences on every launch. appWidgetId keeps
	 * its earlier value when the launching intent carries no extras.
	 */
	private static int appWidgetId;
	/**
	 * Tested before each launcher-row click; when null, getAppList is called to build the app
	 * list.
	 */
	private static ArrayList results;
	/**
	 * Working copies of the colour settings. Pickers write into them, and showPage copies them
	 * into preferences on the matching Done. During dialog setup a value of 0 counts as nothing
	 * stored and leaves picker and swatch at their initial state.
	 */
	private static int oldTxt100Color=0; 
	private static int oldTxt80Color=0;
	private static int oldTxt60Color=0;
	private static int oldTxt40Color=0;
	private static int oldTxt20Color=0;
	private static int oldBgColor=0;
	private static int oldTxtColor=0;
	private static int oldTxtCTColor=0;
	private static int oldTxtCBColor=0;
	private static int oldTxtTTColor=0;
	private static int oldTxtTBColor=0;
	private static int oldTxtBHColor=0;
	/**
	 * Stored under listColorLinePref1x2 on first-page Done. No picker in this class changes it, so
	 * it is saved back as it was loaded.
	 */
	private static int oldLineColor=0;
	
	/**
	 * Text inputs whose contents are read only when Done is pressed on the text page, not while
	 * the user types.
	 */
	private EditText editchargetext1x2;
	private EditText edittemptext1x2;
	/**
	 * Shared by all four launcher rows. Its content is set by getAppList.
	 */
	private Dialog appListDialog;
	
	/**
	 * Package and activity name of the launch target picked for each launcher row: right, right
	 * TB, left and left CB. An empty string means no target has been chosen.
	 */
	private String cbRightTapPkgName1x2;
	private String cbRightTapActName1x2;
	private String cbRightTapPkgNameTB1x2;
	private String cbRightTapActNameTB1x2;
	private String cbLeftTapPkgName1x2;
	private String cbLeftTapActName1x2;
	private String cbLeftTapPkgNameCB1x2;
	private String cbLeftTapActNameCB1x2;
	/**
	 * Working copies of the boolean settings. A row click flips one of them and repaints its
	 * checkbox image, and showPage saves them page by page.
	 */
	private boolean checkboxShowChargingPref1x2;
	private boolean checkboxShowIconPref1x2;
	private boolean checkboxShowHealthPref1x2;
	private boolean checkboxShowVoltagePref1x2;
	private boolean checkboxtempTypePref1x2;
	private boolean checkboxEnableHorLine1x2;
	private boolean checkboxEnableGlobalTxtColorPref1x2;
	private boolean enableright1x2;
	/**
	 * List and adapter inside appListDialog, filled by getAppList and shared by every launcher
	 * row.
	 */
	private ListView appListView;	
	private AppAdapter adapter;
	/**
	 * Theme name, "Dark" or "Light" as set by the theme dialog. It is saved when Done is pressed
	 * on the theme page.
	 */
	private String listThemePref1x2;
	private String chargetext1x2;
	private String temptext1x2;
	SharedPreferences prefs;
	ListView themeListView;
	Dialog themeDialog;
	
	/**
	 * Clickable rows that toggle the boolean fields. They must be found in onCreate before
	 * setCheckBoxes attaches listeners to them.
	 */
	TableRow tbCheckboxtempTypePref1x2;
	TableRow tbCheckboxShowChargingPref1x2;
	TableRow tbCheckboxShowIconPref1x2;
	TableRow tbcheckboxShowHealthPref1x2;
	TableRow tbcheckboxShowVoltagePref1x2;
	TableRow tbcheckboxEnableHorLine1x2;
	TableRow tbcheckboxEnableGlobalTxtColorPref1x2;
	TableRow tbcheckboxEnableDefaultLauncherPref1x2;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before every findViewById below, because all of these views come
        // from this one layout.
        super.onCreate(savedInstanceState);
		setContentView(R.layout.teltato_battery_config1x2);

        // Find the widget id from the intent.
		Bundle extras = getIntent().getExtras();
        // Without extras, appWidgetId is left alone and keeps its static value from any earlier
        // launch in the process (0 if none).
        if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        
		TableRow aboutScreenPref = (TableRow) findViewById(R.id.about1x2);
		// The about box is built once and reused; each click calls show() on the same builder.
		final AlertDialog.Builder aboutbox = new AlertDialog.Builder(this);
		aboutbox.setTitle("关于");
		aboutbox.setIcon(R.drawable.cl_battery_colors32);
		aboutbox.setMessage("示例翻译组 "+"\n\n" + "联系反馈 " + "\n" + "feedback@battery.example.");
		// An exception while showing the about box is reported in a toast instead of crashing the
		// activity.
		aboutScreenPref.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					aboutbox.show();
				} catch (Exception e) {
					Toast.makeText(getBaseContext(), "ERROR:::" +
					e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// These defaults set the first-run state: right-side launcher, global text colour,
		// charging text and temperature type on; icon, health, voltage and horizontal line off.
		// Text colours default to white, the level colours to fixed RGB values, and the background
		// to black at alpha 80 of 255.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		checkboxEnableHorLine1x2 = prefs.getBoolean(
				"checkboxEnableHorLine1x2", false);
		checkboxShowIconPref1x2 = prefs.getBoolean(
				"checkboxShowIconPref1x2", false);
		checkboxShowHealthPref1x2 = prefs.getBoolean(
				"checkboxShowHealthPref1x2", false);
		enableright1x2 = prefs.getBoolean(
				"checkboxrightSidePref1x2", true);
		checkboxEnableGlobalTxtColorPref1x2 = prefs.getBoolean(
				"checkboxEnableGlobalTxtColorPref1x2", true);
		checkboxShowChargingPref1x2 = prefs.getBoolean(
				"checkboxShowChargingPref1x2", true);
		checkboxShowVoltagePref1x2 = prefs.getBoolean(
				"checkboxShowVoltagePref1x2", false);
		checkboxtempTypePref1x2 = prefs.getBoolean(
				"checkboxtempTypePref1x2", true);
		oldLineColor = prefs.getInt("listColorLinePref1x2", Color.WHITE);
		oldTxtColor = prefs.getInt("listColorTextPref1x2", Color.WHITE);
		oldTxtCTColor = prefs.getInt("listColorTextCTPref1x2", Color.WHITE);
		oldTxtCBColor = prefs.getInt("listColorTextCBPref1x2", Color.WHITE);
		oldTxtTTColor = prefs.getInt("listColorTextTTPref1x2", Color.WHITE);
		oldTxtTBColor = prefs.getInt("listColorTextTBPref1x2", Color.WHITE);
		oldTxtBHColor = prefs.getInt("listColorTextBHPref1x2", Color.WHITE);
		// These level-colour defaults match the values the reset-theme handler assigns, so a reset
		// returns them to the first-run colours. They also match the colour given to the 100
		// picker's constructor.
		oldTxt100Color = prefs.getInt("listColor100Pref1x2", Color.rgb(36, 175, 217));
		oldTxt80Color = prefs.getInt("listColor80Pref1x2", Color.rgb(90, 196, 19));
		oldTxt60Color = prefs.getInt("listColor60Pref1x2", Color.rgb(255, 115, 0));
		oldTxt40Color = prefs.getInt("listColor40Pref1x2", Color.rgb(178, 42, 26));
		oldTxt20Color = prefs.getInt("listColor20Pref1x2", Color.rgb(255, 193, 35));
		oldBgColor = prefs.getInt("listBgLinePref1x2", Color.argb(80, 0, 0, 0));
		listThemePref1x2 = prefs.getString("listThemePref1x2", "Dark");
		// An empty default means no launch target has been stored for that row yet.
		cbRightTapPkgName1x2 = prefs.getString("cbRightTapPkgName1x2",
		""); 
		cbRightTapActName1x2 = prefs.getString("cbRightTapActName1x2",
		"");
		cbRightTapPkgNameTB1x2 = prefs.getString("cbRightTapPkgNameTB1x2",
		""); 
		cbRightTapActNameTB1x2 = prefs.getString("cbRightTapActNameTB1x2",
		"");
		cbLeftTapPkgName1x2 = prefs.getString("cbLeftTapPkgName1x2",
		""); 
		cbLeftTapActName1x2 = prefs.getString("cbLeftTapActName1x2",
		"");
		cbLeftTapPkgNameCB1x2 = prefs.getString("cbLeftTapPkgNameCB1x2",
		""); 
		cbLeftTapActNameCB1x2 = prefs.getString("cbLeftTapActNameCB1x2",
		"");
		// Used only to pre-fill the two inputs in setEditText. What gets saved later is whatever
		// the inputs then contain.
		chargetext1x2 = prefs.getString("editChargeTextPref1x2", "CHARGE");
		temptext1x2 = prefs.getString("editTempTextPref1x2", "TEMP");
		
		// These lookups must run before setCheckBoxes below, which attaches listeners directly to
		// these fields.
		tbCheckboxtempTypePref1x2 = (TableRow) findViewById(R.id.checkboxtempTypePref1x2);
		tbCheckboxShowChargingPref1x2 = (TableRow) findViewById(R.id.checkboxShowChargingPref1x2);
		tbCheckboxShowIconPref1x2 = (TableRow) findViewById(R.id.checkboxShowIconPref1x2);
		tbcheckboxShowHealthPref1x2 = (TableRow) findViewById(R.id.checkboxShowHealthPref1x2);
		tbcheckboxShowVoltagePref1x2 = (TableRow) findViewById(R.id.checkboxShowVoltagePref1x2);
		tbcheckboxEnableHorLine1x2 = (TableRow) findViewById(R.id.checkboxEnableHorLine1x2);
		tbcheckboxEnableGlobalTxtColorPref1x2 = (TableRow) findViewById(R.id.checkboxEnableGlobalTxtColorPref1x2);
		tbcheckboxEnableDefaultLauncherPref1x2 = (TableRow) findViewById(R.id.checkboxEnableDefaultLauncherPref1x2);
		editchargetext1x2 = (EditText) findViewById(R.id.editChargeTextPref1x2);
		edittemptext1x2 = (EditText) findViewById(R.id.editTempTextPref1x2);

		
		// The order matters. init paints images from the fields loaded above. setCheckBoxes wires
		// the toggles. setEditText fills the inputs. setColorDialogs finds the swatch views that
		// the reset handler later paints. showAppList creates the dialogs that the launcher and
		// theme rows open.
		init();
		
		setCheckBoxes();
		
		setEditText();
		
		setColorDialogs();
		
		showAppList();

		TableRow resetThemeScreenPref = (TableRow) findViewById(R.id.resetTheme1x2);
		// The message and buttons are added further down. That works because show() runs only on a
		// later click, after onCreate has finished configuring the builder.
		final AlertDialog.Builder resetThemebox = new AlertDialog.Builder(this);
		resetThemebox.setTitle("Reset Theme Colors");
		resetThemeScreenPref.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						try {
							// Any exception from show() is caught and dropped without a toast.
							resetThemebox.show();

						} catch (Exception e) {
						}
					}
				});

		resetThemebox.setMessage("你要重置的主题颜色？");
		resetThemebox.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(
			DialogInterface dialog, int whichButton) {
						// Puts the five level colours back to the same defaults onCreate uses and
						// repaints their swatches. Nothing is stored until Done is pressed on the
						// theme page, and the pickers are not updated, so each still opens on its
						// own last colour.
						oldTxt100Color = Color.rgb(36, 175, 217);
						oldTxt80Color = Color.rgb(90, 196, 19);
						oldTxt60Color = Color.rgb(255, 115, 0);
						oldTxt40Color = Color.rgb(178, 42, 26);
						oldTxt20Color = Color.rgb(255, 193, 35);
						theme100bg1x2.setBackgroundColor(oldTxt100Color);
						theme80bg1x2.setBackgroundColor(oldTxt80Color);
						theme60bg1x2.setBackgroundColor(oldTxt60Color);
						theme40bg1x2.setBackgroundColor(oldTxt40Color);
						theme20bg1x2.setBackgroundColor(oldTxt20Color);
					}
				});
		// Cancel only closes the confirmation dialog; no field changes.
		resetThemebox.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		
		// The four section rows only switch the visible page; they read and write no settings.
		TableRow showDisplaySettings1x2 = (TableRow) findViewById(R.id.showDisplaySettings1x2);
		showDisplaySettings1x2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPage("displaySettings","");
			}

		});

		TableRow showTextSettings1x2 = (TableRow) findViewById(R.id.showTextSettings1x2);
		showTextSettings1x2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPage("textSettings","");
			}

		});


		TableRow showLauncherSettings1x2 = (TableRow) findViewById(R.id.showLauncherSettings1x2);
		showLauncherSettings1x2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPage("launcherSettings","");
			}

		});
		TableRow showThemeSettings1x2 = (TableRow) findViewById(R.id.showThemeSettings1x2);
		showThemeSettings1x2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPage("themeSettings","");
			}

		});
		// Each Done button passes its own page name, so showPage saves only that page's settings
		// before showing the first page again.
		LinearLayout firstPageDone1x2 = (LinearLayout) findViewById(R.id.firstPageDone1x2);
		firstPageDone1x2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mainPage saves the temperature flag and the line and background colours. For a
				// widget-configure launch it also completes the widget setup and closes.
				showPage("done","mainPage");
			}
		});
		LinearLayout secondPageDone1x2 = (LinearLayout) findViewById(R.id.secondPageDone1x2);
		secondPageDone1x2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage("done","displaySettings");
			}
		});
		LinearLayout thirdPageDone1x2 = (LinearLayout) findViewById(R.id.thirdPageDone1x2);
		thirdPageDone1x2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage("done","textSettings");
			}
		});
		LinearLayout fourthPageDone1x2 = (LinearLayout) findViewById(R.id.fourthPageDone1x2);
		fourthPageDone1x2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage("done","launcherSettings");
			}
		});
		LinearLayout fifthPageDone1x2 = (LinearLayout) findViewById(R.id.fifthPageDone1x2);
		fifthPageDone1x2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage("done","themeSettings");
			}
		});
		// Cancel on the first page closes the activity without saving anything.
		LinearLayout firstPageCancel1x2 = (LinearLayout) findViewById(R.id.firstPageCancel1x2);
		firstPageCancel1x2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage("cancel","mainPageCancel");
			}
		});
		// The other Cancel buttons pass an empty name, so showPage saves nothing and just returns
		// to the first page. Changed fields stay in memory and are written by a later Done on
		// their page.
		LinearLayout secondPageCancel1x2 = (LinearLayout) findViewById(R.id.secondPageCancel1x2);
		secondPageCancel1x2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage("cancel","");
			}
		});
		LinearLayout thirdPageCancel1x2 = (LinearLayout) findViewById(R.id.thirdPageCancel1x2);
		thirdPageCancel1x2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage("cancel","");
			}
		});
		LinearLayout fourthPageCancel1x2 = (LinearLayout) findViewById(R.id.fourthPageCancel1x2);
		fourthPageCancel1x2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage("cancel","");
			}
		});
		LinearLayout fifthPageCancel1x2 = (LinearLayout) findViewById(R.id.fifthPageCancel1x2);
		fifthPageCancel1x2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage("cancel","");
			}
		});
    }
	
	/**
	 * Paints every checkbox image from the loaded fields, then applies the dependent visibility.
	 * The health and voltage rows switch between live and greyed versions according to the icon
	 * flag. The text-colour rows follow the global-colour flag, and the launcher rows follow the
	 * right-side flag.
	 */
	private void init()
	{
		// This is the same changeCheckBox call the row toggles make, so the first drawing and
		// later redraws use one code path.
		changeCheckBox(checkboxtempTypePref1x2,R.id.imgCheckboxtempTypePref1x2);
		changeCheckBox(checkboxShowChargingPref1x2,R.id.imgCheckboxShowChargingPref1x2);
		changeCheckBox(checkboxShowIconPref1x2,R.id.imgCheckboxShowIconPref1x2);
		changeCheckBox(checkboxShowHealthPref1x2,R.id.imgcheckboxShowHealthPref1x2);
		changeCheckBox(checkboxShowVoltagePref1x2,R.id.imgcheckboxShowVoltagePref1x2);
		changeCheckBox(checkboxEnableHorLine1x2,R.id.imgcheckboxEnableHorLine1x2);
		changeCheckBox(checkboxEnableGlobalTxtColorPref1x2,R.id.imgcheckboxEnableGlobalTxtColorPref1x2);
		changeCheckBox(enableright1x2,R.id.imgcheckboxrightSidePref1x2);
		// Run after the changeCheckBox calls above. In greyed mode only the greyed image is
		// redrawn, while the live image keeps the state changeCheckBox gave it.
		enableDisable(checkboxShowIconPref1x2,checkboxShowHealthPref1x2,R.id.checkboxShowHealthPref1x2,R.id.disablecheckboxShowHealthPref1x2,R.id.imgcheckboxShowHealthPref1x2,R.id.imgdisabledShowHealthPref1x2);
		enableDisable(checkboxShowIconPref1x2,checkboxShowVoltagePref1x2,R.id.checkboxShowVoltagePref1x2,R.id.disablecheckboxShowVoltagePref1x2,R.id.imgcheckboxShowVoltagePref1x2,R.id.imgdisabledShowVoltagePref1x2);
		enableDisableColors(checkboxEnableGlobalTxtColorPref1x2);
		enableDisableLauncher(enableright1x2);
	}
	
	/**
	 * Copies the loaded strings into the inputs. When nothing is stored they show CHARGE and TEMP.
	 */
	private void setEditText()
	{
		editchargetext1x2.setText(chargetext1x2);
		edittemptext1x2.setText(temptext1x2);
	}
	
	/**
	 * Attaches one toggle to each row: flip the field, then repaint its image. Rows that other
	 * rows depend on also refresh those dependants.
	 */
	private void setCheckBoxes()
	{
		tbCheckboxtempTypePref1x2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkboxtempTypePref1x2 = !checkboxtempTypePref1x2;
				changeCheckBox(checkboxtempTypePref1x2,R.id.imgCheckboxtempTypePref1x2);
			}
		});

		tbCheckboxShowChargingPref1x2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkboxShowChargingPref1x2 = !checkboxShowChargingPref1x2;
				changeCheckBox(checkboxShowChargingPref1x2,R.id.imgCheckboxShowChargingPref1x2);
			}
		});

		// The icon flag gates health and voltage. After it toggles, both dependent rows are
		// redrawn as live or greyed, each keeping its own checked state.
		tbCheckboxShowIconPref1x2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkboxShowIconPref1x2 = !checkboxShowIconPref1x2;
				changeCheckBox(checkboxShowIconPref1x2,R.id.imgCheckboxShowIconPref1x2);
				enableDisable(checkboxShowIconPref1x2,checkboxShowHealthPref1x2,R.id.checkboxShowHealthPref1x2,R.id.disablecheckboxShowHealthPref1x2,R.id.imgcheckboxShowHealthPref1x2,R.id.imgdisabledShowHealthPref1x2);
				enableDisable(checkboxShowIconPref1x2,checkboxShowVoltagePref1x2,R.id.checkboxShowVoltagePref1x2,R.id.disablecheckboxShowVoltagePref1x2,R.id.imgcheckboxShowVoltagePref1x2,R.id.imgdisabledShowVoltagePref1x2);
			}
		});

		// Health and voltage are mutually exclusive
		tbcheckboxShowHealthPref1x2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkboxShowHealthPref1x2 = !checkboxShowHealthPref1x2;
				changeCheckBox(checkboxShowHealthPref1x2,R.id.imgcheckboxShowHealthPref1x2);
				// Only turning health on clears voltage. Turning health off leaves voltage as it
				// is, so through these rows both can be off but never both on.
				if (checkboxShowHealthPref1x2)
				{
					// The right-hand side is always false here, because this branch runs only
					// while health is true.
					checkboxShowVoltagePref1x2=!checkboxShowHealthPref1x2;
					changeCheckBox(checkboxShowVoltagePref1x2,R.id.imgcheckboxShowVoltagePref1x2);
				}
			}
		});
		
		tbcheckboxShowVoltagePref1x2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkboxShowVoltagePref1x2 = !checkboxShowVoltagePref1x2;
				changeCheckBox(checkboxShowVoltagePref1x2,R.id.imgcheckboxShowVoltagePref1x2);
				// This mirrors the health row: turning voltage on clears health, and turning it
				// off changes nothing else.
				if (checkboxShowVoltagePref1x2)
				{
					checkboxShowHealthPref1x2=!checkboxShowVoltagePref1x2;
					changeCheckBox(checkboxShowHealthPref1x2,R.id.imgcheckboxShowHealthPref1x2);
				}
			}
		});
		
		// Only the image changes here. The flag is written on Done for the display page.
		tbcheckboxEnableHorLine1x2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkboxEnableHorLine1x2 = !checkboxEnableHorLine1x2;
				changeCheckBox(checkboxEnableHorLine1x2,R.id.imgcheckboxEnableHorLine1x2);

				}
		});

		// Flipping the global text colour also swaps which set of colour rows is visible.
		tbcheckboxEnableGlobalTxtColorPref1x2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkboxEnableGlobalTxtColorPref1x2 = !checkboxEnableGlobalTxtColorPref1x2;
				changeCheckBox(checkboxEnableGlobalTxtColorPref1x2,R.id.imgcheckboxEnableGlobalTxtColorPref1x2);
				enableDisableColors(checkboxEnableGlobalTxtColorPref1x2);
					}
		});
		
		// This row flips the field saved under the right-side key. It also swaps the live and
		// disabled launcher rows.
		tbcheckboxEnableDefaultLauncherPref1x2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				enableright1x2 = !enableright1x2;
				changeCheckBox(enableright1x2,R.id.imgcheckboxrightSidePref1x2);
				enableDisableLauncher(enableright1x2);
					}
		});
	}
	
	/**
	 * Shows either the live row or the greyed row of a dependent option. flag picks which row is
	 * visible, and flag2, the option's checked state, is drawn on that row's image. For example,
	 * icon off with health on hides the live health row and shows the greyed row with the greyed
	 * checked drawable.
	 */
	private void enableDisable(boolean flag, boolean flag2,int rowId,int disabledRowId,int checkImgId,int disabledCheckImgId)
	{
		ImageView imgCheckbox = (ImageView) findViewById(checkImgId);
		ImageView imgDisableCheckbox = (ImageView)findViewById(disabledCheckImgId);
		TableRow checkbox = (TableRow) findViewById(rowId);
		TableRow disablecheckbox = (TableRow) findViewById(disabledRowId);
		if (flag)
		{
			checkbox.setVisibility(View.VISIBLE);
			disablecheckbox.setVisibility(View.GONE);
			// Only the visible row's image is set; the hidden row's image keeps whatever it showed
			// before.
			if (flag2)
				imgCheckbox.setImageResource(R.drawable.checkboxchecked);
			else
				imgCheckbox.setImageResource(R.drawable.checkboxunchecked);
		}
		else
		{
			checkbox.setVisibility(View.GONE);
			disablecheckbox.setVisibility(View.VISIBLE);
			if (flag2)
				imgDisableCheckbox.setImageResource(R.drawable.disabledchecked);
			else
				imgDisableCheckbox.setImageResource(R.drawable.disabledunchecked);
		}
	}
	
	/**
	 * With flag true, the single global text-colour row is shown together with the greyed versions
	 * of the five per-position rows (CT, CB, TT, TB, BH), and their live versions are hidden. With
	 * flag false everything is reversed, so exactly one version of each row is visible.
	 */
	private void enableDisableColors(boolean flag)
	{ 		 
		if (flag)
		{
			findViewById(R.id.listColorTextPref1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.disabledlistColorTextCTPref1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.disabledlistColorTextCBPref1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.disabledlistColorTextTTPref1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.disabledlistColorTextTBPref1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.disabledlistColorTextBHPref1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.disabledlistColorTextPref1x2).setVisibility(View.GONE);
			findViewById(R.id.listColorTextCTPref1x2).setVisibility(View.GONE);
			findViewById(R.id.listColorTextCBPref1x2).setVisibility(View.GONE);
			findViewById(R.id.listColorTextTTPref1x2).setVisibility(View.GONE);
			findViewById(R.id.listColorTextTBPref1x2).setVisibility(View.GONE);
			findViewById(R.id.listColorTextBHPref1x2).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.listColorTextPref1x2).setVisibility(View.GONE);
			findViewById(R.id.disabledlistColorTextCTPref1x2).setVisibility(View.GONE);
			findViewById(R.id.disabledlistColorTextCBPref1x2).setVisibility(View.GONE);
			findViewById(R.id.disabledlistColorTextTTPref1x2).setVisibility(View.GONE);
			findViewById(R.id.disabledlistColorTextTBPref1x2).setVisibility(View.GONE);
			findViewById(R.id.disabledlistColorTextBHPref1x2).setVisibility(View.GONE);
			findViewById(R.id.disabledlistColorTextPref1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.listColorTextCTPref1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.listColorTextCBPref1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.listColorTextTTPref1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.listColorTextTBPref1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.listColorTextBHPref1x2).setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * With flag true, the disabled left and right launcher rows are shown and the live ones
	 * hidden, so no target can be picked. With flag false the live rows are shown. Only these two
	 * rows are switched; the CB and TB rows keep the visibility the layout gives them.
	 */
	private void enableDisableLauncher(boolean flag)
	{
		if (flag)
		{
			findViewById(R.id.disabledappleftlist1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.disabledapprightlist1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.appleftlist1x2).setVisibility(View.GONE);
			findViewById(R.id.apprightlist1x2).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.disabledappleftlist1x2).setVisibility(View.GONE);
			findViewById(R.id.disabledapprightlist1x2).setVisibility(View.GONE);
			findViewById(R.id.appleftlist1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.apprightlist1x2).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Draws the checked or unchecked drawable on the ImageView with the given id. Callers pass the
	 * flag's new value after toggling it.
	 */
	private void changeCheckBox(boolean flag,int id)
	{
		ImageView imgCheckbox = (ImageView) findViewById(id);
		if (flag)
			imgCheckbox.setImageResource(R.drawable.checkboxchecked);
		else
			imgCheckbox.setImageResource(R.drawable.checkboxunchecked);
	}
	
	/**
	 * Handles navigation and saving. A page name shows that page and hides the other four. With
	 * "done" or "cancel", donePage decides what is written: each page name saves only that page's
	 * fields via commit(), and any other value, including the empty string, writes nothing. Every
	 * done or cancel call ends on the first page. Names are compared ignoring case.
	 */
	private void showPage(String page, String donePage)
	{
		if (page.equalsIgnoreCase("displaySettings"))
		{
		findViewById(R.id.firstPage1x2).setVisibility(View.GONE);
		findViewById(R.id.secondPage1x2).setVisibility(View.VISIBLE);
		findViewById(R.id.thirdPage1x2).setVisibility(View.GONE);
		findViewById(R.id.fourthPage1x2).setVisibility(View.GONE);
		findViewById(R.id.fifthPage1x2).setVisibility(View.GONE);
		}
		else if (page.equalsIgnoreCase("textSettings"))
		{
		findViewById(R.id.firstPage1x2).setVisibility(View.GONE);
		findViewById(R.id.secondPage1x2).setVisibility(View.GONE);
		findViewById(R.id.thirdPage1x2).setVisibility(View.VISIBLE);
		findViewById(R.id.fourthPage1x2).setVisibility(View.GONE);
		findViewById(R.id.fifthPage1x2).setVisibility(View.GONE);
		}
		else if (page.equalsIgnoreCase("launcherSettings"))
		{
		findViewById(R.id.firstPage1x2).setVisibility(View.GONE);
		findViewById(R.id.secondPage1x2).setVisibility(View.GONE);
		findViewById(R.id.thirdPage1x2).setVisibility(View.GONE);
		findViewById(R.id.fourthPage1x2).setVisibility(View.VISIBLE);
		findViewById(R.id.fifthPage1x2).setVisibility(View.GONE);
		}
		else if (page.equalsIgnoreCase("themeSettings"))
		{
		findViewById(R.id.firstPage1x2).setVisibility(View.GONE);
		findViewById(R.id.secondPage1x2).setVisibility(View.GONE);
		findViewById(R.id.thirdPage1x2).setVisibility(View.GONE);
		findViewById(R.id.fourthPage1x2).setVisibility(View.GONE);
		findViewById(R.id.fifthPage1x2).setVisibility(View.VISIBLE);
		}
		else if (page.equalsIgnoreCase("done") || page.equalsIgnoreCase("cancel"))
		{
			// These are separate ifs rather than else-ifs, but each donePage value matches at most
			// one of them.
			if (donePage.equalsIgnoreCase("mainPageCancel"))
			{
	            // finish() does not return from this method. The checks and the first-page reset
	            // below still run before the activity closes.
	            finish();
			}
			if (donePage.equalsIgnoreCase("mainPage"))
			{
				// Only these three values are saved from the first page; the other pages' fields
				// are saved by their own Done buttons.
				SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				Editor editor1 = prefs1.edit();
				editor1.putBoolean("checkboxtempTypePref1x2", checkboxtempTypePref1x2);
				editor1.putInt("listColorLinePref1x2", oldLineColor);
				editor1.putInt("listBgLinePref1x2", oldBgColor);
				// commit() writes synchronously, so the preferences are on disk before the update
				// broadcast below asks the provider to redraw.
				editor1.commit();
				// Only a widget-configure launch returns a result and closes here. Opened any
				// other way, Done saves and then stays on the first page.
				if (AppWidgetManager.ACTION_APPWIDGET_CONFIGURE.equals(getIntent().getAction()))
				{
					Intent result = new Intent();
					result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
					// RESULT_OK with the widget id tells the widget host that configuration
					// succeeded.
					setResult(RESULT_OK, result);
					// An explicit broadcast to the provider with the custom action "test1x2",
					// carrying the same widget id, so it can redraw with the saved settings.
					Intent update = new Intent(BatteryConfiguration1x2.this,TeltatoBatteryProvider1x2.class);
					update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
					update.setAction("test1x2");
					sendBroadcast(update);
					finish();
				}
			}
			if (donePage.equalsIgnoreCase("displaySettings"))
			{
				SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				Editor editor1 = prefs1.edit();
				// Display-page flags. The mutual exclusion of health and voltage was already
				// enforced by the row handlers, so they are stored as they are.
				editor1.putBoolean("checkboxShowChargingPref1x2", checkboxShowChargingPref1x2);
				editor1.putBoolean("checkboxShowIconPref1x2", checkboxShowIconPref1x2);
				editor1.putBoolean("checkboxShowHealthPref1x2", checkboxShowHealthPref1x2);
				editor1.putBoolean("checkboxShowVoltagePref1x2", checkboxShowVoltagePref1x2);
				editor1.putBoolean("checkboxEnableHorLine1x2", checkboxEnableHorLine1x2);
				editor1.commit();
			}
			if (donePage.equalsIgnoreCase("textSettings"))
			{
				SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				Editor editor1 = prefs1.edit();
				editor1.putBoolean("checkboxEnableGlobalTxtColorPref1x2", checkboxEnableGlobalTxtColorPref1x2);
				editor1.putInt("listColorTextPref1x2", oldTxtColor);
				editor1.putInt("listColorTextCTPref1x2", oldTxtCTColor);
				editor1.putInt("listColorTextCBPref1x2", oldTxtCBColor);
				editor1.putInt("listColorTextTTPref1x2", oldTxtTTColor);
				editor1.putInt("listColorTextTBPref1x2", oldTxtTBColor);
				editor1.putInt("listColorTextBHPref1x2", oldTxtBHColor);
				// The text inputs are read here, at save time.
				editor1.putString("editChargeTextPref1x2", editchargetext1x2.getText().toString());
				editor1.putString("editTempTextPref1x2", edittemptext1x2.getText().toString());
				editor1.commit();
			}
			if (donePage.equalsIgnoreCase("launcherSettings"))
			{
				SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				Editor editor1 = prefs1.edit();
				// The same flag is written under both the right-side and the left-side key.
				editor1.putBoolean("checkboxrightSidePref1x2", enableright1x2);
				editor1.putBoolean("checkboxleftSidePref1x2", enableright1x2);
				// Empty strings are written as they are when no target was picked for a row.
				editor1.putString("cbLeftTapPkgName1x2",cbLeftTapPkgName1x2);
				editor1.putString("cbLeftTapActName1x2", cbLeftTapActName1x2);
				editor1.putString("cbRightTapPkgName1x2", cbRightTapPkgName1x2);
				editor1.putString("cbRightTapActName1x2", cbRightTapActName1x2);
				editor1.putString("cbLeftTapPkgNameCB1x2", cbLeftTapPkgNameCB1x2);
				editor1.putString("cbLeftTapActNameCB1x2", cbLeftTapActNameCB1x2);
				editor1.putString("cbRightTapPkgNameTB1x2", cbRightTapPkgNameTB1x2);
				editor1.putString("cbRightTapActNameTB1x2", cbRightTapActNameTB1x2);
				editor1.commit();
			}
			if (donePage.equalsIgnoreCase("themeSettings"))
			{
				SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				Editor editor1 = prefs1.edit();
				// The theme name and the five level colours are stored together, so a reset
				// followed by theme Done stores the default colours.
				editor1.putString("listThemePref1x2", listThemePref1x2);
				editor1.putInt("listColor100Pref1x2", oldTxt100Color);
				editor1.putInt("listColor80Pref1x2", oldTxt80Color);
				editor1.putInt("listColor60Pref1x2", oldTxt60Color);
				editor1.putInt("listColor40Pref1x2", oldTxt40Color);
				editor1.putInt("listColor20Pref1x2", oldTxt20Color);
				editor1.commit();
			}
			// Show the first page again after saving or cancelling.
			findViewById(R.id.firstPage1x2).setVisibility(View.VISIBLE);
			findViewById(R.id.secondPage1x2).setVisibility(View.GONE);
			findViewById(R.id.thirdPage1x2).setVisibility(View.GONE);
			findViewById(R.id.fourthPage1x2).setVisibility(View.GONE);
			findViewById(R.id.fifthPage1x2).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Finds all swatch views. For the background colour and each of the six text colours, it
	 * creates the picker once, primes the picker and swatch with the stored colour, and attaches a
	 * row click that opens the picker. The swatch lookups must run before loadThemeColor, which
	 * paints the level swatches, and before the reset-theme handler uses them.
	 */
	private void setColorDialogs()
	{
		backgroundbg1x2 = (TextView) this.findViewById(R.id.backgroundbg1x2);
		globaltextbg1x2 = (TextView) this.findViewById(R.id.globaltextbg1x2);
		lefttoptextbg1x2 = (TextView) this.findViewById(R.id.lefttoptextbg1x2);
		leftbottomtextbg1x2 = (TextView) this.findViewById(R.id.leftbottomtextbg1x2);
		righttoptextbg1x2 = (TextView) this.findViewById(R.id.righttoptextbg1x2);
		rightbottomtextbg1x2 = (TextView) this.findViewById(R.id.rightbottomtextbg1x2);
		healthtextbg1x2 = (TextView) this.findViewById(R.id.healthtextbg1x2);
		theme100bg1x2 = (TextView) this.findViewById(R.id.theme100bg1x2);
		theme80bg1x2 = (TextView) this.findViewById(R.id.theme80bg1x2);
		theme60bg1x2 = (TextView) this.findViewById(R.id.theme60bg1x2);
		theme40bg1x2 = (TextView) this.findViewById(R.id.theme40bg1x2);
		theme20bg1x2 = (TextView) this.findViewById(R.id.theme20bg1x2);
		TableRow listBgLinePref1x2 = (TableRow) findViewById(R.id.listBgLinePref1x2);
		// The picker is created only once. When the stored colour is 0, it keeps its constructor
		// colour and the swatch keeps its layout background. For example, the default background
		// of alpha 80 over black is nonzero, so it is applied to both.
		if (bgcolordialog == null) {
			bgcolordialog = new ColorPickerDialog(this,
			Color.BLACK);
			if (oldBgColor != 0) {
				bgcolordialog.mOldColor.setColor(oldBgColor);
				bgcolordialog.setUp(oldBgColor);
				backgroundbg1x2.setBackgroundColor(oldBgColor);
			}
		}

		// This outer try guards only the attaching of the listener. Errors raised while the picker
		// opens are caught by the inner try.
		try {
			listBgLinePref1x2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						// The alpha slider allows translucent colours such as the default
						// background.
						bgcolordialog.setAlphaSliderVisible(true);

						// The buttons are set again on every open. OK copies the picked colour
						// into the picker's old-colour swatch, the field and the row swatch, so
						// the next open starts from it. Cancel changes nothing.
						bgcolordialog.setButton("确定",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,int which) {
									bgcolordialog.mOldColor.setColor(bgcolordialog.getColor());
									oldBgColor = bgcolordialog.getColor();
									backgroundbg1x2.setBackgroundColor(oldBgColor);
								}
							});

						bgcolordialog.setButton2("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								}
							});
						bgcolordialog.show();

					} catch (Exception e) {
						Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
					}
				}

			});
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),
				"ERROR:::" +e.getMessage(), Toast.LENGTH_LONG).show();
		}
		// Global text colour, using the same create-once, prime and open pattern as the background
		// picker.
		TableRow listColorTextPref1x2 = (TableRow) findViewById(R.id.listColorTextPref1x2);
		if (txtcolordialog == null) {
		txtcolordialog = new ColorPickerDialog(this,Color.WHITE);
		if (oldTxtColor != 0) {
			txtcolordialog.mOldColor.setColor(oldTxtColor);
			txtcolordialog.setUp(oldTxtColor);
			globaltextbg1x2.setBackgroundColor(oldTxtColor);
		}
		}

		try {
			listColorTextPref1x2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						txtcolordialog.setButton("确定",
							new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,int which) {
								txtcolordialog.mOldColor.setColor(txtcolordialog.getColor());
								oldTxtColor = txtcolordialog.getColor();
								globaltextbg1x2.setBackgroundColor(oldTxtColor);
						}
						});

						txtcolordialog.setButton2("取消",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
						});
						txtcolordialog.setAlphaSliderVisible(true);
						txtcolordialog.show();

				} catch (Exception e) {
						Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
						}
					}

			});
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
		}
		
		// Text colour stored under the CT key and shown on the left-top swatch.
		TableRow listColorTextCTPref1x2 = (TableRow) findViewById(R.id.listColorTextCTPref1x2);
		if (txtcolorctdialog == null) {
		txtcolorctdialog = new ColorPickerDialog(this,Color.WHITE);
		if (oldTxtCTColor != 0) {
			txtcolorctdialog.mOldColor.setColor(oldTxtCTColor);
			txtcolorctdialog.setUp(oldTxtCTColor);
			lefttoptextbg1x2.setBackgroundColor(oldTxtCTColor);
		}
		}

        try {
			listColorTextCTPref1x2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						txtcolorctdialog.setButton("确定",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								txtcolorctdialog.mOldColor.setColor(txtcolorctdialog.getColor());
								oldTxtCTColor = txtcolorctdialog.getColor();
								lefttoptextbg1x2.setBackgroundColor(oldTxtCTColor);
					        }
						});

						txtcolorctdialog.setButton2("取消",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
					});
                        txtcolorctdialog.setAlphaSliderVisible(true);
						txtcolorctdialog.show();
					} catch (Exception e) {
						Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
					}
				}

			});
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
		}
		
		// Text colour stored under the CB key and shown on the left-bottom swatch.
		TableRow listColorTextCBPref1x2 = (TableRow) findViewById(R.id.listColorTextCBPref1x2);
		if (txtcolorcbdialog == null) {
		txtcolorcbdialog = new ColorPickerDialog(this,Color.WHITE);
		if (oldTxtCBColor != 0) {
			txtcolorcbdialog.mOldColor.setColor(oldTxtCBColor);
			txtcolorcbdialog.setUp(oldTxtCBColor);
			leftbottomtextbg1x2.setBackgroundColor(oldTxtCBColor);
		}
		}

        try {
			listColorTextCBPref1x2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						txtcolorcbdialog.setButton("确定",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								txtcolorcbdialog.mOldColor.setColor(txtcolorcbdialog.getColor());
								oldTxtCBColor = txtcolorcbdialog.getColor();
								leftbottomtextbg1x2.setBackgroundColor(oldTxtCBColor);
					        }
						});

						txtcolorcbdialog.setButton2("取消",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
					});
                        txtcolorcbdialog.setAlphaSliderVisible(true);
						txtcolorcbdialog.show();
					} catch (Exception e) {
						Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
					}
				}

			});
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
		}
		
		// Text colour stored under the TT key and shown on the right-top swatch.
		TableRow listColorTextTTPref1x2 = (TableRow) findViewById(R.id.listColorTextTTPref1x2);
		if (txtcolorttdialog == null) {
		txtcolorttdialog = new ColorPickerDialog(this,Color.WHITE);
		if (oldTxtTTColor != 0) {
			txtcolorttdialog.mOldColor.setColor(oldTxtTTColor);
			txtcolorttdialog.setUp(oldTxtTTColor);
			righttoptextbg1x2.setBackgroundColor(oldTxtTTColor);
		}
		}

        try {
			listColorTextTTPref1x2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						txtcolorttdialog.setButton("确定",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								txtcolorttdialog.mOldColor.setColor(txtcolorttdialog.getColor());
								oldTxtTTColor = txtcolorttdialog.getColor();
								righttoptextbg1x2.setBackgroundColor(oldTxtTTColor);
					        }
						});

						txtcolorttdialog.setButton2("取消",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
					});
                        txtcolorttdialog.setAlphaSliderVisible(true);
						txtcolorttdialog.show();
					} catch (Exception e) {
						Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
					}
				}

			});
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
		}

		// Text colour stored under the TB key and shown on the right-bottom swatch.
		TableRow listColorTextTBPref1x2 = (TableRow) findViewById(R.id.listColorTextTBPref1x2);
		if (txtcolortbdialog == null) {
		txtcolortbdialog = new ColorPickerDialog(this,Color.WHITE);
		if (oldTxtTBColor != 0) {
			txtcolortbdialog.mOldColor.setColor(oldTxtTBColor);
			txtcolortbdialog.setUp(oldTxtTBColor);
			rightbottomtextbg1x2.setBackgroundColor(oldTxtTBColor);
		}
		}

        try {
			listColorTextTBPref1x2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						txtcolortbdialog.setButton("确定",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								txtcolortbdialog.mOldColor.setColor(txtcolortbdialog.getColor());
								oldTxtTBColor = txtcolortbdialog.getColor();
								rightbottomtextbg1x2.setBackgroundColor(oldTxtTBColor);
					        }
						});

						txtcolortbdialog.setButton2("取消",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
					});
                        txtcolortbdialog.setAlphaSliderVisible(true);
						txtcolortbdialog.show();
					} catch (Exception e) {
						Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
					}
				}

			});
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
		}
		
		// Text colour stored under the BH key and shown on the health swatch.
		TableRow listColorTextBHPref1x2 = (TableRow) findViewById(R.id.listColorTextBHPref1x2);
		if (txtcolorbhdialog == null) {
		txtcolorbhdialog = new ColorPickerDialog(this,Color.WHITE);
		if (oldTxtBHColor != 0) {
			txtcolorbhdialog.mOldColor.setColor(oldTxtBHColor);
			txtcolorbhdialog.setUp(oldTxtBHColor);
			healthtextbg1x2.setBackgroundColor(oldTxtBHColor);
		}
		}

        try {
			listColorTextBHPref1x2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						txtcolorbhdialog.setButton("确定",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								txtcolorbhdialog.mOldColor.setColor(txtcolorbhdialog.getColor());
								oldTxtBHColor = txtcolorbhdialog.getColor();
								healthtextbg1x2.setBackgroundColor(oldTxtBHColor);
					        }
						});

						txtcolorbhdialog.setButton2("取消",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
					});
                        txtcolorbhdialog.setAlphaSliderVisible(true);
						txtcolorbhdialog.show();
					} catch (Exception e) {
						Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
					}
				}

			});
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
		}
		// The level pickers come last because they paint theme100bg1x2 and the other level
		// swatches found at the top of this method.
		loadThemeColor();
	}

	
	/**
	 * Applies the same create-once, prime and open pattern to the five battery-level colours,
	 * keyed 100, 80, 60, 40 and 20. Each OK writes only its field and swatch; storage waits for
	 * Done on the theme page.
	 */
	private void loadThemeColor()
	{
		TableRow listColorText100Pref1x2 = (TableRow) findViewById(R.id.listColor100Pref1x2);
		if (txtcolor100dialog == null) {
		// The 100 picker starts from its own default colour. The 80 to 20 pickers start from
		// white, which stays only if their stored colour is 0.
		txtcolor100dialog = new ColorPickerDialog(this,Color.rgb(36, 175, 217));
		if (oldTxt100Color != 0) {
			txtcolor100dialog.mOldColor.setColor(oldTxt100Color);
			txtcolor100dialog.setUp(oldTxt100Color);
			theme100bg1x2.setBackgroundColor(oldTxt100Color);
		}
		}

        try {
			listColorText100Pref1x2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						txtcolor100dialog.setButton("确定",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								txtcolor100dialog.mOldColor.setColor(txtcolor100dialog.getColor());
								oldTxt100Color = txtcolor100dialog.getColor();
								theme100bg1x2.setBackgroundColor(oldTxt100Color);
					        }
						});

						txtcolor100dialog.setButton2("取消",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
					});
                        txtcolor100dialog.setAlphaSliderVisible(true);
						txtcolor100dialog.show();
					} catch (Exception e) {
						Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
					}
				}

			});
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
		}
		
		// The 80 level colour, with its field, picker and swatch.
		TableRow listColorText80Pref1x2 = (TableRow) findViewById(R.id.listColor80Pref1x2);
		if (txtcolor80dialog == null) {
		txtcolor80dialog = new ColorPickerDialog(this,Color.WHITE);
		if (oldTxt80Color != 0) {
			txtcolor80dialog.mOldColor.setColor(oldTxt80Color);
			txtcolor80dialog.setUp(oldTxt80Color);
			theme80bg1x2.setBackgroundColor(oldTxt80Color);
		}
		}

        try {
			listColorText80Pref1x2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						txtcolor80dialog.setButton("确定",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								txtcolor80dialog.mOldColor.setColor(txtcolor80dialog.getColor());
								oldTxt80Color = txtcolor80dialog.getColor();
								theme80bg1x2.setBackgroundColor(oldTxt80Color);
					        }
						});

						txtcolor80dialog.setButton2("取消",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
					});
                        txtcolor80dialog.setAlphaSliderVisible(true);
						txtcolor80dialog.show();
					} catch (Exception e) {
						Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
					}
				}

			});
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
		}
		
		// The 60 level colour.
		TableRow listColorText60Pref1x2 = (TableRow) findViewById(R.id.listColor60Pref1x2);
		if (txtcolor60dialog == null) {
		txtcolor60dialog = new ColorPickerDialog(this,Color.WHITE);
		if (oldTxt60Color != 0) {
			txtcolor60dialog.mOldColor.setColor(oldTxt60Color);
			txtcolor60dialog.setUp(oldTxt60Color);
			theme60bg1x2.setBackgroundColor(oldTxt60Color);
		}
		}

        try {
			listColorText60Pref1x2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						txtcolor60dialog.setButton("确定",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								txtcolor60dialog.mOldColor.setColor(txtcolor60dialog.getColor());
								oldTxt60Color = txtcolor60dialog.getColor();
								theme60bg1x2.setBackgroundColor(oldTxt60Color);
					        }
						});

						txtcolor60dialog.setButton2("取消",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
					});
                        txtcolor60dialog.setAlphaSliderVisible(true);
						txtcolor60dialog.show();
					} catch (Exception e) {
						Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
					}
				}

			});
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
		}

		// The 40 level colour.
		TableRow listColorText40Pref1x2 = (TableRow) findViewById(R.id.listColor40Pref1x2);
		if (txtcolor40dialog == null) {
		txtcolor40dialog = new ColorPickerDialog(this,Color.WHITE);
		if (oldTxt40Color != 0) {
			txtcolor40dialog.mOldColor.setColor(oldTxt40Color);
			txtcolor40dialog.setUp(oldTxt40Color);
			theme40bg1x2.setBackgroundColor(oldTxt40Color);
		}
		}

        try {
			listColorText40Pref1x2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						txtcolor40dialog.setButton("确定",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								txtcolor40dialog.mOldColor.setColor(txtcolor40dialog.getColor());
								oldTxt40Color = txtcolor40dialog.getColor();
								theme40bg1x2.setBackgroundColor(oldTxt40Color);
					        }
						});

						txtcolor40dialog.setButton2("取消",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
					});
                        txtcolor40dialog.setAlphaSliderVisible(true);
						txtcolor40dialog.show();
					} catch (Exception e) {
						Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
					}
				}

			});
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
		}
		
		// The 20 level colour.
		TableRow listColorText20Pref1x2 = (TableRow) findViewById(R.id.listColor20Pref1x2);
		if (txtcolor20dialog == null) {
		txtcolor20dialog = new ColorPickerDialog(this,Color.WHITE);
		if (oldTxt20Color != 0) {
			txtcolor20dialog.mOldColor.setColor(oldTxt20Color);
			txtcolor20dialog.setUp(oldTxt20Color);
			theme20bg1x2.setBackgroundColor(oldTxt20Color);
		}
		}

        try {
			listColorText20Pref1x2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						txtcolor20dialog.setButton("确定",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								txtcolor20dialog.mOldColor.setColor(txtcolor20dialog.getColor());
								oldTxt20Color = txtcolor20dialog.getColor();
								theme20bg1x2.setBackgroundColor(oldTxt20Color);
					        }
						});

						txtcolor20dialog.setButton2("取消",
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
					});
                        txtcolor20dialog.setAlphaSliderVisible(true);
						txtcolor20dialog.show();
					} catch (Exception e) {
						Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
					}
				}

			});
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Creates the app-list and theme dialogs, then wires the four launcher rows and the theme row.
	 * All launcher rows share appListDialog, appListView and adapter. Each row click installs a
	 * fresh item listener on appListView, so a pick writes to the field pair of the row clicked
	 * most recently.
	 */
	private void showAppList()
	{
		TableRow appLeftListCTPref = (TableRow) findViewById(R.id.appleftlist1x2); 
		TableRow appRightListTTPref = (TableRow) findViewById(R.id.apprightlist1x2);
		TableRow appLeftListCBPref = (TableRow) findViewById(R.id.appleftlistCB1x2);
		TableRow appRightListTBPref = (TableRow) findViewById(R.id.apprightlistTB1x2);
		// The dialog is created here, but getAppList gives it its content.
		appListDialog = new Dialog(this);
        appListDialog.setTitle("应用列表");
        
        themeDialog = new Dialog(this);
        themeDialog.setTitle("Select Theme");
		appLeftListCTPref.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					try {
						// getAppList fills appListView and adapter, which must exist before the
						// item listener is set a few lines below.
						if (results == null) {
							getAppList();
						}
								appListDialog.show();
								appListView.setOnItemClickListener(new OnItemClickListener() {
									public void onItemClick(
									AdapterView<?> parent, View view,
									int position, long id) {
										try {
											// position indexes the adapter, which holds the
											// launchable activities in the order PackageManager
											// returned them.
											final ResolveInfo launchable = adapter.getItem(position);
											final ActivityInfo activity = launchable.activityInfo;
											// Appending an empty string turns a null packageName
											// into the text "null" instead of storing null.
											cbLeftTapPkgName1x2 = (activity.applicationInfo.packageName) + "";
											cbLeftTapActName1x2 = activity.name;
											// Only the field changes; it is stored when Done is
											// pressed on the launcher page.
											appListDialog.dismiss();
											
										} catch (Exception e) {
											Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
											}
									}
								});
						} catch (Exception e) {
							Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
							}
					}
		});
		
			// This row and the two below repeat the same steps, but write the right, left CB and
			// right TB field pairs.
			appRightListTTPref.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						if (results == null) {
							getAppList();
						}
								appListDialog.show();
								appListView.setOnItemClickListener(new OnItemClickListener() {
									public void onItemClick(
									AdapterView<?> parent, View view,
									int position, long id) {
										try {
											final ResolveInfo launchable = adapter.getItem(position);
											final ActivityInfo activity = launchable.activityInfo;
											cbRightTapPkgName1x2 = (activity.applicationInfo.packageName) + "";
											cbRightTapActName1x2 = activity.name;
											appListDialog.dismiss();
											
										} catch (Exception e) {
											Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
											}
									}
								});
						} catch (Exception e) {
							Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
							}
					}
			});

			appLeftListCBPref.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						if (results == null) {
							getAppList();
						}
								appListDialog.show();
								appListView.setOnItemClickListener(new OnItemClickListener() {
									public void onItemClick(
									AdapterView<?> parent, View view,
									int position, long id) {
										try {
											final ResolveInfo launchable = adapter.getItem(position);
											final ActivityInfo activity = launchable.activityInfo;
											cbLeftTapPkgNameCB1x2 = (activity.applicationInfo.packageName) + "";
											cbLeftTapActNameCB1x2 = activity.name;
											appListDialog.dismiss();
											
										} catch (Exception e) {
											Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
											}
									}
								});
						} catch (Exception e) {
							Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
							}
					}
			});
			
			appRightListTBPref.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						if (results == null) {
							getAppList();
						}
								appListDialog.show();
								appListView.setOnItemClickListener(new OnItemClickListener() {
									public void onItemClick(
									AdapterView<?> parent, View view,
									int position, long id) {
										try {
											final ResolveInfo launchable = adapter.getItem(position);
											final ActivityInfo activity = launchable.activityInfo;
											cbRightTapPkgNameTB1x2 = (activity.applicationInfo.packageName) + "";
											cbRightTapActNameTB1x2 = activity.name;
											appListDialog.dismiss();
											
										} catch (Exception e) {
											Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
											}
									}
								});
						} catch (Exception e) {
							Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
							}
					}
			});
			TableRow tblistThemePref1x2 = (TableRow) findViewById(R.id.listThemePref1x2);
			tblistThemePref1x2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						// The content view and list are set on every click, so the dialog is
						// rebuilt from R.layout.themelist each time it opens.
						themeDialog.setTitle("Select Theme");
						themeDialog.setContentView(R.layout.themelist);
						themeListView = (ListView) themeDialog.findViewById(R.id.themelist);
								themeDialog.show();
								themeListView.setOnItemClickListener(new OnItemClickListener() {
									public void onItemClick(
									AdapterView<?> parent, View view,
									int position, long id) {
										try {
											// Position 1 selects Dark and every other position
											// selects Light. The choice is stored on theme Done.
											if (position == 1)
											listThemePref1x2 = "Dark";
											else
											listThemePref1x2 = "Light";
											themeDialog.dismiss();
											
										} catch (Exception e) {
											Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
											}
									}
								});
						} catch (Exception e) {
							Toast.makeText(getBaseContext(),"ERROR:::" +e.getMessage(),Toast.LENGTH_LONG).show();
							}
					}
			});
	}
	

	/**
	 * Gives appListDialog its list. It queries PackageManager for activities matching ACTION_MAIN
	 * with CATEGORY_LAUNCHER, wraps them in an AppAdapter and attaches it to appListView. Failures
	 * are shown as toasts, and appListView may then be left unset.
	 */
	private void getAppList() {
			try	{		
				appListDialog.setContentView(R.layout.main);
				appListView = (ListView) appListDialog.findViewById(R.id.list2);
				PackageManager pm = getPackageManager();
		        // A MAIN plus LAUNCHER intent matches the activities a home screen would list,
		        // which are the ones a launcher row can start.
		        Intent main = new Intent(Intent.ACTION_MAIN, null);
		        main.addCategory(Intent.CATEGORY_LAUNCHER);
		        final List<ResolveInfo> launchables =
		        pm.queryIntentActivities(main, 0);
				ResolveInfo info = new ResolveInfo();
			    ActivityInfo activity = new ActivityInfo();
			    activity.name = "com.android.settings.fuelgauge.PowerUsageSummary";
			    ApplicationInfo appInfo = new ApplicationInfo();
			    appInfo.packageName ="com.android.settings";
			    info.activityInfo = activity;
                info.activityInfo.applicationInfo = appInfo;
			    info.icon = R.drawable.cl_battery_colors32;
			    info.labelRes = R.string.app_name;
				try	{		
						// If the constructor throws, adapter keeps its previous value (null on the
						// first call), and setAdapter below receives that value.
						adapter = new AppAdapter(pm,launchables);
					} catch (Exception e) {
							Toast.makeText(getBaseContext(),
							"Array:::" + e.getMessage(), Toast.LENGTH_LONG)
							.show();
					}
			       
				appListView.setAdapter(adapter);
			} catch (Exception e) {
				Toast.makeText(getBaseContext(),
			"ERROR:::" + e.getMessage(), Toast.LENGTH_LONG).show();
			}
	}
	
	/**
	 * An ArrayAdapter over ResolveInfo entries. Each entry is shown as an R.layout.row view
	 * holding the label and icon resolved through the stored PackageManager.
	 */
	class AppAdapter extends ArrayAdapter<ResolveInfo> {
		private PackageManager pm = null;

		AppAdapter(PackageManager pm, List<ResolveInfo> apps) {
			// Passes R.layout.row to the superclass as well, but getView below inflates rows
			// itself.
			super(BatteryConfiguration1x2.this, R.layout.row, apps);
			this.pm = pm;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when one is given, and a new one is inflated only
			// otherwise. bindView always rewrites the label and icon, so a reused row never shows
			// the previous entry.
			if (convertView == null) {
				convertView = newView(parent);
			}

			bindView(position, convertView);

			return (convertView);
		}

		private View newView(ViewGroup parent) {
			 // attachToRoot is false because the ListView adds the returned row itself.
			 return(getLayoutInflater().inflate(R.layout.row, parent, false));
		}

		private void bindView(int position, View row) {
			TextView label = (TextView) row.findViewById(R.id.label);
			// The label and icon are loaded through PackageManager on every bind, not cached.
			label.setText(getItem(position).loadLabel(pm));
			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			icon.setImageDrawable(getItem(position).loadIcon(pm));
		}
	}

	/**
	 * These lifecycle overrides only call through to Activity. Settings are saved by showPage, not
	 * on pause or destroy.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
