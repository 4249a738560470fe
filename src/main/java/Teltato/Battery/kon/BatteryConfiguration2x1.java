/*
 * Lets the user configure a 2x1 battery widget across five in-layout pages: a main page and
 * display, text, launcher and theme pages that are shown one at a time by toggling their
 * visibility. onCreate loads every setting from the default SharedPreferences into fields, draws
 * the custom checkbox images and colour swatches from them, and attaches click handlers. Taps only
 * change those fields and the on-screen images; nothing is written until a page's Done button
 * calls showPage, which commits just that page's keys. Done on the main page in the
 * widget-configure flow also returns RESULT_OK with the widget id and broadcasts an update to
 * TeltatoBatteryProvider2x1. One app-list dialog and one theme dialog are shared by all the
 * pickers that open them.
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

/**
 * Fields hold the working copy of each preference. Cancel on a sub-page does not roll them back,
 * so an edit made before Cancel is still written if that page's Done is pressed later in the same
 * session.
 */
public class BatteryConfiguration2x1 extends Activity {

/**
 * chargetext and temptext are only the values loaded at start and shown in the EditTexts; the text
 * page's save reads the EditTexts directly, so these fields never change after onCreate.
 */
private String chargetext,temptext,listThemePref2x1;

/**
 * Package and activity names picked in the app-list dialog for each tap area. An empty string is
 * the load default and means nothing has been picked.
 */
private String cbLeftTapPkgName2x1,cbLeftTapActName2x1,cbRightTapPkgName2x1,cbRightTapActName2x1,cbRightTapPkgNameTB2x1,cbRightTapActNameTB2x1;
private String cbLeftTapPkgNameCB2x1,cbLeftTapActNameCB2x1;

/**
 * Built by getAppList over the launcher activities; the item-click handlers read the tapped
 * ResolveInfo from it by position.
 */
private ArrayAdapter adapter;
private ListView appListView;
ListView themeListView;
private EditText editchargetext,edittemptext;
/**
 * In-memory checkbox states: flipped by the row click handlers in setCheckBoxes and committed by
 * showPage on the matching Done.
 */
private boolean checkboxtempTypePref2x1,checkboxShowChargingPref2x1,checkboxShowIconPref2x1,checkboxEnableHorLine2x1;
private boolean checkboxShowHealthPref2x1,checkboxShowVoltagePref2x1;
private boolean checkboxEnableGlobalTxtColorPref2x1,enableright2x1;

/**
 * Clickable rows that act as checkboxes; each row's image is swapped by changeCheckBox rather than
 * by a real CheckBox widget.
 */
TableRow tbCheckboxtempTypePref2x1,tbCheckboxShowChargingPref2x1,tbCheckboxShowIconPref2x1,tbcheckboxShowHealthPref2x1,tbcheckboxShowVoltagePref2x1,tbcheckboxEnableHorLine2x1,tbcheckboxEnableGlobalTxtColorPref2x1,tbcheckboxEnableDefaultLauncherPref2x1;
/**
 * Static, so when the launching intent has no extras the id left by an earlier instance in the
 * same process is kept (0 if none was ever read).
 */
private static int appWidgetId;
SharedPreferences prefs;
private Dialog appListDialog;
/**
 * Only tested for null before opening the app list; this class never assigns it, so getAppList
 * runs on every picker tap.
 */
private static ArrayList results;
Dialog themeDialog;

/**
 * Working ARGB colour ints. Being static they outlive the activity, but onCreate reloads every one
 * from prefs, so stale values never carry over into a new screen. A value of 0 is read by
 * setColorDialogs as "nothing saved".
 */
private static int oldBgColor=0,oldTxtColor=0,oldTxtCTColor=0,oldTxtCBColor=0,oldTxtTTColor=0,oldTxtTBColor=0,oldTxtBHColor=0,oldTxt100Color=0,oldTxt80Color=0,oldTxt60Color=0,oldTxt40Color=0,oldTxt20Color=0,oldLineColor=0;
/**
 * One picker dialog per colour setting, created once in setColorDialogs/loadThemeColor and reused
 * on every tap of its row.
 */
private ColorPickerDialog linecolordialog,bgcolordialog,txtcolordialog,txtcolorctdialog,txtcolorcbdialog,txtcolorttdialog,txtcolortbdialog,txtcolorbhdialog,txtcolor100dialog,txtcolor80dialog,txtcolor60dialog,txtcolor40dialog,txtcolor20dialog;
/**
 * Swatch views whose background shows the current working colour of each setting; the OK handlers
 * and the theme reset repaint them.
 */
TextView verticallinebg2x1,backgroundbg2x1,globaltextbg2x1,lefttoptextbg2x1,leftbottomtextbg2x1,righttoptextbg2x1,rightbottomtextbg2x1,healthtextbg2x1,theme100bg2x1,theme80bg2x1,theme60bg2x1,theme40bg2x1,theme20bg2x1;

@Override
public void onCreate(Bundle savedInstanceState)
 {
   super.onCreate(savedInstanceState);
   setContentView(R.layout.teltato_battery_config2x1);
   
   // getExtras() may be null, for example when the activity is started from a launcher instead of
   // by the widget host.
   Bundle extras = getIntent().getExtras();
   if (extras != null) {
         // Falls back to INVALID_APPWIDGET_ID when the extra is absent from an otherwise non-null
         // bundle.
         appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
       
     }
   
	// Same default SharedPreferences instance that showPage obtains again when saving.
	prefs = PreferenceManager.getDefaultSharedPreferences(BatteryConfiguration2x1.this);
	TableRow aboutScreenPref = (TableRow) findViewById(R.id.about2x1);
	// Built once here; the click handler below only calls show(), and any exception from showing
	// becomes a long toast instead of a crash.
	AlertDialog.Builder aboutbox = new AlertDialog.Builder(this);
	aboutbox.setTitle("关于");
	aboutbox.setIcon(R.drawable.cl_battery_colors32);
	aboutbox.setMessage("示例翻译组 "+"\n\n" + "联系反馈 " + "\n" + "feedback@battery.example.");
	aboutScreenPref.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			try{
			aboutbox.show();
			}catch(Exception e){Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }
		}});

	/** Show check box configuration**/
	checkboxEnableHorLine2x1 = prefs.getBoolean("checkboxEnableHorLine2x1", false);
	// Missing keys fall back to these defaults: icon, health, voltage and the horizontal line off;
	// right side, global text colour, charging and temperature type on.
	checkboxShowIconPref2x1 = prefs.getBoolean("checkboxShowIconPref2x1", false);
	checkboxShowHealthPref2x1 = prefs.getBoolean("checkboxShowHealthPref2x1", false);
	enableright2x1 = prefs.getBoolean("checkboxrightSidePref2x1", true);
	checkboxEnableGlobalTxtColorPref2x1 = prefs.getBoolean("checkboxEnableGlobalTxtColorPref2x1", true);
	checkboxShowChargingPref2x1 = prefs.getBoolean("checkboxShowChargingPref2x1", true);
	checkboxShowVoltagePref2x1 = prefs.getBoolean("checkboxShowVoltagePref2x1", false);
	checkboxtempTypePref2x1 = prefs.getBoolean("checkboxtempTypePref2x1",true);
	/** Color configuration**/
	oldLineColor = prefs.getInt("listColorLinePref2x1",-1);
	oldTxtColor = prefs.getInt("listColorTextPref2x1",-1);
	oldTxtCTColor = prefs.getInt("listColorTextCTPref2x1",-1);
	oldTxtCBColor = prefs.getInt("listColorTextCBPref2x1",-1);
	oldTxtTTColor = prefs.getInt("listColorTextTTPref2x1",-1);
	oldTxtTBColor = prefs.getInt("listColorTextTBPref2x1",-1);
	oldTxtBHColor = prefs.getInt("listColorTextBHPref2x1",-1);
	// These five theme defaults are repeated in the reset-theme OK handler; both places must be
	// changed together to keep "reset" equal to "fresh install".
	oldTxt100Color = prefs.getInt("listColor100Pref2x1",Color.argb(255, 36, 175, 217));
	oldTxt80Color = prefs.getInt("listColor80Pref2x1",Color.argb(255, 90, 196, 19));
	oldTxt60Color = prefs.getInt("listColor60Pref2x1",Color.argb(255, 255, 115, 0));
	oldTxt40Color = prefs.getInt("listColor40Pref2x1",Color.argb(255, 178, 42, 26));
	oldTxt20Color = prefs.getInt("listColor20Pref2x1",Color.argb(255, 255, 193, 35));
	// Alpha 80 of 255 gives roughly 31% opaque black as the default widget background.
	oldBgColor = prefs.getInt("listBgLinePref2x1",Color.argb(80, 0, 0, 0));
	// Theme name stored as a string; only "Dark" and "Light" are ever written by the theme dialog.
	listThemePref2x1 = prefs.getString("listThemePref2x1", "Dark");
	
