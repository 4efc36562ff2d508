/*
 * Builds the launch screen's two searches. Both name arrays are read from DatabaseAccess once, in
 * onCreate, and each AutoCompleteTextView filters its array through a MyArrayAdapter. Picking a
 * brand suggestion starts BrandInfo with the chosen name under "BrandName". Picking a generic one
 * starts GenericDrugInfo with it under "GenericName".
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The launcher: brand search over getMedicine and generic search over getDrug. Choosing a
 * suggestion opens BrandInfo with "BrandName" or GenericDrugInfo with "GenericName".
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The database is opened only for the two reads. The arrays stay in memory, so suggestions
        // keep working after close, and names added later show only on the next onCreate.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        String[] medicine = databaseAccess.getMedicine();
        String[] drug = databaseAccess.getDrug();
        databaseAccess.close();

        AutoCompleteTextView brandsearch = findViewById(R.id.brand_search);
        brandsearch.setAdapter(new MyArrayAdapter(this, R.layout.list_view_autocomplete, R.id.list_view_auto, medicine));
        brandsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItemAtPosition reads the tapped row of the filtered dropdown, so the extra
                // carries the picked name rather than the entry at that index in medicine.
                Intent in = new Intent(MainActivity.this, BrandInfo.class);
                in.putExtra("BrandName", (String) adapterView.getItemAtPosition(i));
                startActivity(in);
            }
        });

        AutoCompleteTextView genericsearch = findViewById(R.id.generic_search);
        genericsearch.setAdapter(new MyArrayAdapter(this, R.layout.list_view_autocomplete, R.id.list_view_auto, drug));
        genericsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same lookup as the brand search, against the drug array.
                Intent in = new Intent(MainActivity.this, GenericDrugInfo.class);
                in.putExtra("GenericName", (String) adapterView.getItemAtPosition(i));
                startActivity(in);
            }
        });
    }
}
