/*
 * Lists every row that getDetails returns for the brand named in the host activity's intent,
 * showing form, name, packing with price, and status in a RecyclerView. The rows are copied out of
 * the cursor into parallel arrays and the cursor is closed before the adapter receives the arrays.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Intent;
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

public class BrandInfoFirstTab extends Fragment {
    RecyclerView.LayoutManager layoutManager;
    String[] medicine;
    String[] forms;
    String[] priceandpacking;

    int[] status;

    RecyclerView recyclerView;
    RecyclerViewBrandInfoFirstTab recyclerViewAdapter;
    /**
     * Set in onCreateView before FillData runs; FillData reads it and closes it.
     */
    Cursor cur;
    /**
     * Copies column 1 (trimmed name), 2 (form), 3 and 4 (packing and price) and 6 (status) into
     * arrays sharing index i. For example, packing "10's" and price "25" become "Packing: 10's
     * Price: 25". An empty cursor gives zero-length arrays.
     */
    private void FillData() {
        medicine = new String[cur.getCount()];
        priceandpacking = new String[cur.getCount()];
        forms = new String[cur.getCount()];
        status=new int[cur.getCount()];
        cur.moveToFirst();
        for (int i = 0; i < cur.getCount(); i++) {
            forms[i] = cur.getString(2);
            medicine[i] = cur.getString(1).trim();
            priceandpacking[i] ="Packing: "+cur.getString(3)+"    Price: "+cur.getString(4);
            status[i]=cur.getInt(6);
            cur.moveToNext();
        }
        cur.close();
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_brand_info_first_tab, container, false);
        Intent in=getActivity().getIntent();
        // Takes the brand from the activity's intent rather than fragment arguments, so it matches
        // what BrandInfo was opened with.
        String medname=in.getStringExtra("BrandName");
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        cur=databaseAccess.getDetails(medname);
        recyclerView=view.findViewById(R.id.recyclerview_main);
        layoutManager= new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        FillData();
        recyclerViewAdapter=new RecyclerViewBrandInfoFirstTab(getActivity(),forms,medicine,priceandpacking,status);
        recyclerView.setAdapter(recyclerViewAdapter);
        databaseAccess.close();
        return view;
    }
}