//Launcher apps right,left panel
	cbRightTapPkgName2x1 = prefs.getString("cbRightTapPkgName2x1","");
	cbRightTapActName2x1 = prefs.getString("cbRightTapActName2x1","");
	cbRightTapPkgNameTB2x1 = prefs.getString("cbRightTapPkgNameTB2x1", "");
	cbRightTapActNameTB2x1 = prefs.getString("cbRightTapActNameTB2x1", "");
	cbLeftTapPkgName2x1 = prefs.getString("cbLeftTapPkgName2x1","");
	cbLeftTapActName2x1 = prefs.getString("cbLeftTapActName2x1", "");
	cbLeftTapPkgNameCB2x1 = prefs.getString("cbLeftTapPkgNameCB2x1", "");
	cbLeftTapActNameCB2x1 = prefs.getString("cbLeftTapActNameCB2x1", "");
	/** Charge and temp text**/
	chargetext = prefs.getString("editChargeTextPref2x1", "CHARGE");
	temptext = prefs.getString("editTempTextPref2x1", "TEMP");
	/** Find check box**/
	tbCheckboxtempTypePref2x1 = (TableRow) findViewById(R.id.checkboxtempTypePref2x1);
	tbCheckboxShowChargingPref2x1  = (TableRow) findViewById(R.id.checkboxShowChargingPref2x1);
	tbCheckboxShowIconPref2x1 = (TableRow) findViewById(R.id.checkboxShowIconPref2x1);
	tbcheckboxShowHealthPref2x1 = (TableRow) findViewById(R.id.checkboxShowHealthPref2x1);
	tbcheckboxShowVoltagePref2x1 = (TableRow) findViewById(R.id.checkboxShowVoltagePref2x1);
	tbcheckboxEnableHorLine2x1 = (TableRow) findViewById(R.id.checkboxEnableHorLine2x1);
	tbcheckboxEnableGlobalTxtColorPref2x1 = (TableRow) findViewById(R.id.checkboxEnableGlobalTxtColorPref2x1);
	tbcheckboxEnableDefaultLauncherPref2x1 = (TableRow) findViewById(R.id.checkboxEnableDefaultLauncherPref2x1);
	
	/**Find EditText **/
	editchargetext = (EditText) findViewById(R.id.editChargeTextPref2x1);
	edittemptext = (EditText) findViewById(R.id.editTempTextPref2x1);
	
	/**Initialize checkboxes**/
	init();
	
	/**ini checkboxes**/
	setCheckBoxes();
	
	/**Set edit text values**/
	setEditText();
	
	/**Set color dialogs**/
	setColorDialogs();
	
	/**Show App List**/
	showAppList();
	

	/**reset the theme colors**/
	TableRow resetThemeScreenPref = (TableRow) findViewById(R.id.resetTheme2x1);
	// Confirmation box for resetting the five battery-level theme colours; exceptions from show()
	// are swallowed silently here.
	final AlertDialog.Builder resetThemebox = new AlertDialog.Builder(this);
	resetThemebox.setTitle("Reset Theme Colors");
	resetThemeScreenPref.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			try{resetThemebox.show();} catch(Exception e){ }
		}});
	resetThemebox.setMessage("你要重置的主题颜色？");
	// OK restores the default theme colours in memory and repaints their swatches only; prefs
	// change when the theme page's Done is pressed, and Cancel on that page leaves the reset
	// colours in memory.
	resetThemebox.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			oldTxt100Color = Color.argb(255, 36, 175, 217);
			oldTxt80Color = Color.argb(255, 90, 196, 19);
			oldTxt60Color = Color.argb(255, 255, 115, 0);
			oldTxt40Color = Color.argb(255, 178,42,26);
			oldTxt20Color = Color.argb(255, 255, 193, 35);
			theme100bg2x1.setBackgroundColor(oldTxt100Color);
			theme80bg2x1.setBackgroundColor(oldTxt80Color);
			theme60bg2x1.setBackgroundColor(oldTxt60Color);
			theme40bg2x1.setBackgroundColor(oldTxt40Color);
			theme20bg2x1.setBackgroundColor(oldTxt20Color);
		}});
	// Negative button just lets the dialog close; no state is touched.
	resetThemebox.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			return;
		}});
	
	// Each of these rows opens one sub-page by name; showPage hides every other page.
	TableRow showDisplaySettings2x1 = (TableRow) findViewById(R.id.showDisplaySettings2x1);
	showDisplaySettings2x1.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){showPage("displaySettings","");}});
	
	TableRow showTextSettings2x1 = (TableRow) findViewById(R.id.showTextSettings2x1);
	showTextSettings2x1.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){showPage("textSettings","");}});
	
	TableRow showLauncherSettings2x1 = (TableRow) findViewById(R.id.showLauncherSettings2x1);
	showLauncherSettings2x1.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){showPage("launcherSettings","");}});
	
	TableRow showThemeSettings2x1 = (TableRow) findViewById(R.id.showThemeSettings2x1);
	showThemeSettings2x1.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){showPage("themeSettings","");}});
	
    // Each Done passes page "done" plus the page it belongs to, so showPage saves only that page's
    // keys before returning to the main page.
    LinearLayout firstPageDone2x1 = (LinearLayout) findViewById(R.id.firstPageDone2x1);
	firstPageDone2x1.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){showPage("done","mainPage");}});

   LinearLayout secondPageDone2x1 = (LinearLayout) findViewById(R.id.secondPageDone2x1);
   secondPageDone2x1.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){showPage("done","displaySettings");}});

LinearLayout thirdPageDone2x1 = (LinearLayout) findViewById(R.id.thirdPageDone2x1);
thirdPageDone2x1.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){showPage("done","textSettings");}});

LinearLayout fourthPageDone2x1 = (LinearLayout) findViewById(R.id.fourthPageDone2x1);
fourthPageDone2x1.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){showPage("done","launcherSettings");}});

