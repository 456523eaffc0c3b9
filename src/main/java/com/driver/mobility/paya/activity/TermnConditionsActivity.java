package com.driver.mobility.paya.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.main.PayaApplication;

/**
 * Shows the terms and conditions page named by the manifest meta-data
 * APP_TERMS_AND_CONDITION_URL.
 */
public class TermnConditionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        ((WebView) findViewById(R.id.terms_web_view))
                .loadUrl(PayaApplication.getApp().getAppMetaData().getAppTermsConditionUrl());
    }
}
