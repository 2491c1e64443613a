/*
 * Edits the three business-detail strings kept in the private "LOGO_DETAILS" preferences. onCreate
 * fills each field from its stored value, or an empty string when the key was never saved. Back
 * closes without writing. Done stores the trimmed text of all three fields in one edit and then
 * closes.
 */
package com.ZALVATO.VideoWatermark.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import com.ZALVATO.VideoWatermark.R;

import base.BaseActivity;
import locale.LocaleContextWrapper;

// The business details that templates print (prefs LOGO_DETAILS: IndustryName, CompanyName, Tagline).
public class InfoActivity extends BaseActivity {

    private SharedPreferences prefs;
    private EditText industryName;
    private EditText companyName;
    private EditText tagline;

    @Override
    protected void attachBaseContext(Context context) {
        // The base context is replaced by the wrapper before onCreate runs, so layout inflation
        // and resource lookups go through it.
        super.attachBaseContext(LocaleContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        prefs = getSharedPreferences("LOGO_DETAILS", Context.MODE_PRIVATE);
        industryName = findViewById(R.id.et_industryName);
        companyName = findViewById(R.id.et_companyName);
        tagline = findViewById(R.id.et_tagline);
        industryName.setText(prefs.getString("IndustryName", ""));
        companyName.setText(prefs.getString("CompanyName", ""));
        tagline.setText(prefs.getString("Tagline", ""));
        findViewById(R.id.btn_back).setOnClickListener(view -> finish());
        findViewById(R.id.btn_done).setOnClickListener(view -> {
            // apply() updates the in-memory preferences at once and writes the file in the
            // background. A screen that reads LOGO_DETAILS right after this one finishes already
            // sees the new values.
            prefs.edit()
                    .putString("IndustryName", industryName.getText().toString().trim())
                    .putString("CompanyName", companyName.getText().toString().trim())
                    .putString("Tagline", tagline.getText().toString().trim())
                    .apply();
            finish();
        });
    }
}
