/*
 * Shows one brand's detail screen. It reads the brand name from the launching intent, shows the
 * brand's company name under the toolbar and records the visit in the recent list. It then hosts
 * three tabs, for details, alternates and included drugs, in a ViewPager, and each tab reads the
 * same intent extra itself. A Google banner is requested first; if it fails to load it is hidden
 * and AdsManger loads a Facebook banner instead. The options menu toggles the brand as a
 * favourite, with the state read from the database whenever the menu is prepared, and opens the
 * home, recent, favourite, store and about screens.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class BrandInfo extends AppCompatActivity {

    /**
     * Brand name from the "BrandName" extra. It is the key for the details, recent and favourite
     * queries, and it appears in every favourite toast.
     */
    private String med;
    DatabaseAccess databaseAccess;
    /**
     * Inserts med into the recent table, then trims the table. The recent id is read from column 0
     * of the cursor and passed to deleteBrandrecent. The method ends by closing the shared
     * DatabaseAccess, which also ends the open made earlier in onCreate.
     */
    public void addBrandRecent(){
        databaseAccess.open();
        databaseAccess.insertBrandrecent(med);
        Cursor cur=databaseAccess.getAllRecentBrands();
        // keep the recent list at no more than 20 entries
        while(cur.getCount()>20) {
            // Evicts the row at the last position of getAllRecentBrands, so that query's ordering
            // decides which entry goes. A brand visited more than once has more rows, so the list
            // is read again until it holds no more than 20 brands.
            cur.moveToLast();
            String recentid=cur.getString(0);
            databaseAccess.deleteBrandrecent(recentid);
            cur.close();
            cur=databaseAccess.getAllRecentBrands();
        }
        cur.close();
        databaseAccess.close();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_info);
        Intent in= getIntent();
         med=in.getStringExtra("BrandName");
        Toolbar toolbar =   findViewById(R.id.toolbar);
        toolbar.setTitle(med);
        setSupportActionBar(toolbar);

        // Kept in a field so the menu callbacks reuse the same instance after onCreate returns.
        databaseAccess = DatabaseAccess.getInstance(this);
            databaseAccess.open();
            Cursor cur = databaseAccess.getDetails(med);
            // Requires getDetails to return at least one row for med, because column 5 of the
            // first row supplies the company name.
            cur.moveToFirst();
            String companyname = cur.getString(5);
            TextView cmptv = findViewById(R.id.companynametv);
            cmptv.setText(companyname);
            cur.close();
            // Runs after the details cursor is closed, because addBrandRecent opens and closes the
            // connection again itself.
            addBrandRecent();
        ViewPager viewPager = findViewById(R.id.mainviewtab);
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(),this);
        viewPager.setAdapter(pagerAdapter);

        // Give the TabLayout the ViewPager
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // If the Google banner fails, its view is collapsed so the Facebook banner can take its
        // place in banner_container.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mAdView.setVisibility(View.GONE);
                AdsManger.getInstance(getApplicationContext()).loadFbBannerAd(AdSize.BANNER_HEIGHT_90, R.id.banner_container,getWindow().getDecorView().getRootView());
            }
        });
        AdsManger.getInstance(getApplicationContext()).showAds();

    }
/**
 * Serves three fixed pages. The ViewPager asks only for positions below getCount, so positions
 * stay in 0 to 2, and the switch in getItem and the titles array must keep the same order.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    Context context;
    String[] titles={"Details","Alternate","Inc Drugs"};


    public PagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return new BrandInfoFirstTab();
            case 1:
                return new BrandInfoSecondTab();

            case 2:
                return new BrandInfoThirdTab();
        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return 3;
    }
}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_brandinfo_genericinfo, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Opens the database for every menu item. The add-favourite and home branches close it
     * themselves and return early; all other paths close it at the end before deferring to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        databaseAccess.open();
        if (id == R.id.fav_btn) {
            // The checked flag was set from the database in onPrepareOptionsMenu, so an unchecked
            // item means the brand is not yet a favourite. A failed insert leaves both the icon
            // and the flag unchanged.
            if(!item.isChecked()){
                if(databaseAccess.insertBrandfav(med)){
                    item.setIcon(R.drawable.ic_action_fav_added);
                    item.setChecked(true);
                    Toast.makeText(getApplicationContext(),med+" is added to favourites", Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(getApplicationContext(),med+" not added to favourites", Toast.LENGTH_SHORT).show();
                }
                databaseAccess.close();
                return true;
            }
            // Reached only when the item is checked. A positive count from deleteBrandfav means at
            // least one favourite row was removed.
            if(databaseAccess.deleteBrandfav(med)>0){
                item.setIcon(R.drawable.ic_action_fav_not_added);
                item.setChecked(false);
                Toast.makeText(getApplicationContext(),med+" is deleted from favourites",  Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(getApplicationContext(),med+" is not deleted from favourites",  Toast.LENGTH_SHORT).show();
            }
        }
        else if(id==R.id.menu_home) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so MainActivity becomes
            // the only screen. The database is closed here because this branch returns before the
            // common close.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            databaseAccess.close();
            finish();
            return true;
        }
        else if(id==R.id.m_recent_list){
            Intent in=new Intent(this,Recents.class);
            startActivity(in);
        }
        else if(id==R.id.m_fav_list){
            Intent in=new Intent(this,Favourites.class);
            startActivity(in);
        }
        else if (id == R.id.rateapp) {
            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(in);
        }
        else if(id==R.id.m_about){
            Intent in=new Intent(this,AboutUs.class);
            startActivity(in);
        }

        databaseAccess.close();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Treats the brand as a favourite when getFavourite returns any row, and syncs both the
     * checked flag and the icon to that. The toggle in onOptionsItemSelected relies on this flag.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.fav_btn);
        databaseAccess.open();
        Cursor cur=databaseAccess.getFavourite(med);
        if(cur.getCount()==0) {
            item.setChecked(false);
            menu.findItem(R.id.fav_btn).setIcon(R.drawable.ic_action_fav_not_added);
        }
        else {
            item.setChecked(true);
            menu.findItem(R.id.fav_btn).setIcon(R.drawable.ic_action_fav_added);
        }
        cur.close();
        databaseAccess.close();
        return super.onPrepareOptionsMenu(menu);
    }
}
