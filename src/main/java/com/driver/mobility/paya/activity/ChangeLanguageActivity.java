/*
 * Lets the user pick one of five interface languages and edit two integer settings, then saves
 * both and opens HomeActivity. onCreate reads the saved language from PrefUtils, loads the two
 * integers from a SnappyDB store into the text fields, and marks the matching language row through
 * updateData. Tapping a language row only changes the highlight, the button label and the
 * selectedLanguage field. Nothing is stored until the update button is pressed: it saves the
 * language, switches the resource locale, writes the integers and starts HomeActivity. Two header
 * rows each expand or collapse a panel: the language list and the settings fields.
 */
package com.driver.mobility.paya.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.utilities.ui.CustomEditText;
import com.driver.mobility.paya.utils.LanguageType;
import com.driver.mobility.paya.utils.PrefUtils;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.Locale;

public class ChangeLanguageActivity extends AppCompatActivity {

	/*Set language code*/
	private Button btnUpdate;
	/**
	 * Indicator images for the rows in the order the click handlers use them: 1 English, 2 Hindi,
	 * 3 Gujarati, 4 Marathi, 5 Punjabi. Each handler and each updateData branch leaves exactly one
	 * of them showing circl_pink.
	 */
	private ImageView imgSelect1,imgSelect2,imgSelect3,imgSelect4,imgSelect5;
	/**
	 * Holds the native-script display name of the chosen language. updateData and the update
	 * button compare it against the same literals the row handlers assign, so any change to one of
	 * those strings must be made in every place it appears, or no branch will match.
	 */
	private String selectedLanguage;
	CustomEditText min_km,driver_allownc;
	RelativeLayout lang_lay,my_city_standard;
	LinearLayout min_driver;
	LinearLayout languages_List;
	ImageView expand,expand_more;
	/**
	 * Assigned only when DBFactory.open succeeds; if opening throws, it stays null and the reads
	 * below end in their catch block.
	 */
	DB snappydb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_setting_page);

		String[] language_names = {getString(R.string.lang_eng),getString(R.string.lang_hindi),getString(R.string.lang_marathi),getString(R.string.lang_gujrati),getString(R.string.lang_punjabi)};

		try {
			// Any exception from this lookup, including dereferencing a null LanguageType, falls
			// back to "English" so the later equalsIgnoreCase calls have a non-null string.
			LanguageType languageType = PrefUtils.getLanguage(this);
			selectedLanguage = languageType.languageType;
		} catch (Exception ex) {
			selectedLanguage = "English";
			ex.printStackTrace();
		}
		
		LinearLayout llGujarati   = findViewById(R.id.llGujarati);
		LinearLayout llHindi      = findViewById(R.id.llHindi);
		LinearLayout llEnglish    = findViewById(R.id.llEnglish);

		LinearLayout llMarathi     = findViewById(R.id.llMarathi);
		LinearLayout llPunjabi      = findViewById(R.id.llPunjabi);

		imgSelect1 = (ImageView) findViewById(R.id.imgSelect1);
		imgSelect2 = (ImageView) findViewById(R.id.imgSelect2);
		imgSelect3 = (ImageView) findViewById(R.id.imgSelect3);
		imgSelect4 = (ImageView) findViewById(R.id.imgSelect4);
		imgSelect5 = (ImageView) findViewById(R.id.imgSelect5);

		expand = (ImageView) findViewById(R.id.expand);
		expand_more = (ImageView) findViewById(R.id.expand_more);

		languages_List = (LinearLayout) findViewById(R.id.languages_List);

		min_km = findViewById(R.id.min_km);
		driver_allownc = findViewById(R.id.driver_allownc);

		min_driver = findViewById(R.id.min_driver);

		lang_lay = findViewById(R.id.lang_lay);
		my_city_standard = findViewById(R.id.my_city_standard);

		// These drawables are never displayed; they only supply constant states for the toggle
		// comparisons. Both load expand_more_black.
		Drawable expand_more_dr = getResources().getDrawable(R.drawable.expand_more_black);
		Drawable expand_less_dr = getResources().getDrawable(R.drawable.expand_more_black);

		// Toggle: if the arrow currently shows expand_more_black, switch it to expand_less_black
		// and show the list; otherwise revert the arrow and hide the list. Drawables loaded from
		// the same resource share a constant state, which is how the current image is identified.
		lang_lay.setOnClickListener(v -> {
			if(expand.getDrawable().getConstantState().equals(expand_more_dr.getConstantState())){
				expand.setImageDrawable(getResources().getDrawable(R.drawable.expand_less_black));
				languages_List.setVisibility(View.VISIBLE);
			}else{
				expand.setImageDrawable(getResources().getDrawable(R.drawable.expand_more_black));
				languages_List.setVisibility(View.GONE);
			}
		});
		// Same logic as the row listener, so tapping either the row or its arrow toggles the list.
		expand.setOnClickListener(v -> {
			if(expand.getDrawable().getConstantState().equals(expand_more_dr.getConstantState())){
				expand.setImageDrawable(getResources().getDrawable(R.drawable.expand_less_black));
				languages_List.setVisibility(View.VISIBLE);
			}else{
				expand.setImageDrawable(getResources().getDrawable(R.drawable.expand_more_black));
				languages_List.setVisibility(View.GONE);
			}
		});

		// Compares against expand_less_dr, which was loaded from expand_more_black, so the panel
		// opens when the arrow shows expand_more_black and closes otherwise. This mirrors the
		// language-list toggle.
		my_city_standard.setOnClickListener(v -> {
			if(expand_more.getDrawable().getConstantState().equals(expand_less_dr.getConstantState())){
				expand_more.setImageDrawable(getResources().getDrawable(R.drawable.expand_less_black));
				min_driver.setVisibility(View.VISIBLE);
			}else{
				expand_more.setImageDrawable(getResources().getDrawable(R.drawable.expand_more_black));
				min_driver.setVisibility(View.GONE);
			}
		});

		// Same toggle as my_city_standard, attached to the arrow itself.
		expand_more.setOnClickListener(v -> {
			if(expand_more.getDrawable().getConstantState().equals(expand_less_dr.getConstantState())){
				expand_more.setImageDrawable(getResources().getDrawable(R.drawable.expand_less_black));
				min_driver.setVisibility(View.VISIBLE);
			}else{
				expand_more.setImageDrawable(getResources().getDrawable(R.drawable.expand_more_black));
				min_driver.setVisibility(View.GONE);
			}
		});


		
		// A failure to open is only logged; the screen still loads with empty setting fields.
		try {
			snappydb = DBFactory.open(this);
		} catch (SnappydbException e) {
			e.printStackTrace();
		}

		// A value is shown only if its key exists and is greater than zero. For example, after a
		// save with an empty field, both keys hold 0, so both fields stay blank here. The
		// surrounding catch also absorbs the null store case.
		try {

			if (snappydb.exists("MIN_KM")) {
				if (snappydb.getInt("MIN_KM") > 0) {
					min_km.setText(snappydb.getInt("MIN_KM") + "");
				}
			}
			if (snappydb.exists("DRIVER_ALLOWNC")) {
				if (snappydb.getInt("DRIVER_ALLOWNC") > 0) {
					driver_allownc.setText(snappydb.getInt("DRIVER_ALLOWNC") + "");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Must run after the imgSelect fields are assigned above, since updateData dereferences
		// all five.
		updateData();
		// The row handlers only update the UI and selectedLanguage. They use btnUpdate, which is
		// assigned further down, but click events are delivered only after onCreate returns, so it
		// is set by then.
		llEnglish.setOnClickListener(view -> {

			imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
			imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			btnUpdate.setText("Proceed");
			selectedLanguage = "English";
		});
		llHindi.setOnClickListener(view -> {

			imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
			imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			btnUpdate.setText("अपडेट");
			selectedLanguage = "हिंदी";
		});
		llGujarati.setOnClickListener(view -> {

			imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
			imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			btnUpdate.setText("અપડેટ");
			selectedLanguage = "ગુજરાતી";
		});


		llMarathi.setOnClickListener(view -> {

			imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
			imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			btnUpdate.setText("अद्यतन");
			selectedLanguage = "मराठी";
		});
		llPunjabi.setOnClickListener(view -> {

			imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
			btnUpdate.setText("ਅੱਪਡੇਟ ਕਰੋ");
			selectedLanguage = "ਪੰਜਾਬੀ";
		});
		
		btnUpdate = (Button) findViewById(R.id.btnUpdate);
		
		// Persists the pending choice. The language branch runs first, then the setting values are
		// written, then navigation happens; a selectedLanguage matching no branch skips the
		// language step but still saves the values and navigates.
		btnUpdate.setOnClickListener(view -> {

			LanguageType languageType = new LanguageType();

			// Each branch stores the display name through PrefUtils and maps it to a locale:
			// English to Locale.ENGLISH, Hindi to "hi", Gujarati to "gu", Punjabi to "pa", Marathi
			// to "mr".
			if (selectedLanguage.equalsIgnoreCase("English")) {
				languageType.languageType = "English";
				PrefUtils.setLanguage(languageType, this);
				// Reads the value back right after storing it, so the log shows what PrefUtils
				// actually returns.
				Log.e("Selected language", PrefUtils.getLanguage(ChangeLanguageActivity.this).languageType);
				Locale locale = Locale.ENGLISH;
				Configuration config = new Configuration();

				// The new Configuration carries only the locale. Resources looked up after
				// updateConfiguration resolve against it, but texts already set on this screen are
				// not reloaded here.
				config.locale = locale;
				getResources().updateConfiguration(config, getResources().getDisplayMetrics());
			} else if (selectedLanguage.equalsIgnoreCase("हिंदी")) {
				languageType.languageType = "हिंदी";
				PrefUtils.setLanguage(languageType, this);
				Log.e("Selected language", PrefUtils.getLanguage(ChangeLanguageActivity.this).languageType);
				Locale locale = new Locale("hi");
				Configuration config = new Configuration();
				config.locale = locale;
				getResources().updateConfiguration(config, getResources().getDisplayMetrics());
			} else if (selectedLanguage.equalsIgnoreCase("ગુજરાતી")) {
				languageType.languageType = "ગુજરાતી";
				PrefUtils.setLanguage(languageType, this);
				Log.e("Selected language", PrefUtils.getLanguage(ChangeLanguageActivity.this).languageType);
				Locale locale = new Locale("gu");
				Configuration config = new Configuration();
				config.locale = locale;
				getResources().updateConfiguration(config, getResources().getDisplayMetrics());
			} else if (selectedLanguage.equalsIgnoreCase("ਪੰਜਾਬੀ")) {
				languageType.languageType = "ਪੰਜਾਬੀ";
				PrefUtils.setLanguage(languageType, this);
				Log.e("Selected language", PrefUtils.getLanguage(ChangeLanguageActivity.this).languageType);
				Locale locale = new Locale("pa");
				Configuration config = new Configuration();
				config.locale = locale;
				getResources().updateConfiguration(config, getResources().getDisplayMetrics());
			} else if (selectedLanguage.equalsIgnoreCase("मराठी")) {
				languageType.languageType = "मराठी";
				PrefUtils.setLanguage(languageType, this);
				Log.e("Selected language", PrefUtils.getLanguage(ChangeLanguageActivity.this).languageType);
				Locale locale = new Locale("mr");
				Configuration config = new Configuration();
				config.locale = locale;
				getResources().updateConfiguration(config, getResources().getDisplayMetrics());
			}


			// Parsed values are saved only when both fields are non-empty. If either is empty,
			// both keys are reset to 0. For example, min_km "5" with an empty allowance field
			// stores 0 and 0.
			if (min_km.getText().length() > 0 && driver_allownc.getText().length() > 0) {
				try {
					// SnappydbException and NumberFormatException are caught here. Both values are
					// parsed before either is stored, so a value outside the int range, for example
					// "99999999999", leaves both stored values unchanged.
					int minKm = Integer.parseInt(min_km.getText().toString());
					int driverAllowance = Integer.parseInt(driver_allownc.getText().toString());
					snappydb.putInt("MIN_KM", minKm);
					snappydb.putInt("DRIVER_ALLOWNC", driverAllowance);
				} catch (SnappydbException | NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				try {
					// Zero is the value onCreate treats as unset, leaving the field blank on the
					// next visit.
					snappydb.putInt("MIN_KM", 0);
					snappydb.putInt("DRIVER_ALLOWNC", 0);
				} catch (SnappydbException e) {
					e.printStackTrace();
				}
			}
			// There is no finish call here, so this screen stays beneath HomeActivity in the task.
			startActivity(new Intent(ChangeLanguageActivity.this, HomeActivity.class));
		});
		
	}

	/**
	 * Sets the indicator images from selectedLanguage using the same row-to-image mapping as the
	 * click handlers. If the name matches no branch, all five images keep their layout defaults.
	 */
	private void updateData() {
		if(selectedLanguage.equalsIgnoreCase("English")){
			imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
			imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
		}else if(selectedLanguage.equalsIgnoreCase("हिंदी")) {

			imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
			imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
		}else if (selectedLanguage.equalsIgnoreCase("ગુજરાતી")) {

			imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
			imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
		}else if (selectedLanguage.equalsIgnoreCase("मराठी")) {

			imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
			imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
		}else if (selectedLanguage.equalsIgnoreCase("ਪੰਜਾਬੀ")) {

			imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
			imgSelect5.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
		}

	}
}