LinearLayout fifthPageDone2x1 = (LinearLayout) findViewById(R.id.fifthPageDone2x1);
fifthPageDone2x1.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){showPage("done","themeSettings");}});

/**cancel**/
LinearLayout firstPageCancel2x1 = (LinearLayout) findViewById(R.id.firstPageCancel2x1);
firstPageCancel2x1.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){showPage("cancel","mainPageCancel");}});

LinearLayout secondPageCancel2x1 = (LinearLayout) findViewById(R.id.secondPageCancel2x1);
secondPageCancel2x1.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){showPage("cancel","");}});

LinearLayout thirdPageCancel2x1 = (LinearLayout) findViewById(R.id.thirdPageCancel2x1);
thirdPageCancel2x1.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){showPage("cancel","");}});

LinearLayout fourthPageCancel2x1 = (LinearLayout) findViewById(R.id.fourthPageCancel2x1);
fourthPageCancel2x1.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){showPage("cancel","");}});

LinearLayout fifthPageCancel2x1 = (LinearLayout) findViewById(R.id.fifthPageCancel2x1);
fifthPageCancel2x1.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){showPage("cancel","");}});

}

/****Initialize checkbox image*********/
private void init(){
	changeCheckBox(checkboxtempTypePref2x1, R.id.imgCheckboxtempTypePref2x1);
	changeCheckBox(checkboxShowChargingPref2x1, R.id.imgCheckboxShowChargingPref2x1);
	changeCheckBox(checkboxShowIconPref2x1, R.id.imgCheckboxShowIconPref2x1);
	changeCheckBox(checkboxShowHealthPref2x1, R.id.imgcheckboxShowHealthPref2x1);
	changeCheckBox(checkboxShowVoltagePref2x1, R.id.imgcheckboxShowVoltagePref2x1);
	changeCheckBox(checkboxEnableHorLine2x1, R.id.imgcheckboxEnableHorLine2x1);
	changeCheckBox(checkboxEnableGlobalTxtColorPref2x1, R.id.imgcheckboxEnableGlobalTxtColorPref2x1);
	changeCheckBox(enableright2x1, R.id.imgcheckboxrightSidePref2x1);
	//health and voltage rows follow the icon checkbox
	enableDisable(checkboxShowIconPref2x1,checkboxShowHealthPref2x1,R.id.checkboxShowHealthPref2x1,R.id.disablecheckboxShowHealthPref2x1,R.id.imgcheckboxShowHealthPref2x1,R.id.imgdisabledShowHealthPref2x1);
	enableDisable(checkboxShowIconPref2x1,checkboxShowVoltagePref2x1,R.id.checkboxShowVoltagePref2x1,R.id.disablecheckboxShowVoltagePref2x1,R.id.imgcheckboxShowVoltagePref2x1,R.id.imgdisabledShowVoltagePref2x1);
	
	// With global text colour on, only the single global picker is live and the per-part pickers
	// appear greyed; off reverses this.
	enableDisableColors(checkboxEnableGlobalTxtColorPref2x1);
	// enableright2x1 drives the default-launcher checkbox image and whether the left/right app
	// picker rows are live.
	enableDisableLauncher(enableright2x1);
	
}
/************Set Edit Text******************/
private void setEditText(){
	editchargetext.setText(chargetext);
	edittemptext.setText(temptext);
}
	
/***Initialize check boxes*************/
  private void setCheckBoxes(){

	/**temperature type**/
	tbCheckboxtempTypePref2x1.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){checkboxtempTypePref2x1 = !checkboxtempTypePref2x1;changeCheckBox(checkboxtempTypePref2x1, R.id.imgCheckboxtempTypePref2x1);}});
	
	/**show charging **/
	tbCheckboxShowChargingPref2x1.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){checkboxShowChargingPref2x1 = !checkboxShowChargingPref2x1;changeCheckBox(checkboxShowChargingPref2x1, R.id.imgCheckboxShowChargingPref2x1);}});
	
	/**Show icon**/
	tbCheckboxShowIconPref2x1.setOnClickListener(new View.OnClickListener(){
		// Turning the icon off hides the live health and voltage rows and shows greyed copies that
		// keep their checked state, so the health and voltage flags survive the toggle.
		public void onClick(View v){checkboxShowIconPref2x1 = !checkboxShowIconPref2x1;changeCheckBox(checkboxShowIconPref2x1, R.id.imgCheckboxShowIconPref2x1);
		//health and voltage rows follow the icon checkbox
		enableDisable(checkboxShowIconPref2x1,checkboxShowHealthPref2x1,R.id.checkboxShowHealthPref2x1,R.id.disablecheckboxShowHealthPref2x1,R.id.imgcheckboxShowHealthPref2x1,R.id.imgdisabledShowHealthPref2x1);
		enableDisable(checkboxShowIconPref2x1,checkboxShowVoltagePref2x1,R.id.checkboxShowVoltagePref2x1,R.id.disablecheckboxShowVoltagePref2x1,R.id.imgcheckboxShowVoltagePref2x1,R.id.imgdisabledShowVoltagePref2x1);
		}});
	
	//checkbox show health
	tbcheckboxShowHealthPref2x1.setOnClickListener(new View.OnClickListener(){
		// Health and voltage cannot both be turned on by tapping: e.g. voltage true, tap health,
		// health becomes true and voltage becomes !true = false. Turning health off leaves voltage
		// as it was.
		public void onClick(View v){checkboxShowHealthPref2x1 = !checkboxShowHealthPref2x1;changeCheckBox(checkboxShowHealthPref2x1, R.id.imgcheckboxShowHealthPref2x1);
		if(checkboxShowHealthPref2x1){checkboxShowVoltagePref2x1=!checkboxShowHealthPref2x1 ; changeCheckBox(checkboxShowVoltagePref2x1, R.id.imgcheckboxShowVoltagePref2x1);}}});
	
	//checkbox show volt
		tbcheckboxShowVoltagePref2x1.setOnClickListener(new View.OnClickListener(){
			// Mirror of the health rule: switching voltage on forces health off; switching voltage
			// off leaves health untouched.
			public void onClick(View v){checkboxShowVoltagePref2x1 = !checkboxShowVoltagePref2x1;changeCheckBox(checkboxShowVoltagePref2x1, R.id.imgcheckboxShowVoltagePref2x1);
			if(checkboxShowVoltagePref2x1){checkboxShowHealthPref2x1=!checkboxShowVoltagePref2x1 ; changeCheckBox(checkboxShowHealthPref2x1, R.id.imgcheckboxShowHealthPref2x1);}}});
	
	//checkboxEnableHorLine2x1 checkbox
	tbcheckboxEnableHorLine2x1.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){checkboxEnableHorLine2x1 = !checkboxEnableHorLine2x1;changeCheckBox(checkboxEnableHorLine2x1, R.id.imgcheckboxEnableHorLine2x1);}});
	
	//checkboxEnableGlobalTxtColorPref2x1 checkbox
		tbcheckboxEnableGlobalTxtColorPref2x1.setOnClickListener(new View.OnClickListener(){
			// Redraws the checkbox, then swaps which colour rows are live so the visible pickers
			// match the new flag.
			public void onClick(View v){checkboxEnableGlobalTxtColorPref2x1 = !checkboxEnableGlobalTxtColorPref2x1;changeCheckBox(checkboxEnableGlobalTxtColorPref2x1, R.id.imgcheckboxEnableGlobalTxtColorPref2x1);enableDisableColors(checkboxEnableGlobalTxtColorPref2x1);}});
		
	// enable or disable default list button
		tbcheckboxEnableDefaultLauncherPref2x1.setOnClickListener(new View.OnClickListener(){
			// When the default launcher is checked the custom left/right app pickers are replaced
			// by greyed rows; unchecking restores them.
			public void onClick(View v){enableright2x1 = !enableright2x1;changeCheckBox(enableright2x1, R.id.imgcheckboxrightSidePref2x1);enableDisableLauncher(enableright2x1);}});
		

	
}
/****Enable or disable check box or not ********/
private void enableDisable(boolean enable,boolean flag,int enabled,int disabled,int enableCheck,int disabledCheck){
	ImageView enabledImgView = (ImageView) findViewById(enableCheck);
	ImageView disabledImgView = (ImageView) findViewById(disabledCheck);
	TableRow enabledRow = (TableRow) findViewById(enabled);
	TableRow disabledRow = (TableRow) findViewById(disabled);
	    if (enable){
	    	enabledRow.setVisibility(TableRow.VISIBLE);
	    	disabledRow.setVisibility(TableRow.GONE);
			if ( flag ) {
				enabledImgView.setImageResource(R.drawable.checkboxchecked);
			}else {
				enabledImgView.setImageResource(R.drawable.checkboxunchecked);
			}
		}else{
			enabledRow.setVisibility(TableRow.GONE);
			disabledRow.setVisibility(TableRow.VISIBLE);
			if ( flag ) {
				disabledImgView.setImageResource(R.drawable.disabledchecked);
			}else {
				disabledImgView.setImageResource(R.drawable.disabledunchecked);
			}
		}

}

