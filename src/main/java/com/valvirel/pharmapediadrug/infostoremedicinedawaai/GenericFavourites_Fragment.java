/*
 * Shows favourite drug names from getAllDrugFav in a RecyclerView through
 * RecyclerViewListAdapter_IncudeDrug. onResume queries again and rebuilds the adapter every time
 * the fragment resumes, so favourites changed on other screens appear on return. onCreateView
 * calls onResume directly and then runs the same query itself, so the list is read several times
 * when the view is first built. Each read opens and closes the database and closes its cursor.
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

public class GenericFavourites_Fragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerViewListAdapter_IncudeDrug listAdapter;
    String [] favdrug;
    Cursor favdrugcur;

    public GenericFavourites_Fragment() {
        // Required empty public constructor
    }

    /**
     * Copies column 0 of each row, in cursor order, into favdrug. It closes the cursor, so it must
     * run only once per query.
     */
    public void Filldruglist(){
        favdrug = new String[favdrugcur.getCount()];
        favdrugcur.moveToFirst();
        for (int i=0; i<favdrugcur.getCount(); i++) {
            favdrug[i] = favdrugcur.getString(0);
            favdrugcur.moveToNext();
        }
        favdrugcur.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_generic_drug_info_first_tab, container, false);

        recyclerView = view.findViewById(R.id.recyclerview_main);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // onResume uses recyclerView, so this call must come after recyclerView is found and given
        // its layout manager.
        onResume();

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        favdrugcur = databaseAccess.getAllDrugFav();
        if (favdrugcur.getCount()>0) {
            Filldruglist();
            listAdapter = new RecyclerViewListAdapter_IncudeDrug(getContext(), favdrug);
            recyclerView.setAdapter(listAdapter);
        }
        else {
            inflater.inflate(R.layout.noresultfound, container, false);
            // With no rows, Filldruglist is not called, so the cursor is closed here instead.
            favdrugcur.close();
        }
        databaseAccess.close();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        favdrugcur = databaseAccess.getAllDrugFav();
        if (favdrugcur.getCount()>0) {
            Filldruglist();
            listAdapter = new RecyclerViewListAdapter_IncudeDrug(getContext(), favdrug);
            recyclerView.setAdapter(listAdapter);
        } else {
            // When no favourites remain, the adapter is cleared so the list shown earlier does not
            // stay on screen.
            recyclerView.setAdapter(null);
            favdrugcur.close();
        }
        databaseAccess.close();
    }
}
