/*
 * Shows one generic drug, named by the "GenericName" intent extra, as three tabs with an options
 * menu. onCreate reads the name, titles the toolbar, records the visit in the recent list,
 * attaches the three tab fragments of PagerAdapter to the ViewPager and tab bar, and loads a
 * banner ad with a fallback. The tab fragments read the same extra from this activity's intent on
 * their own. onPrepareOptionsMenu sets the favourite item's checked state and icon from the
 * database, and onOptionsItemSelected uses that state to choose between insert and delete. Each
 * method that uses the shared DatabaseAccess opens it before its work and closes it after.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;

public class GenericDrugInfo extends AppCompatActivity {
    /**
     * Set from the intent in onCreate before addGenericRecent runs, and used as the key for both
     * the recent and the favourite rows.
     */
    String drugname;
    /**
     * Shared instance from getInstance; each method that uses it pairs its own open and close
     * calls.
     */
    private DatabaseAccess databaseAccess;

    /**
     * Records drugname as recent, then trims the list. While the list holds more than 30 rows after
     * the insert, the row the cursor returns last is deleted by its column 0 and the list is read
     * again, so 31 rows become 30 even when the oldest drug was visited more than once.
     */
    public void addGenericRecent(){
        databaseAccess.open();
        databaseAccess.insertGenericrecent(drugname);
        Cursor curgenericrecent = databaseAccess.getAllRecentGeneric();
        String recentid;
        while (curgenericrecent.getCount() > 30){
            curgenericrecent.moveToLast();
            recentid = curgenericrecent.getString(0);
            databaseAccess.deleteGenericrecent(recentid);
            // A cursor's count does not change after a delete, so the list must be queried again.
            // Without the new query the loop condition would stay true and never end.
            curgenericrecent.close();
            curgenericrecent = databaseAccess.getAllRecentGeneric();
        }
        curgenericrecent.close();
        databaseAccess.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_drug_info);

        Intent intent = getIntent();
        drugname = intent.getStringExtra("GenericName");

        Toolbar toolbarg = findViewById(R.id.toolbar);
        toolbarg.setTitle(drugname);
        setSupportActionBar(toolbarg);

        // Must be assigned before addGenericRecent on the next line and before the menu callbacks,
        // which all use it.
        databaseAccess = DatabaseAccess.getInstance(GenericDrugInfo.this);
        addGenericRecent();

        ViewPager vp = findViewById(R.id.mainviewtab);
        vp.setAdapter(new PagerAdapter(getSupportFragmentManager(),this));
        TabLayout tabl = findViewById(R.id.tab_layout);
        // The tab labels come from PagerAdapter.getPageTitle, so the titles array sets the text on
        // the tabs.
        tabl.setupWithViewPager(vp);


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // If the AdMob banner fails, it is hidden and a Facebook banner of height 90 is loaded
        // into banner_container, which is looked up from the window's root view.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mAdView.setVisibility(View.GONE);
                AdsManger.getInstance(getApplicationContext()).loadFbBannerAd(
                        AdSize.BANNER_HEIGHT_90,
                        R.id.banner_container,
                        getWindow().getDecorView().getRootView()
                );
            }
        });
        AdsManger.getInstance(getApplicationContext())
                .showAds();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_brandinfo_genericinfo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        databaseAccess.open();
        // The checked flag mirrors the database state set in onPrepareOptionsMenu. Unchecked means
        // insert, checked means delete. The icon and flag change only when the database call
        // reports success: true from insertDrugfav, or a deleted count above zero.
        if (id == R.id.fav_btn) {
            if (!menuItem.isChecked()){
                if (databaseAccess.insertDrugfav(drugname)){
                    menuItem.setIcon(R.drawable.ic_action_fav_added);
                    menuItem.setChecked(true);
                    Toast.makeText(getApplicationContext(), drugname + " is added to favourites",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getApplicationContext(), drugname + " not added to favourites",Toast.LENGTH_SHORT).show();
                }
                // The insert path closes and returns here. The delete path falls through to the
                // shared close at the end of the method.
                databaseAccess.close();
                return true;
            } else {
                if (databaseAccess.deleteDrugfav(drugname) > 0){
                    menuItem.setIcon(R.drawable.ic_action_fav_not_added);
                    menuItem.setChecked(false);
                    Toast.makeText(getApplicationContext(), drugname + " is deleted from favourites",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getApplicationContext(), drugname + " is not deleted from favourites",Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (id == R.id.menu_home) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the back stack, so MainActivity becomes
            // the only screen left. This activity also finishes itself.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            databaseAccess.close();
            finish();
            return true;
        }
        else if (id == R.id.m_recent_list) {
            Intent i = new Intent(GenericDrugInfo.this, Recents.class);
            startActivity(i);
        }
        else if (id == R.id.m_fav_list) {
            Intent i2 = new Intent(GenericDrugInfo.this, Favourites.class);
            startActivity(i2);
        }
        else if (id == R.id.rateapp){
            // ACTION_VIEW on the store web address for this app's own package name opens its store
            // listing.
            Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
            startActivity(rate);
        }
        else if (id == R.id.m_about){
            Intent i2 = new Intent(GenericDrugInfo.this, AboutUs.class);
            startActivity(i2);
        }
        // Every path that does not return early closes the database here, including the delete
        // path and the navigation items.
        databaseAccess.close();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem item = menu.findItem(R.id.fav_btn);
        Cursor cur;
        databaseAccess.open();
        cur = databaseAccess.getFavouritedrug(drugname);
        // No favourite row for this name means it is not a favourite. The same icon pair is used
        // as in onOptionsItemSelected, so both places agree.
        if(cur.getCount() == 0){
            item.setChecked(false);
            menu.findItem(R.id.fav_btn).setIcon(R.drawable.ic_action_fav_not_added);
        }else{
            item.setChecked(true);
            menu.findItem(R.id.fav_btn).setIcon(R.drawable.ic_action_fav_added);
        }
        cur.close();
        databaseAccess.close();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Maps pager positions 0 to 2 to the Details, Brands and Dosage fragments. The titles array,
     * the switch cases and getCount must all cover the same three positions.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        String titles[] = new String[]{"Details","Brands","Dosage"};
        Context ct;
        public PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            ct = context;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    return new GenericDrugInfoFirstTab();
                case 1:
                    return new GenericDrugInfoSecondTab();
                case 2:
                    return new GenericDrugInfoThirdTab();
            }
            // Positions outside 0 to 2 yield null. getCount returning 3 keeps the pager from
            // asking for them.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return 3;
        }

    }
}