/**
 * Always makes exactly one of the two global-colour rows visible and, for each of the five
 * per-part colours, exactly one of its live or greyed rows, so the user never sees both versions
 * of a setting.
 */
private void enableDisableColors(boolean enable){
		    if (enable){
		    	findViewById(R.id.listColorTextPref2x1).setVisibility(TableRow.VISIBLE);
		    	
		    	//disable Objects
		    	findViewById(R.id.disabledlistColorTextCTPref2x1).setVisibility(TableRow.VISIBLE);
		    	findViewById(R.id.disabledlistColorTextCBPref2x1).setVisibility(TableRow.VISIBLE);
		    	findViewById(R.id.disabledlistColorTextTTPref2x1).setVisibility(TableRow.VISIBLE);
		    	findViewById(R.id.disabledlistColorTextTBPref2x1).setVisibility(TableRow.VISIBLE);
		    	findViewById(R.id.disabledlistColorTextBHPref2x1).setVisibility(TableRow.VISIBLE);
		    	
		    	findViewById(R.id.disabledlistColorTextPref2x1).setVisibility(TableRow.GONE);
		    	findViewById(R.id.listColorTextCTPref2x1).setVisibility(TableRow.GONE);
				findViewById(R.id.listColorTextCBPref2x1).setVisibility(TableRow.GONE);
				findViewById(R.id.listColorTextTTPref2x1).setVisibility(TableRow.GONE);
				findViewById(R.id.listColorTextTBPref2x1).setVisibility(TableRow.GONE);
				findViewById(R.id.listColorTextBHPref2x1).setVisibility(TableRow.GONE);
			}else{
				findViewById(R.id.listColorTextPref2x1).setVisibility(TableRow.GONE);
				
				//disable Objects
		    	findViewById(R.id.disabledlistColorTextCTPref2x1).setVisibility(TableRow.GONE);
		    	findViewById(R.id.disabledlistColorTextCBPref2x1).setVisibility(TableRow.GONE);
		    	findViewById(R.id.disabledlistColorTextTTPref2x1).setVisibility(TableRow.GONE);
		    	findViewById(R.id.disabledlistColorTextTBPref2x1).setVisibility(TableRow.GONE);
		    	findViewById(R.id.disabledlistColorTextBHPref2x1).setVisibility(TableRow.GONE);
		    	
		    	findViewById(R.id.disabledlistColorTextPref2x1).setVisibility(TableRow.VISIBLE);
				findViewById(R.id.listColorTextCTPref2x1).setVisibility(TableRow.VISIBLE);
				findViewById(R.id.listColorTextCBPref2x1).setVisibility(TableRow.VISIBLE);
				findViewById(R.id.listColorTextTTPref2x1).setVisibility(TableRow.VISIBLE);
				findViewById(R.id.listColorTextTBPref2x1).setVisibility(TableRow.VISIBLE);
				findViewById(R.id.listColorTextBHPref2x1).setVisibility(TableRow.VISIBLE);
			}

}
// enable or disable default list button
private void enableDisableLauncher(boolean enable){
	
if ( enable) {
	findViewById(R.id.disabledappleftlist2x1).setVisibility(TableRow.VISIBLE);
	findViewById(R.id.disabledapprightlist2x1).setVisibility(TableRow.VISIBLE);
	
	findViewById(R.id.appleftlist2x1).setVisibility(TableRow.GONE);
	findViewById(R.id.apprightlist2x1).setVisibility(TableRow.GONE);
	
}else {
	findViewById(R.id.disabledappleftlist2x1).setVisibility(TableRow.GONE);
	findViewById(R.id.disabledapprightlist2x1).setVisibility(TableRow.GONE);
	
	findViewById(R.id.appleftlist2x1).setVisibility(TableRow.VISIBLE);
	findViewById(R.id.apprightlist2x1).setVisibility(TableRow.VISIBLE);
}
	
}

/**when check box press we check image of that check box**/
private void changeCheckBox(boolean flag,int id){
	ImageView imgView = (ImageView) findViewById(id);
	if ( flag ) 
	{imgView.setImageResource(R.drawable.checkboxchecked);}
	else 
	{imgView.setImageResource(R.drawable.checkboxunchecked);}
}

/**
 * page names a sub-page to show, or "done"/"cancel". For those two, donePage says which page's
 * settings to commit: "mainPage", "displaySettings", "textSettings", "launcherSettings",
 * "themeSettings", or "mainPageCancel" to close. Any other combination, such as cancel with an
 * empty donePage, just returns to the first page. Names are compared ignoring case.
 */
