/*
 * Lists recently viewed medicines in two tabs, brand and generic, each a fragment supplied by
 * PagerAdapter and labelled through TabLayout. A banner ad loads at the bottom; if it fails, it is
 * hidden and AdsManger loads a different banner into banner_container instead. The menu can clear
 * either history through a dialog. A successful clear finishes this activity and relaunches it
 * with its own intent and no animation, so the tabs rebuild from fresh data.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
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

public class Recents extends AppCompatActivity {


    /**
     * Set when the delete dialog opens and used by both clear buttons.
     */
    private DatabaseAccess databaseAccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recents);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Recent Medicine");
        setSupportActionBar(toolbar);
        ViewPager viewPager =findViewById(R.id.mainviewtab);
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // setupWithViewPager creates one tab per page and takes each tab's text from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener is attached after loadAd is called. On failure the handler hides the ad
        // view and requests a fallback banner of BANNER_HEIGHT_90 size, placed using the window's
        // root view.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mAdView.setVisibility(View.GONE);
                AdsManger.getInstance(getApplicationContext()).loadFbBannerAd(AdSize.BANNER_HEIGHT_90,R.id.banner_container,getWindow().getDecorView().getRootView());

            }
        });
        AdsManger.getInstance(getApplicationContext()).showAds();
    }


    /**
     * getCount, titles and the getItem switch must agree: there are two pages, with brand recents
     * at position 0 and generic recents at position 1.
     */
    public class PagerAdapter extends FragmentPagerAdapter{
        Context context;
        String[] titles= {"Brand Recent","Generic Recent"};
        public PagerAdapter(FragmentManager fm,Context context) {
            super(fm);
            this.context =context;

        }
        @Override
        public Fragment getItem(int i) {

            switch (i){
                case 0:
                    return new BrandRecent();
                case 1:
                    return new GenericRecent();
                default:
                    // Only reachable if getCount is raised without adding a case.
                    return null;

            }
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles by position, so any position above 1 throws.
            return titles[position];
        }
        @Override
        public int getCount() {
            return 2;
        }



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_recent_favourite, menu);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Deleting history only opens the dialog and consumes the event.
        if (id == R.id.delete_history) {
            deletepop();
            return true;
        }  if (id == R.id.menu_home) {
            Intent intenthome = new Intent(getApplicationContext(), MainActivity.class);
            intenthome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intenthome);
            // Home clears the task and finishes this screen, then still falls through to the super
            // call below.
            finish();
    }else if (id == R.id.m_recent_list) {
                // Choosing Recents here starts a new Recents and finishes this one, which reloads
                // the screen.
                Intent intentrecent = new Intent(Recents.this,Recents.class);
                startActivity(intentrecent);
                finish();
            } else if (id == R.id.m_fav_list) {
                Intent inten_fav_list = new Intent(Recents.this, Favourites.class);
                startActivity(inten_fav_list);
            } else if (id == R.id.rateapp) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            } else if (id == R.id.m_about) {
            Intent intentabout = new Intent(Recents.this,AboutUs.class);
            startActivity(intentabout);
            }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the dialog from delete_dialog and sizes it to 90 percent of screen width and 85
     * percent of screen height; on a 1080 by 2340 pixel screen that is 972 by 1989. Back presses
     * and touches outside the dialog close it.
     */
    public void deletepop(){
        View dialog_View = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
        final Dialog main_dialog = new Dialog(this, R.style.CustomAlertDialog);
        main_dialog.setContentView(dialog_View);
        databaseAccess = DatabaseAccess.getInstance(this);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the dialog's current window attributes first, so only width and height change.
        layoutParams.copyFrom(main_dialog.getWindow().getAttributes());
        layoutParams.width = (int)(getResources().getDisplayMetrics().widthPixels * 0.90);
        layoutParams.height = (int)(getResources().getDisplayMetrics().heightPixels * 0.85);
        main_dialog.getWindow().setAttributes(layoutParams);



        TextView dialog_title_heading = dialog_View.findViewById(R.id.delete_title);
        dialog_title_heading.setText("Delete Recent List");
        final Button clear_brands_history = dialog_View.findViewById(R.id.delete_brands_btn);
        final Button clear_generic_history = dialog_View.findViewById(R.id.delete_generic_btn);
        final Button cancel_dialog = dialog_View.findViewById(R.id.cancel_dialoge_btn);

        clear_brands_history.setText("Clear Brand History");
        clear_generic_history.setText("Clear Generic History");
        clear_brands_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive count means rows were removed: the dialog is dismissed and the
                // activity relaunched so the brand tab reloads. A count of zero or less keeps the
                // dialog open and reports that there is nothing to clear.
                int clear_recent_list =databaseAccess.clearHistoryBrand();
                if (clear_recent_list > 0){
                    Toast.makeText(Recents.this,"Brands history cleared", Toast.LENGTH_SHORT).show();
                    main_dialog.dismiss();
                    restartActivity();
                }
                else {
                    Toast.makeText(Recents.this,"No history to clear", Toast.LENGTH_SHORT).show();
                }

            }
        });

        clear_generic_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clear_recent_list =databaseAccess.clearHistoryGeneric();
                // Same rule as the brand button, except the toast is shown after the relaunch
                // starts, using this activity's context.
                if (clear_recent_list > 0){
                    main_dialog.dismiss();
                    restartActivity();
                    Toast.makeText(Recents.this,"Generic history cleared", Toast.LENGTH_SHORT).show();


                }
                else {
                    Toast.makeText(Recents.this,"No history to clear", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_dialog.dismiss();
            }
        });


        main_dialog.setCancelable(true);
        main_dialog.setCanceledOnTouchOutside(true);

        main_dialog.show();



    }
    /**
     * Reuses the intent that started this activity, so the same extras come back. Transitions are
     * set to none around both finish and the new start, and FLAG_ACTIVITY_NO_ANIMATION suppresses
     * the opening animation.
     */
    public void restartActivity() {
        Intent intent = getIntent();
        overridePendingTransition(0,0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0,0);
        startActivity(intent);
    }
}
