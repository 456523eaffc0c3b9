/*
 * Shows a two-row language picker (English and Hindi) and applies the choice when Update is
 * pressed. Opening the view sets the "lang_set_or_not_key" flag to "NO", reads the stored language
 * and highlights the matching row. If reading fails, English is used. Tapping a row only changes
 * the highlight, the button label and the in-memory selection. The Update button sets the flag to
 * "YES", stores the language through PrefUtils, switches the resources' locale and then replaces
 * this screen with SignUpNewFragment.
 */
package com.driver.mobility.paya.fragment.general;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.utils.LanguageType;
import com.driver.mobility.paya.utils.PrefUtils;

import java.util.Locale;

public class LanguageSettingFragment extends BaseFragment {


    public static final String TAG = "LanguageSettingFragment";

    private View fragmentview;
    private Button btnUpdate;
    /**
     * Holds either "English" or "हिंदी"; updateData and the Update handler compare it
     * case-insensitively.
     */
    private String selectedLanguage;
    private ImageView imgSelect1, imgSelect2;
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    /**
     * Arguments are optional; with null the fragment is created with no arguments set.
     */
    public static BaseFragment getInstance(Bundle args) {
        LanguageSettingFragment fragment = new LanguageSettingFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentview = inflater.inflate(R.layout.setting_page, container, false);
        // The flag is reset to "NO" each time the view is built, so it becomes "YES" only after
        // Update is pressed.
        sp = getActivity().getSharedPreferences("lang_set_key", Activity.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("lang_set_or_not_key", "NO");
        editor.apply();
        String languages[] = {this.getString(R.string.lang_eng), this.getString(R.string.lang_hindi)};


        // Any exception while reading the stored language or its languageType falls back to
        // English.
        try {
            LanguageType language = PrefUtils.getLanguage(getActivity());
            final String selectedLan = language.languageType;
            selectedLanguage = selectedLan;

        } catch (Exception e) {
            selectedLanguage = "English";
        }


        LinearLayout llHindi = (LinearLayout) fragmentview.findViewById(R.id.llHindi);
        LinearLayout llEnglish = (LinearLayout) fragmentview.findViewById(R.id.llEnglish);
        imgSelect1 = (ImageView) fragmentview.findViewById(R.id.imgSelect1);
        imgSelect2 = (ImageView) fragmentview.findViewById(R.id.imgSelect2);

        // Runs only after the selection is known and both images are found. A stored value that
        // matches neither language leaves both images unchanged.
        updateData();
        // The row listeners use btnUpdate, which is assigned further down; clicks can only happen
        // after onCreateView returns, so it is set by then.
        llEnglish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                btnUpdate.setText("Proceed");
                selectedLanguage = "English";
            }
        });
        llHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                btnUpdate.setText("अपडेट");
                selectedLanguage = "हिंदी";
            }
        });

        btnUpdate = (Button) fragmentview.findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanguageType language = new LanguageType();
                editor = sp.edit();
                editor.putString("lang_set_or_not_key", "YES");
                editor.apply();

                // A selection matching neither language still sets the flag to "YES" and still
                // navigates, but stores nothing and leaves the locale as it is.
                if (selectedLanguage.equalsIgnoreCase("English")) {
                    language.languageType = "English";
                    PrefUtils.setLanguage(language, getActivity());

                    // Reads the value back from PrefUtils, so the log shows what was actually
                    // stored.
                    Log.e("Selected language", PrefUtils.getLanguage(getActivity()).languageType);

                    Locale locale;
                    // The new Configuration carries only the locale and is applied to this
                    // fragment's Resources, so only strings loaded later use the new language.
                    Configuration config = new Configuration();
                    locale = Locale.ENGLISH;
                    config.locale = locale;
                    getResources()
                            .updateConfiguration(config, getResources().getDisplayMetrics());
                } else if (selectedLanguage.equalsIgnoreCase("हिंदी")) {
                    language.languageType = "हिंदी";
                    PrefUtils.setLanguage(language, getActivity());
                    Locale locale;
                    locale = new Locale("hi");
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().
                            updateConfiguration(config, getResources().getDisplayMetrics());
                }

                // Navigation runs in every case, whichever branch ran above.
                FragmentFactory.replaceFragment((BaseActivity) getActivity(), SignUpNewFragment.getInstance(null));
            }
        });

        return fragmentview;
    }

    /**
     * Sets the highlight to match selectedLanguage when the view opens; the row listeners apply
     * the same drawable pairs on a tap.
     */
    private void updateData() {
        if (selectedLanguage.equalsIgnoreCase("English")) {
            imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
            imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));

        } else if (selectedLanguage.equalsIgnoreCase("हिंदी")) {
            imgSelect1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
            imgSelect2.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
        }
    }


    /**
     * Nothing is done when the back stack returns to this fragment.
     */
    @Override
    public void onFragmentPopStackBack(final Bundle bundle) {

    }

    /**
     * Back-button events are ignored on this screen.
     */
    @Override
    public void onBackButtonClick(BackButtonEvent backButton) {

    }
}