private void showPage(String page,String donePage){
	if(page.equalsIgnoreCase("displaySettings")){
		findViewById(R.id.firstPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.secondPage2x1).setVisibility(LinearLayout.VISIBLE);
		findViewById(R.id.thirdPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.fourthPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.fifthPage2x1).setVisibility(LinearLayout.GONE);
		
	}else if(page.equalsIgnoreCase("textSettings")){
		
		findViewById(R.id.firstPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.secondPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.thirdPage2x1).setVisibility(LinearLayout.VISIBLE);
		findViewById(R.id.fourthPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.fifthPage2x1).setVisibility(LinearLayout.GONE);
	}else if(page.equalsIgnoreCase("launcherSettings")){
		
		findViewById(R.id.firstPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.secondPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.thirdPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.fourthPage2x1).setVisibility(LinearLayout.VISIBLE);
		findViewById(R.id.fifthPage2x1).setVisibility(LinearLayout.GONE);
	}else if(page.equalsIgnoreCase("themeSettings")){
		
		findViewById(R.id.firstPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.secondPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.thirdPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.fourthPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.fifthPage2x1).setVisibility(LinearLayout.VISIBLE);
	}else if(page.equalsIgnoreCase("done")||page.equalsIgnoreCase("cancel")){
		// finish() does not return early; the method still falls through to reset page visibility,
		// which is harmless on a closing activity.
		if(donePage.equalsIgnoreCase("mainPageCancel")){
			finish();
		}
		// The main page owns only the temperature type, the vertical line colour and the
		// background colour.
		if(donePage.equalsIgnoreCase("mainPage")){
			/**** save main page settings *****/
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			Editor editor = prefs.edit();
			editor.putBoolean("checkboxtempTypePref2x1", checkboxtempTypePref2x1);
			editor.putInt("listColorLinePref2x1",oldLineColor);//Vertical Line
			editor.putInt("listBgLinePref2x1", oldBgColor);
			// commit() writes synchronously, so the values are on disk before the update broadcast
			// below is sent.
			editor.commit();
			//apply changes
				if (AppWidgetManager.ACTION_APPWIDGET_CONFIGURE.equals(getIntent().getAction())) 
				 {  
				  Intent result = new Intent();  
				  result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId); 
				  setResult(RESULT_OK, result);
				  // Explicit broadcast to the provider with action "test2x1" and the widget id so
				  // it can redraw with the just-committed preferences.
				  Intent update = new Intent(this,TeltatoBatteryProvider2x1.class );
				  update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);update.setAction("test2x1"); 
				  sendBroadcast(update);
				  finish(); 
				 }
		}
		// Display page settings; the health/voltage exclusivity is already enforced in memory by
		// the click handlers before this point.
		if(donePage.equalsIgnoreCase("displaySettings")){
			/**** save display settings *****/
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			Editor editor = prefs.edit();
			editor.putBoolean("checkboxShowChargingPref2x1", checkboxShowChargingPref2x1);
			editor.putBoolean("checkboxShowIconPref2x1", checkboxShowIconPref2x1);
			editor.putBoolean("checkboxShowHealthPref2x1", checkboxShowHealthPref2x1);
			editor.putBoolean("checkboxShowVoltagePref2x1", checkboxShowVoltagePref2x1);
			editor.putBoolean("checkboxEnableHorLine2x1", checkboxEnableHorLine2x1);
			editor.commit();
		}
		// Global-colour flag, all six text colours and the two label strings are saved together,
		// whatever the global flag is.
		if(donePage.equalsIgnoreCase("textSettings")){
			/**** save text settings *****/
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			Editor editor = prefs.edit();
			editor.putBoolean("checkboxEnableGlobalTxtColorPref2x1", checkboxEnableGlobalTxtColorPref2x1);
			editor.putInt("listColorTextPref2x1",oldTxtColor);
			editor.putInt("listColorTextCTPref2x1",oldTxtCTColor);
			editor.putInt("listColorTextCBPref2x1",oldTxtCBColor);
			editor.putInt("listColorTextTTPref2x1",oldTxtTTColor);
			editor.putInt("listColorTextTBPref2x1",oldTxtTBColor);
			editor.putInt("listColorTextBHPref2x1",oldTxtBHColor);
			
			/**** charge and temp text *****/
			editor.putString("editChargeTextPref2x1",editchargetext.getText().toString());
			editor.putString("editTempTextPref2x1", edittemptext.getText().toString());
			editor.commit();
		}
		
		
		// The default-launcher flag plus the four picked package/activity pairs are committed
		// together; unpicked pairs are stored as the empty strings loaded at start.
		if(donePage.equalsIgnoreCase("launcherSettings")){
			/**** save launcher settings *****/
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			Editor editor = prefs.edit();
			editor.putBoolean("checkboxrightSidePref2x1", enableright2x1);
			editor.putBoolean("checkboxleftSidePref2x1", enableright2x1);
			editor.putString("cbLeftTapPkgName2x1", cbLeftTapPkgName2x1);
			editor.putString("cbLeftTapActName2x1", cbLeftTapActName2x1);
			editor.putString("cbRightTapPkgName2x1", cbRightTapPkgName2x1);
			editor.putString("cbRightTapActName2x1", cbRightTapActName2x1);
			editor.putString("cbLeftTapPkgNameCB2x1", cbLeftTapPkgNameCB2x1);
			editor.putString("cbLeftTapActNameCB2x1", cbLeftTapActNameCB2x1);
			editor.putString("cbRightTapPkgNameTB2x1", cbRightTapPkgNameTB2x1);
			editor.putString("cbRightTapActNameTB2x1", cbRightTapActNameTB2x1);
			editor.commit();
		}
		
		// Theme name plus the five level colours, including any values set by the reset-theme
		// dialog.
		if(donePage.equalsIgnoreCase("themeSettings")){
			/**** save theme settings *****/
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			Editor editor = prefs.edit();
			editor.putString("listThemePref2x1", listThemePref2x1);
			editor.putInt("listColor100Pref2x1",oldTxt100Color);
			editor.putInt("listColor80Pref2x1",oldTxt80Color);
			editor.putInt("listColor60Pref2x1",oldTxt60Color);
			editor.putInt("listColor40Pref2x1",oldTxt40Color);
			editor.putInt("listColor20Pref2x1",oldTxt20Color);
			editor.commit();
		}
		// Every done or cancel ends on the first page with the other four hidden.
		findViewById(R.id.firstPage2x1).setVisibility(LinearLayout.VISIBLE);
		findViewById(R.id.secondPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.thirdPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.fourthPage2x1).setVisibility(LinearLayout.GONE);
		findViewById(R.id.fifthPage2x1).setVisibility(LinearLayout.GONE);
		
		
	}
}
/*** set all the color dialogs***/
private void setColorDialogs(){
	TableRow listColorLinePref2x1 = (TableRow) findViewById(R.id.listColorLinePref2x1);
	verticallinebg2x1 = (TextView) findViewById(R.id.verticallinebg2x1);
	backgroundbg2x1 = (TextView) findViewById(R.id.backgroundbg2x1);
	globaltextbg2x1 = (TextView) findViewById(R.id.globaltextbg2x1);
	
	lefttoptextbg2x1 = (TextView) findViewById(R.id.lefttoptextbg2x1);
	leftbottomtextbg2x1 = (TextView) findViewById(R.id.leftbottomtextbg2x1);
	righttoptextbg2x1 = (TextView) findViewById(R.id.righttoptextbg2x1);
	rightbottomtextbg2x1 = (TextView) findViewById(R.id.rightbottomtextbg2x1);
	healthtextbg2x1 = (TextView) findViewById(R.id.healthtextbg2x1);
	
	theme100bg2x1 = (TextView) findViewById(R.id.theme100bg2x1);
	theme80bg2x1 = (TextView) findViewById(R.id.theme80bg2x1);
	theme60bg2x1 = (TextView) findViewById(R.id.theme60bg2x1);
	theme40bg2x1 = (TextView) findViewById(R.id.theme40bg2x1);
	theme20bg2x1 = (TextView) findViewById(R.id.theme20bg2x1);
	//Vertical line color line
	if(linecolordialog == null) {
		linecolordialog = new ColorPickerDialog(this,Color.BLACK);
		if(oldLineColor != 0) {
			linecolordialog.mOldColor.setColor(oldLineColor);
			linecolordialog.setUp(oldLineColor);
			verticallinebg2x1.setBackgroundColor(oldLineColor);
		}
	}

	// OK and Cancel listeners are reattached on every tap before show(); each OK handler writes
	// only its own colour field and swatch.
	try {listColorLinePref2x1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) { try {
			linecolordialog.setButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				// OK copies the picked colour into the dialog's mOldColor, the working field and
				// the swatch, so reopening the picker starts from the accepted colour.
				linecolordialog.mOldColor.setColor(linecolordialog.getColor());
				oldLineColor = linecolordialog.getColor();
				verticallinebg2x1.setBackgroundColor(oldLineColor);
			}});

		// Cancel changes nothing, so the working colour keeps its last accepted value.
		linecolordialog.setButton2("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {	
		return;}});
		linecolordialog.setAlphaSliderVisible(true);
		linecolordialog.show();
			
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }
	}});}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();}
	
	//Background color line
	TableRow listBgLinePref2x1 = (TableRow) findViewById(R.id.listBgLinePref2x1);
	if(bgcolordialog == null) {
		bgcolordialog = new ColorPickerDialog(this,Color.BLACK);
		if(oldBgColor != 0) {
			bgcolordialog.mOldColor.setColor(oldBgColor);
			bgcolordialog.setUp(oldBgColor);
			backgroundbg2x1.setBackgroundColor(oldBgColor);
		}
	}

	try {
		listBgLinePref2x1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {try {
				bgcolordialog.setAlphaSliderVisible(true);
			bgcolordialog.setButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			bgcolordialog.mOldColor.setColor(bgcolordialog.getColor());
			oldBgColor = bgcolordialog.getColor();
			backgroundbg2x1.setBackgroundColor(oldBgColor);
		}});

		bgcolordialog.setButton2("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
		return;}});
		
		bgcolordialog.show();
	}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }
	}});}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();}

	/***Text view color line **/
	TableRow listColorTextPref2x1 = (TableRow) findViewById(R.id.listColorTextPref2x1);
	if(txtcolordialog == null) {
		txtcolordialog = new ColorPickerDialog(this,Color.WHITE);
		if(oldTxtColor != 0) {
			txtcolordialog.mOldColor.setColor(oldTxtColor);
			txtcolordialog.setUp(oldTxtColor);
			globaltextbg2x1.setBackgroundColor(oldTxtColor);
		}
	}

	try {listColorTextPref2x1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {try {
		txtcolordialog.setButton("确定", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		txtcolordialog.mOldColor.setColor(txtcolordialog.getColor());
		oldTxtColor = txtcolordialog.getColor();
		globaltextbg2x1.setBackgroundColor(oldTxtColor);
		}});

	txtcolordialog.setButton2("取消", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
	return;}});
	txtcolordialog.setAlphaSliderVisible(true);
	txtcolordialog.show();	
	}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();  }
	}});}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }

	/**Text view color charging top**/
	TableRow listColorTextCTPref2x1 = (TableRow) findViewById(R.id.listColorTextCTPref2x1);
	if(txtcolorctdialog == null) {
		txtcolorctdialog = new ColorPickerDialog(this,Color.WHITE);
		if(oldTxtCTColor != 0) {
			txtcolorctdialog.mOldColor.setColor(oldTxtCTColor);
			txtcolorctdialog.setUp(oldTxtCTColor);
			lefttoptextbg2x1.setBackgroundColor(oldTxtCTColor);
		}
	}

	try {
		listColorTextCTPref2x1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {try {
				txtcolorctdialog.setButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						txtcolorctdialog.mOldColor.setColor(txtcolorctdialog.getColor());
							oldTxtCTColor = txtcolorctdialog.getColor();
							lefttoptextbg2x1.setBackgroundColor(oldTxtCTColor);
						}});
						 txtcolorctdialog.setButton2("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							return; }});
							txtcolorctdialog.setAlphaSliderVisible(true);
							txtcolorctdialog.show();
					}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); } }});}
		catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();}
		
		/**Text view color charging bottom**/
		TableRow listColorTextCBPref2x1 = (TableRow) findViewById(R.id.listColorTextCBPref2x1);
		if(txtcolorcbdialog == null) {
			txtcolorcbdialog = new ColorPickerDialog(this,Color.WHITE);
			if(oldTxtCBColor != 0) {
				txtcolorcbdialog.mOldColor.setColor(oldTxtCBColor);
				txtcolorcbdialog.setUp(oldTxtCBColor);
				leftbottomtextbg2x1.setBackgroundColor(oldTxtCBColor);
			}
		}

		try {
			listColorTextCBPref2x1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {try {
				txtcolorcbdialog.setButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				txtcolorcbdialog.mOldColor.setColor(txtcolorcbdialog.getColor());
				oldTxtCBColor = txtcolorcbdialog.getColor();
				leftbottomtextbg2x1.setBackgroundColor(oldTxtCBColor);
	}});

		txtcolorcbdialog.setButton2("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
		return;}});
		txtcolorcbdialog.setAlphaSliderVisible(true);
		txtcolorcbdialog.show();
		 }catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();  }
	}});}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }

	
		/**Text view color time top**/
		TableRow listColorTextTTPref2x1 = (TableRow) findViewById(R.id.listColorTextTTPref2x1);
		if(txtcolorttdialog == null) {
			txtcolorttdialog = new ColorPickerDialog(this,Color.WHITE);
			if(oldTxtTTColor != 0) {
				txtcolorttdialog.mOldColor.setColor(oldTxtTTColor);
				txtcolorttdialog.setUp(oldTxtTTColor);
				righttoptextbg2x1.setBackgroundColor(oldTxtTTColor);
			}
		}

		try { listColorTextTTPref2x1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
			try {
			txtcolorttdialog.setButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			txtcolorttdialog.mOldColor.setColor(txtcolorttdialog.getColor());
			oldTxtTTColor = txtcolorttdialog.getColor();
			righttoptextbg2x1.setBackgroundColor(oldTxtTTColor);
	}});

	txtcolorttdialog.setButton2("取消", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
	return;}});
	txtcolorttdialog.setAlphaSliderVisible(true);
	txtcolorttdialog.show();	
	}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();  }
	}});

		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }

	
			/**Text view time bottom**/
			TableRow listColorTextTBPref2x1 = (TableRow) findViewById(R.id.listColorTextTBPref2x1);
			if(txtcolortbdialog == null) {
				txtcolortbdialog = new ColorPickerDialog(this,Color.WHITE);
				if(oldTxtTBColor != 0) {
					txtcolortbdialog.mOldColor.setColor(oldTxtTBColor);
					txtcolortbdialog.setUp(oldTxtTBColor);
					rightbottomtextbg2x1.setBackgroundColor(oldTxtTBColor);
				}
			}

			try {listColorTextTBPref2x1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {try {
				txtcolortbdialog.setButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				txtcolortbdialog.mOldColor.setColor(txtcolortbdialog.getColor());
				oldTxtTBColor = txtcolortbdialog.getColor();
				rightbottomtextbg2x1.setBackgroundColor(oldTxtTBColor);
	}});

	txtcolortbdialog.setButton2("取消", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
	return;}});
	txtcolortbdialog.setAlphaSliderVisible(true);
	txtcolortbdialog.show();	
	}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }
	}});}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }

	
			/** Text view color battery helth**/
			TableRow listColorTextBHPref2x1 = (TableRow) findViewById(R.id.listColorTextBHPref2x1);
			if(txtcolorbhdialog == null) {
				txtcolorbhdialog = new ColorPickerDialog(this,Color.WHITE);
				if(oldTxtBHColor != 0) {
					txtcolorbhdialog.mOldColor.setColor(oldTxtBHColor);
					txtcolorbhdialog.setUp(oldTxtBHColor);
					healthtextbg2x1.setBackgroundColor(oldTxtBHColor);
				}
			}

			try {listColorTextBHPref2x1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {try {
				txtcolorbhdialog.setButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				txtcolorbhdialog.mOldColor.setColor(txtcolorbhdialog.getColor());
				oldTxtBHColor = txtcolorbhdialog.getColor();
				healthtextbg2x1.setBackgroundColor(oldTxtBHColor);
	}});

	txtcolorbhdialog.setButton2("取消", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
	return;}});
	txtcolorbhdialog.setAlphaSliderVisible(true);
	txtcolorbhdialog.show();	
	}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();  }
	}});
			}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();}
	
	/**Load all the saved theme color**/
			loadThemeColor();
	
}
/**
 * Sets up the five battery-level colour pickers with the same lazy-create, seed-if-non-zero and
 * OK/Cancel pattern as the text colours, each writing its own oldTxtNNColor field and theme
 * swatch.
 */
