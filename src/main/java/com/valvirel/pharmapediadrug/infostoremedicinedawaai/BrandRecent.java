/*
 * Shows the names of recently viewed brands, read from getAllRecentBrands, in a RecyclerView
 * through ListAdapterBrandFav. The list is built when the view is created and rebuilt in onResume,
 * so visits and trimming done on other screens show up on return.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BrandRecent extends Fragment {
    RecyclerView.LayoutManager layoutManager;
    String[] recentlist;
    Cursor recentcur;
    ListAdapterBrandFav listAdapter;
    RecyclerView recyclerView;
    View view;
    /**
     * Copies column 1 of each recent row into recentlist, in cursor order, and closes recentcur.
     * The caller must assign recentcur first.
     */
    public void fillRecentBrands(){
        recentlist=new String[recentcur.getCount()];
        recentcur.moveToFirst();
        for (int i=0;i<recentcur.getCount();i++){
            recentlist[i]=recentcur.getString(1);
            recentcur.moveToNext();
        }
        recentcur.close();
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_generic_drug_info_first_tab, container, false);
        recyclerView=view.findViewById(R.id.recyclerview_main);
        layoutManager= new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        recentcur=databaseAccess.getAllRecentBrands();
        // With no rows, the adapter is left unset and the empty cursor is closed.
        if (recentcur.getCount() > 0){
            fillRecentBrands();
            listAdapter=new ListAdapterBrandFav(recentlist,getContext());
            recyclerView.setAdapter(listAdapter);
        }
        else {
            recentcur.close();
        }
        databaseAccess.close();
        return view;
    }

    /**
     * Runs after onCreateView and again each time the fragment returns to the foreground. It
     * rebuilds the adapter from a fresh query, and clears it when the table is now empty so
     * removed names disappear.
     */
    @Override
    public void onResume() {
        super.onResume();
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        recentcur=databaseAccess.getAllRecentBrands();
        if (recentcur.getCount() > 0){
            fillRecentBrands();
            listAdapter=new ListAdapterBrandFav(recentlist,getContext());
            recyclerView.setAdapter(listAdapter);
        }
        else {
            recyclerView.setAdapter(null);
            recentcur.close();
        }
        databaseAccess.close();
    }
}
