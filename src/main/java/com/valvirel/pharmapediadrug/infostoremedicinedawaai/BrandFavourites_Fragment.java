package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists the favourite brand names, reusing the first tab's layout for its recyclerview_main. A tap
 * opens BrandInfo through ListAdapterBrandFav.
 */
public class BrandFavourites_Fragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ListAdapterBrandFav listAdapter;
    String [] favbrand;
    Cursor favbrandcur;

    public BrandFavourites_Fragment() {
        // Required empty public constructor
    }

    /**
     * Copies column 0 of each row and then closes the cursor.
     */
    public void Fillbrandlist(){
        favbrand = new String[favbrandcur.getCount()];
        favbrandcur.moveToFirst();
        for (int i=0; i<favbrandcur.getCount(); i++) {
            favbrand[i] = favbrandcur.getString(0);
            favbrandcur.moveToNext();
        }
        favbrandcur.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generic_drug_info_first_tab, container, false);

        recyclerView = view.findViewById(R.id.recyclerview_main);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    /**
     * Reloads on every resume, so favourites changed elsewhere show on return. An empty result
     * clears the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        favbrandcur = databaseAccess.getAllFavBrands();
        if (favbrandcur.getCount()>0) {
            Fillbrandlist();
            listAdapter = new ListAdapterBrandFav(favbrand, getContext());
            recyclerView.setAdapter(listAdapter);
        } else {
            recyclerView.setAdapter(null);
            favbrandcur.close();
        }
        databaseAccess.close();
    }
}