private void loadThemeColor(){
	//Text view 100% color
		TableRow listColorText100Pref2x1 = (TableRow) findViewById(R.id.listColor100Pref2x1);
		if(txtcolor100dialog == null) {
			// Only the 100% picker is built with its theme default colour; the others start white,
			// which is overridden straight away because their loaded values are never 0.
			txtcolor100dialog = new ColorPickerDialog(this,Color.argb(255, 36, 175, 217));
			if(oldTxt100Color != 0) {
				txtcolor100dialog.mOldColor.setColor(oldTxt100Color);
				txtcolor100dialog.setUp(oldTxt100Color);
				theme100bg2x1.setBackgroundColor(oldTxt100Color);
			}
		}

		try {
			listColorText100Pref2x1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v){
				try {
				txtcolor100dialog.setButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				txtcolor100dialog.mOldColor.setColor(txtcolor100dialog.getColor());
				oldTxt100Color = txtcolor100dialog.getColor();
				theme100bg2x1.setBackgroundColor(oldTxt100Color);
	}});

	txtcolor100dialog.setButton2("取消", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
	return;}});
	txtcolor100dialog.setAlphaSliderVisible(true);
	txtcolor100dialog.show();	
	}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();  }
	}});
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();}
		
		//Text view 80%
		TableRow listColorText80Pref2x1 = (TableRow) findViewById(R.id.listColor80Pref2x1);
		if(txtcolor80dialog == null) {
			txtcolor80dialog = new ColorPickerDialog(this,Color.WHITE);
			if(oldTxt80Color != 0) {
				txtcolor80dialog.mOldColor.setColor(oldTxt80Color);
				txtcolor80dialog.setUp(oldTxt80Color);
				theme80bg2x1.setBackgroundColor(oldTxt80Color);
			}
		}

		try {
			listColorText80Pref2x1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				try {
				txtcolor80dialog.setButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				txtcolor80dialog.mOldColor.setColor(txtcolor80dialog.getColor());
				oldTxt80Color = txtcolor80dialog.getColor();
				theme80bg2x1.setBackgroundColor(oldTxt80Color);
	}});

	txtcolor80dialog.setButton2("取消", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
	return;}});
	txtcolor80dialog.setAlphaSliderVisible(true);
	txtcolor80dialog.show();	
	}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();  }
	}});
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();}

		//Text view 60%
		TableRow listColorText60Pref2x1 = (TableRow) findViewById(R.id.listColor60Pref2x1);
		if(txtcolor60dialog == null) {
			txtcolor60dialog = new ColorPickerDialog(this,Color.WHITE);
			if(oldTxt60Color != 0) {
				txtcolor60dialog.mOldColor.setColor(oldTxt60Color);
				txtcolor60dialog.setUp(oldTxt60Color);
				theme60bg2x1.setBackgroundColor(oldTxt60Color);
			}
		}

		try {
			listColorText60Pref2x1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {try {
				txtcolor60dialog.setButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				txtcolor60dialog.mOldColor.setColor(txtcolor60dialog.getColor());
				oldTxt60Color = txtcolor60dialog.getColor();
				theme60bg2x1.setBackgroundColor(oldTxt60Color);

	}});

	txtcolor60dialog.setButton2("取消", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
	return;}});
	txtcolor60dialog.setAlphaSliderVisible(true);
	txtcolor60dialog.show();	
	}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();  }
	}});
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();}
		
		//Text view 40%
		TableRow listColorText40Pref2x1 = (TableRow) findViewById(R.id.listColor40Pref2x1);
		if(txtcolor40dialog == null) {
			txtcolor40dialog = new ColorPickerDialog(this,Color.WHITE);
			if(oldTxt40Color != 0) {
				txtcolor40dialog.mOldColor.setColor(oldTxt40Color);
				txtcolor40dialog.setUp(oldTxt40Color);
				theme40bg2x1.setBackgroundColor(oldTxt40Color);

			}
		}

		try {
			listColorText40Pref2x1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { try {
				txtcolor40dialog.setButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				txtcolor40dialog.mOldColor.setColor(txtcolor40dialog.getColor());
				oldTxt40Color = txtcolor40dialog.getColor();
				theme40bg2x1.setBackgroundColor(oldTxt40Color);
	}});

	txtcolor40dialog.setButton2("取消", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
	return;}});
	txtcolor40dialog.setAlphaSliderVisible(true);
	txtcolor40dialog.show();	
	}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();  }
	}});
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();}
		
		//Text view 20%
		TableRow listColorText20Pref2x1 = (TableRow) findViewById(R.id.listColor20Pref2x1);
		if(txtcolor20dialog == null) {
			txtcolor20dialog = new ColorPickerDialog(this,Color.WHITE);
			if(oldTxt20Color != 0) {
				txtcolor20dialog.mOldColor.setColor(oldTxt20Color);
				txtcolor20dialog.setUp(oldTxt20Color);
				theme20bg2x1.setBackgroundColor(oldTxt20Color);
			}
		}

		try {
			listColorText20Pref2x1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) 
				{ try {
					txtcolor20dialog.setButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				txtcolor20dialog.mOldColor.setColor(txtcolor20dialog.getColor());
				oldTxt20Color = txtcolor20dialog.getColor();
				theme20bg2x1.setBackgroundColor(oldTxt20Color);
	}});

	txtcolor20dialog.setButton2("取消", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
	return;}});
	txtcolor20dialog.setAlphaSliderVisible(true);
	txtcolor20dialog.show();	
	}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();  }
	}});
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show();}
	
	
}
/**Show App list**/
private void showAppList(){
	TableRow appLeftListCTPref = (TableRow) findViewById(R.id.appleftlist2x1);
	TableRow appRightListTTPref = (TableRow) findViewById(R.id.apprightlist2x1);
	TableRow appLeftListCBPref = (TableRow) findViewById(R.id.appleftlistCB2x1);
	TableRow appRightListTBPref = (TableRow) findViewById(R.id.apprightlistTB2x1);

	// Created once per activity and reused; the content view is set inside getAppList rather than
	// here.
	appListDialog = new Dialog(this);
	appListDialog.setTitle("应用列表");
	themeDialog = new Dialog(this);
	themeDialog.setTitle("Select Theme");
	//charging top
	appLeftListCTPref.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {try {
			// Loads the launcher app list into the dialog. If that fails, appListView stays null
			// and the listener call below throws into the catch, which shows a toast.
			if(results == null) {
				getAppList();
			}
			// make dialog set on the top
		appListDialog.show();
			/** Store the app the user picks **/
			appListView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					try {
												
						// Adapter items are the ResolveInfo entries from queryIntentActivities, so
						// the position maps directly to the tapped launcher activity.
						ResolveInfo launchable = (ResolveInfo) adapter.getItem(position);
						ActivityInfo activity = launchable.activityInfo;
						// The package comes from the activity's ApplicationInfo and the activity
						// class name from ActivityInfo.name; together they identify the component
						// to launch.
						cbLeftTapPkgName2x1 = String.valueOf(activity.applicationInfo.packageName);
						cbLeftTapActName2x1 = activity.name;
						appListDialog.dismiss();
			
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }
		
		
	}});			
		
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }
	}});
	
	//Time top
	appRightListTTPref.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {try {
						
			if(results == null) {
				getAppList();
			}
			// make dialog set on the top
		appListDialog.show();
			/** Store the app the user picks **/
			appListView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					try {
												
						ResolveInfo launchable = (ResolveInfo) adapter.getItem(position);
						ActivityInfo activity = launchable.activityInfo;
						cbRightTapPkgName2x1 = String.valueOf(activity.applicationInfo.packageName);
						cbRightTapActName2x1 = activity.name;
						appListDialog.dismiss();
			
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }
		
		
	}});			
		
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }
	}});
	
	//charging bottom
	appLeftListCBPref.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {try {
						
			if(results == null) {
				getAppList();
			}
			// make dialog set on the top
		appListDialog.show();
			/** Store the app the user picks **/
			appListView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					try {
												
						ResolveInfo launchable = (ResolveInfo) adapter.getItem(position);
						ActivityInfo activity = launchable.activityInfo;
						cbLeftTapPkgNameCB2x1 = String.valueOf(activity.applicationInfo.packageName);
						cbLeftTapActNameCB2x1 = activity.name;
						appListDialog.dismiss();
			
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }
		
		
	}});			
		
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }
	}});
	
	//Time Bottom
	appRightListTBPref.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {try {
						
			if(results == null) {
				getAppList();
			}
			// make dialog set on the top
		appListDialog.show();
			/** Store the app the user picks **/
			appListView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					try {
												
						ResolveInfo launchable = (ResolveInfo) adapter.getItem(position);
						ActivityInfo activity = launchable.activityInfo;
						cbRightTapPkgNameTB2x1 = String.valueOf(activity.applicationInfo.packageName);
						cbRightTapActNameTB2x1 = activity.name;
						appListDialog.dismiss();
			
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }
		
		
	}});			
		
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }
	}});
