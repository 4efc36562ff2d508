/*
 * Shows the saved favourites as two swipeable tabs, brand and generic, each filled by a fragment
 * that PagerAdapter creates. The options menu moves to the main, recent or favourites screen,
 * opens the store page, or opens a dialog that clears one of the two lists through DatabaseAccess.
 * When a clear removes rows, the activity restarts itself so the tabs are built afresh. A banner
 * ad is requested on create, and on failure AdsManger is asked for a banner from another network.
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

public class Favourites extends AppCompatActivity {
    /**
     * Set in deletepop and used by its click listeners; null until the dialog is first shown.
     */
    private DatabaseAccess databaseAccess;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Favourities List");
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.mainviewtab);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), this));

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Tab labels come from PagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);


        //Admob Banner Ad

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // On load failure the banner view is hidden and AdsManger is asked to fill
        // banner_container instead.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mAdView.setVisibility(View.GONE);
                AdsManger.getInstance(getApplicationContext()).loadFbBannerAd(AdSize.BANNER_HEIGHT_90,R.id.banner_container, getWindow().getDecorView().getRootView());
            }
        });
        //FB ADS Manager
        AdsManger.getInstance(getApplicationContext()).showAds();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) { // this method used to inflate the menu
        getMenuInflater().inflate(R.menu.menu_recent_favourite, menu);
        return super.onCreateOptionsMenu(menu);
    }
    //Action bar menu item click action performed here /
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returns at once, so the delete item skips the navigation checks and the call to super.
        if (id == R.id.delete_history) {
            deletepop();

            return true;
        }
        //Intent allowed when click menu item

        if(id==R.id.menu_home){

            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            // Clearing the task leaves MainActivity as the only screen, so Back does not return
            // here.
            i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }
        else if(id==R.id.m_recent_list){
            Intent rec = new Intent(Favourites.this,Recents.class);
            startActivity(rec);
        }
        else if(id==R.id.m_fav_list) {

            // Starts a fresh copy of this screen and finishes the current one.
            Intent fav = new Intent(Favourites.this, Favourites.class);
            startActivity(fav);
            finish();
        }else  if(id==R.id.rateapp) {
            String playurl = "https://play.google.com/store/apps/details?id="+getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playurl)));
        }else if(id==R.id.m_about){
            Toast.makeText(getApplicationContext(),"About",Toast.LENGTH_SHORT).show();
        }
        // Every item other than delete also falls through to super.
        return super.onOptionsItemSelected(item);
    }
    //delete pop dialoge ui
    public void deletepop() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.delete_dialog, null);
        final Dialog main_dialog = new Dialog(this, R.style.CustomAlertDialog);
        main_dialog.setContentView(view);
        // The clear methods call open() themselves, so the shared instance needs no separate open
        // here.
        databaseAccess = DatabaseAccess.getInstance(this);

        final Button delete_fav_brands = view.findViewById(R.id.delete_brands_btn);
        final Button delete_fav_generics = view.findViewById(R.id.delete_generic_btn);
        Button cancel_btn = view.findViewById(R.id.cancel_dialoge_btn);
        TextView textView = view.findViewById(R.id.delete_title);


        //compute dialog size from screen size
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        param.copyFrom(main_dialog.getWindow().getAttributes());

        // The dialog takes 90% of screen width and 85% of height; on a 1080 x 1920 display that is
        // 972 x 1632 pixels.
        param.width = (int) (0.9 * getResources().getDisplayMetrics().widthPixels);
        param.height = (int) (0.85 * getResources().getDisplayMetrics().heightPixels);
        main_dialog.getWindow().setAttributes(param);
        textView.setText("Delete Favourites List");
        delete_fav_brands.setText("Clear Brand Favorites");
        delete_fav_generics.setText("Clear Generic Favorites");

        delete_fav_brands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int res = databaseAccess.clearFavBrand();
                // A positive count means brand rows were deleted; 0 means the list was already
                // empty, and the dialog stays open.
                if (res > 0) {
                    main_dialog.dismiss();
                    restartActivity();
                    Toast.makeText(Favourites.this, "Brands favourite list cleared", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Favourites.this, "No list to clear", Toast.LENGTH_SHORT).show();
                }
            }
        });
        delete_fav_generics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int res = databaseAccess.clearFavGeneric();
                // Same flow as the brand button, but for rows with brand 0.
                if (res > 0) {
                    main_dialog.dismiss();
                    restartActivity();
                    Toast.makeText(Favourites.this, "Generic favourite list cleared", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Favourites.this, "No list to clear", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_dialog.dismiss();
            }
        });

        main_dialog.setCancelable(true);
        main_dialog.setCanceledOnTouchOutside(true);
        main_dialog.show();
    }

    public void restartActivity() {
        // Reuses the launching intent so the restarted screen receives the same extras.
        Intent intent = getIntent();
        // Zero transitions around finish, together with FLAG_ACTIVITY_NO_ANIMATION, make the
        // restart show no animation.
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }


    //This part is used get fragments in tabbed view
    public class PagerAdapter extends FragmentPagerAdapter {

        Context context;

        /**
         * Order must follow getItem: index 0 is the brand tab, 1 the generic tab.
         */
        String[] titles = new String[]{"Brand Fav List", "Generic Fav List"};

        public PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new BrandFavourites_Fragment();
                case 1:
                    return new GenericFavourites_Fragment();
            }

            // Reached only for positions other than 0 and 1, which getCount of 2 keeps the pager
            // from asking for.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so it holds only for positions below getCount.
            return titles[position];
        }
    }

}
