/*
 * Shows the About screen: the toolbar gets the fixed title "About" and becomes the action bar, and
 * version_tv reads "Version " followed by the build's version name from BuildConfig.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The About screen: the app's name and its version.
 */
public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("About");
        setSupportActionBar(toolbar);

        TextView versiontv = findViewById(R.id.version_tv);
        versiontv.setText("Version " + BuildConfig.VERSION_NAME);
    }
}