//Theme list
	TableRow tblistThemePref2x1 = (TableRow) findViewById(R.id.listThemePref2x1);
	// The theme list is re-inflated into themeDialog on each tap, so themeListView always refers
	// to the list currently shown.
	tblistThemePref2x1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {try {
		themeDialog.setTitle("Select Theme");
		themeDialog.setContentView(R.layout.themelist);
		themeListView = (ListView) themeDialog.findViewById(R.id.themelist);

	  // make dialog set on the top 
		themeDialog.show(); 
		/** Store the theme the user picks **/
		themeListView.setOnItemClickListener(new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
		{try {
			
		  // Position 1 maps to "Dark" and every other position to "Light"; the choice stays in
		  // memory until the theme page's Done saves it.
		  if(position==1) 
		  {listThemePref2x1="Dark";} 
		  else 
		  {listThemePref2x1="Light";}
		  
	  themeDialog.dismiss();

		  }catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); } 

		}}); 
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); } }});
	
}
/** Create a class to load our list**/
class AppAdapter extends ArrayAdapter<ResolveInfo> {
	private PackageManager pm = null;

	/**
	 * apps is handed straight to ArrayAdapter; the pm reference is kept for resolving labels and
	 * icons at bind time.
	 */
	AppAdapter(PackageManager pm, List<ResolveInfo> apps) {
		super(BatteryConfiguration2x1.this, R.layout.row, apps);
		this.pm = pm;
	}

