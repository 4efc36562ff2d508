/*
 * Shows the dosage details of one drug as an expandable list. onCreate reads two intent extras,
 * labels the toolbar and header, opens the database and queries it by the MultiDrug value.
 * PopulateData then copies the first row into four titled groups, after which the cursor and
 * database are closed. The adapter holds only the copied strings, so the list keeps working after
 * the close. The options menu reuses the brand and generic info menu with its favourite button
 * hidden.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiDrugsDetails extends AppCompatActivity {

    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;
    List colnames;

    /**
     * Maps each group title in colnames to a one-element List of text; the adapter finds children
     * by these exact title strings.
     */
    HashMap details;
    DatabaseAccess databaseAccess;
    String mdrug ;
    String drug;
    Cursor curdrugsmulti;

    /**
     * Reads only the first row: column 1 goes to the first title and columns 2, 3 and 4 to the
     * next three, so the cursor must be open with at least one row and five columns. Each group
     * gets exactly one child.
     */
    public void PopulateData() {
        colnames = new ArrayList();
        details = new HashMap();
        colnames.add("Indications");
        colnames.add("Adult Dosage");
        colnames.add("Renal Imp Dosage");
        colnames.add("Paedriatic Dosage");
        curdrugsmulti.moveToFirst();
        List indicationsdetail = new ArrayList();
        indicationsdetail.add(curdrugsmulti.getString(1));
        List adultdetail = new ArrayList();
        adultdetail.add(curdrugsmulti.getString(2));
        List renaldetail = new ArrayList();
        renaldetail.add(curdrugsmulti.getString(3));
        List paeddetail = new ArrayList();
        paeddetail.add(curdrugsmulti.getString(4));
        details.put(colnames.get(0), indicationsdetail);
        details.put(colnames.get(1), adultdetail);
        details.put(colnames.get(2), renaldetail);
        details.put(colnames.get(3), paeddetail);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_drugs_details);
        Intent inte = getIntent();
        // MultiDrug is both the query key and the header text, while Drug only titles the toolbar.
        mdrug = inte.getStringExtra("MultiDrug");
        drug = inte.getStringExtra("Drug");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(drug);
        setSupportActionBar(toolbar);

        TextView compname = findViewById(R.id.companynametv);
        compname.setText(mdrug);
        expandableListView = findViewById(R.id.expandablemultidrug);

        databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        curdrugsmulti = databaseAccess.multiDrug(mdrug);

        // Must run before curdrugsmulti.close() below because it reads the cursor; the strings it
        // copies stay valid afterwards.
        PopulateData();
        expandableListAdapter = new MyExpandableAdapter(this, colnames, details);
        expandableListView.setAdapter(expandableListAdapter);
        // Opens the first group, Indications, when the screen appears.
        expandableListView.expandGroup(0);
        curdrugsmulti.close();
        databaseAccess.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_brandinfo_genericinfo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.menu_home) {
            Intent intenthome = new Intent(getApplicationContext(), MainActivity.class);
            // Clearing the task and starting a new one leaves MainActivity as the only screen on
            // the back stack.
            intenthome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intenthome);
            finish();
            return true;
        }else if (id == R.id.m_recent_list) {
            Intent intentrecent = new Intent(MultiDrugsDetails.this, Recents.class);
            startActivity(intentrecent);
        } else if (id == R.id.m_fav_list) {
            Intent inten_fav_list = new Intent(MultiDrugsDetails.this, Favourites.class);
            startActivity(inten_fav_list);
        } else if (id == R.id.rateapp) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

        } else if (id == R.id.m_about) {
            // About is consumed here with no action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem must find fav_btn in the inflated menu, or setVisible is called on null.
        MenuItem itemfav = menu.findItem(R.id.fav_btn);
        itemfav.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }
}
