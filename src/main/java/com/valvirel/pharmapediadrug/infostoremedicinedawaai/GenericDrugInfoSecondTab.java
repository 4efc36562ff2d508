/*
 * Lists the brands of a generic drug, each with its company and the forms it comes in.
 * onCreateView runs two queries by the "GenericName" extra: brand rows with their companies, and
 * (brand, form) rows. Only when there is at least one brand, FillDataBrand merges the two into
 * three equal-length arrays, which RecyclerViewAdapter shows one brand per row. Both cursors and
 * the database are closed before returning.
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

public class GenericDrugInfoSecondTab extends Fragment {
    String [] brandnames;
    String [] companynames;
    /**
     * availableforms[i] holds the forms text for brandnames[i], for example "(Tab, Syrup)".
     */
    String [] availableforms;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerViewAdapter recyclerViewAdapter;

    Cursor genericbrandcur;
    Cursor curavailableform;

    public GenericDrugInfoSecondTab() {
        // Required empty public constructor
    }

    /**
     * Builds three parallel arrays. Form rows must be grouped by brand name in column 0, in the
     * same order as the brand cursor. Each change of name moves on to the brand of that name.
     * Example: (A,Tab),(A,Syrup),(B,Inj) gives "(Tab, Syrup)" and "(Inj)".
     */
    private void FillDataBrand(){
        brandnames = new String[genericbrandcur.getCount()];
        companynames = new String[genericbrandcur.getCount()];
        availableforms = new String[genericbrandcur.getCount()];
        genericbrandcur.moveToFirst();
        for (int i=0; i<genericbrandcur.getCount(); i++) {
            brandnames[i] = genericbrandcur.getString(0);
            companynames[i] = genericbrandcur.getString(1);
            genericbrandcur.moveToNext();
        }
        curavailableform.moveToFirst();
        // Opens the first brand's text. Later brands are opened when their first form row is met.
        availableforms[0] = "(";
        int j = 0;
        for (int i=0; i<curavailableform.getCount(); i++) {
            if (brandnames[j].equals(curavailableform.getString(0))) {
                availableforms[j] = availableforms[j] + curavailableform.getString(1) + ", ";
                curavailableform.moveToNext();
            }else{
                // Drops the trailing ", " after the last form added. For example, "(Tab, Syrup, "
                // becomes "(Tab, Syrup", and the next line adds ")".
                availableforms[j] = availableforms[j].substring(0,availableforms[j].length()-2);
                availableforms[j] = availableforms[j] + ")";
                j++;
                // A brand listed twice gets its forms once; the extra rows keep none.
                while (!brandnames[j].equals(curavailableform.getString(0))) j++;
                availableforms[j] = "(" + curavailableform.getString(1) + ", ";
                curavailableform.moveToNext();
            }
        }
        // The loop closes a brand's text only when the name changes, so the last brand reached is
        // closed here.
        availableforms[j] = availableforms[j].substring(0,availableforms[j].length()-2);
        availableforms[j] = availableforms[j] + ")";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_generic_drug_info_second_tab, container, false);

        recyclerView = view.findViewById(R.id.recyclerview_main);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext());

        String genericname = getActivity().getIntent().getStringExtra("GenericName");
        databaseAccess.open();
        genericbrandcur = databaseAccess.getBrandsforDrugs(genericname);
        curavailableform = databaseAccess.getAvailableforms(genericname);
        // FillDataBrand writes brandnames[0] and availableforms[0], so it runs only when the brand
        // cursor has at least one row.
        if (genericbrandcur.getCount()> 0) {

            FillDataBrand();

            recyclerViewAdapter = new RecyclerViewAdapter(getContext(), brandnames, companynames, availableforms);
            recyclerView.setAdapter(recyclerViewAdapter);
        }
        else {
            inflater.inflate(R.layout.noresultfound,container,false);
        }

        // Both cursors are closed here rather than in FillDataBrand, so they are closed on both
        // branches.
        genericbrandcur.close();
        curavailableform.close();
        databaseAccess.close();
        return view;
    }
}
