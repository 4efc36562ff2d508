/*
 * Builds a three-group expandable dosage list for the drug named by the "GenericName" extra.
 * onCreateView queries the dosage rows. FillDosageDetails sorts each row by its label in column 1
 * into the adult, paediatric or neonatal list and turns columns 2 to 6 into labelled lines.
 * MyExpandableAdapter then shows agegroup as group headers with the lists in dosagedetail as
 * children, with the first group expanded. The cursor and the database are closed once the adapter
 * is built.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenericDrugInfoThirdTab extends Fragment {
    ExpandableListView listView;
    ExpandableListAdapter listAdapter;
    /**
     * agegroup holds the three header strings in display order. dosagedetail maps each header
     * string to its list of lines.
     */
    List agegroup;
    Map dosagedetail;
    Context context;
    Cursor cursor;
    View mainview;

    public GenericDrugInfoThirdTab() {
        // Required empty public constructor
    }

    public void FillDosageDetails(){
        agegroup = new ArrayList();
        dosagedetail = new HashMap();

        // The header strings differ from the row labels in column 1 ("Adult" against "Adult
        // Dosage"). The map is keyed by the header, not by the label.
        agegroup.add("Adult");agegroup.add("Paedriatic Dosage");agegroup.add("Neonatal Dosage");

        List adultdosage = new ArrayList();
        List paeddosage = new ArrayList();
        List neondosage = new ArrayList();

        cursor.moveToFirst();
        // The loop runs getCount times and each branch moves the cursor exactly once, so every row
        // is visited once.
        for (int i=0; i<(cursor.getCount()); i++) {
            // Labels are compared exactly, including the weight in brackets. A row with any other
            // text, or none, goes into no group.
            if ("Adult Dosage".equals(cursor.getString(1))) {
                // Null columns are skipped, so a row adds only its filled fields. The blank entry
                // after them separates one row from the next in the same group. For example, a row
                // with only dose and route gives "Dose: …", "Route: …" and "".
                if (cursor.getString(2) != null) adultdosage.add("Dose:        " + cursor.getString(2));
                if (cursor.getString(3) != null) adultdosage.add("Single Dose: " + cursor.getString(3));
                if (cursor.getString(4) != null) adultdosage.add("Frequency:   " + cursor.getString(4));
                if (cursor.getString(5) != null) adultdosage.add("Route:       " + cursor.getString(5));
                if (cursor.getString(6) != null) adultdosage.add("Instructions: " + cursor.getString(6));
                adultdosage.add("");
                cursor.moveToNext();
            } else if ("Paedriatic Dosage (20kg)".equals(cursor.getString(1))) {
                if (cursor.getString(2) != null) paeddosage.add("Dose:        " + cursor.getString(2));
                if (cursor.getString(3) != null) paeddosage.add("Single Dose: " + cursor.getString(3));
                if (cursor.getString(4) != null) paeddosage.add("Frequency:   " + cursor.getString(4));
                if (cursor.getString(5) != null) paeddosage.add("Route:       " + cursor.getString(5));
                if (cursor.getString(6) != null) paeddosage.add("Instructions: " + cursor.getString(6));
                paeddosage.add("");
                cursor.moveToNext();
            } else if ("Neonatal Dosage (3kg)".equals(cursor.getString(1))) {
                if (cursor.getString(2) != null) neondosage.add("Dose:        " + cursor.getString(2));
                if (cursor.getString(3) != null) neondosage.add("Single Dose: " + cursor.getString(3));
                if (cursor.getString(4) != null) neondosage.add("Frequency:   " + cursor.getString(4));
                if (cursor.getString(5) != null) neondosage.add("Route:       " + cursor.getString(5));
                if (cursor.getString(6) != null) neondosage.add("Instructions: " + cursor.getString(6));
                neondosage.add("");
                cursor.moveToNext();
            } else {
                // The cursor still moves for a row that matches no label, which keeps its position
                // in step with the loop counter.
                cursor.moveToNext();
            }
        }
        // All three keys are set even when a list is empty, so the adapter gets an empty list
        // rather than a missing entry.
        dosagedetail.put(agegroup.get(0),adultdosage);
        dosagedetail.put(agegroup.get(1),paeddosage);
        dosagedetail.put(agegroup.get(2),neondosage);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_generic_drug_info_third_tab, container, false);

        listView = view.findViewById(R.id.expandablemain);

        context = getActivity();

        String genericname = getActivity().getIntent().getStringExtra("GenericName");
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());
        databaseAccess.open();
        cursor = databaseAccess.getDosageDetails(genericname);
        FillDosageDetails();

        listAdapter = new MyExpandableAdapter(context, agegroup, dosagedetail);
        listView.setAdapter(listAdapter);
        // Expands group 0, the adult dosages, when the tab first shows.
        listView.expandGroup(0);

        cursor.close();
        databaseAccess.close();
        return view;
    }
}
