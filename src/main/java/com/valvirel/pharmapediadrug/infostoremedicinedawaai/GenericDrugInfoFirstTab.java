/*
 * Shows six text sections of one drug as titled rows in a RecyclerView. onCreateView opens the
 * database and queries by the host activity's "GenericName" extra. It lets fillDataDrug copy
 * columns 0 to 5 of the first row into details, then hands titles and details to
 * RecyclerViewDrugAdapter, which pairs them by index, and closes the database.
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

public class GenericDrugInfoFirstTab extends Fragment {
    /**
     * The order must match columns 0 to 5 of getDruginfo, because details[i] is shown under
     * titles[i].
     */
    String titles[] = new String[]{"Overview","Indications","Side Effects","Contraindication","Warning","High Risk Group"};
    String details[];
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerViewDrugAdapter recyclerViewDrugAdapter;

    Cursor drugcur;

    public GenericDrugInfoFirstTab() {
        // Required empty public constructor
    }

    public void fillDataDrug(){
        // Only the first row is read, and at least one row is assumed. With an empty cursor,
        // moveToFirst fails and the getString calls have no row to read.
        drugcur.moveToFirst();
        details = new String[]{drugcur.getString(0),drugcur.getString(1),drugcur.getString(2),drugcur.getString(3),drugcur.getString(4),drugcur.getString(5)};
        // The cursor is closed here, so fillDataDrug can run only once per query.
        drugcur.close();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_generic_drug_info_first_tab, container, false);

        String drugname = getActivity().getIntent().getStringExtra("GenericName");
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
        databaseAccess.open();
        drugcur = databaseAccess.getDruginfo(drugname);
        fillDataDrug();

        recyclerView = v.findViewById(R.id.recyclerview_main);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerViewDrugAdapter = new RecyclerViewDrugAdapter(getActivity(),titles,details);
        recyclerView.setAdapter(recyclerViewDrugAdapter);

        databaseAccess.close();

        return v;
    }
}
