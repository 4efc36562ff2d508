/*
 * Shows recently viewed generic names in a RecyclerView. The rows come from getAllRecentGeneric,
 * which GenericDrugInfo.addGenericRecent fills and trims to 30. onCreateView fills the list when
 * the view is built, and onResume reads it again on every resume and clears the adapter when no
 * rows remain.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GenericRecent extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerViewListAdapter_IncudeDrug listAdapter;
    String [] recentlist;
    View view;
    Cursor recentcur;

    public GenericRecent() {
        // Required empty public constructor
    }

    /**
     * Copies the name of each row, in cursor order, into recentlist. It closes the cursor, so it
     * must run only once per query.
     */
    public void fillRecentGeneric(){
        recentlist = new String[recentcur.getCount()];
        recentcur.moveToFirst();
        for (int i=0; i<recentcur.getCount(); i++) {
            // Column 1 holds the name. Column 0 is the value addGenericRecent deletes by.
            recentlist[i] = recentcur.getString(1);
            recentcur.moveToNext();
        }
        recentcur.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_generic_drug_info_first_tab, container, false);

        recyclerView = view.findViewById(R.id.recyclerview_main);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        recentcur = databaseAccess.getAllRecentGeneric();
        if (recentcur.getCount()>0) {
            fillRecentGeneric();
            listAdapter = new RecyclerViewListAdapter_IncudeDrug(getContext(), recentlist);
            recyclerView.setAdapter(listAdapter);
        } else {
            // With no rows, fillRecentGeneric is not called, so the cursor is closed here instead.
            recentcur.close();
        }
        databaseAccess.close();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        recentcur = databaseAccess.getAllRecentGeneric();
        if (recentcur.getCount()>0) {
            fillRecentGeneric();
            listAdapter = new RecyclerViewListAdapter_IncudeDrug(getContext(), recentlist);
            recyclerView.setAdapter(listAdapter);
        } else {
            // With no rows, the adapter is cleared so an older list does not stay shown after
            // returning to this screen.
            recyclerView.setAdapter(null);
            recentcur.close();
        }
        databaseAccess.close();
    }
}