	/**
	 * Reuses a recycled row when the ListView supplies one and only inflates when convertView is
	 * null, then always rebinds it to the item at position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = newView(parent);
		}

		bindView(position, convertView);

		return (convertView);
	}

	private View newView(ViewGroup parent) {
		// Inflates with attachToRoot false so the ListView, not the inflater, adds the row to the
		// parent.
		return (getLayoutInflater().inflate(R.layout.row, parent, false));
	}

	/**
	 * Expects R.layout.row to contain a TextView label and an ImageView icon; loadLabel and
	 * loadIcon hit the PackageManager on every bind.
	 */
	private void bindView(int position, View row) {
		TextView label = (TextView) row.findViewById(R.id.label);

		label.setText(getItem(position).loadLabel(pm));

		ImageView icon = (ImageView) row.findViewById(R.id.icon);

		icon.setImageDrawable(getItem(position).loadIcon(pm));
	}
}

/**
 * Fills appListDialog with a ListView of every activity that declares MAIN plus LAUNCHER, the same
 * set a home screen shows. Any failure is reported as a toast and leaves the dialog without a
 * working list.
 */
private void getAppList(){
	try{
		
		// make dialog set on the top with our own view
		appListDialog.setContentView(R.layout.main); 
		appListView = (ListView)appListDialog.findViewById(R.id.list2);
		
		PackageManager pm = getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN, null);
		main.addCategory(Intent.CATEGORY_LAUNCHER);

		// Flags 0 returns matching activities from all installed packages without extra metadata.
		List<ResolveInfo> launchables = pm.queryIntentActivities(main, 0);

		// battery usage entry; built but not added to the list
		ResolveInfo resolveInfo = new ResolveInfo();
		ActivityInfo activityInfo = new ActivityInfo();
		activityInfo.name = "com.android.settings.fuelgauge.PowerUsageSummary";
		ApplicationInfo appInfo = new ApplicationInfo();
		appInfo.packageName = "com.android.settings";
		resolveInfo.activityInfo = activityInfo;
		resolveInfo.activityInfo.applicationInfo = appInfo;
		resolveInfo.icon = R.drawable.cl_battery_colors32;
		resolveInfo.labelRes = R.string.app_name;

		
		// If the adapter cannot be built, its failure gets an "Array:::" toast and adapter keeps
		// its previous value, null on the first attempt, which is then passed to setAdapter.
		try{adapter = new AppAdapter(pm, launchables);}catch(Exception e){ Toast.makeText(getBaseContext(),"Array:::"+e.getMessage(),Toast.LENGTH_LONG).show();  }
		appListView.setAdapter(adapter);
		
		}catch(Exception e){ Toast.makeText(getBaseContext(),"ERROR:::"+e.getMessage(),Toast.LENGTH_LONG).show(); }
		
}


/**
 * Lifecycle overrides only delegate to the superclass; nothing is saved on pause, so leaving the
 * screen without pressing Done keeps earlier saved values.
 */
protected void onPause() {
	super.onPause();
}

protected void onResume() {
	super.onResume();
}

protected void onDestroy(){
   super.onDestroy();
}

}
