/*
 * Shows the individual ingredients of the current brand. When a multi-drug combination matches
 * them, it also shows a button that opens MultiDrugsDetails for that combination. It picks the
 * longest ingredient list among the brand's getIngredients rows and strips strengths and units
 * with the same replacement chain as the alternate tab. The names are joined with ", " for the
 * query and with " + " for the button label.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BrandInfoThirdTab extends Fragment {
    RecyclerView.LayoutManager layoutManager;
    /**
     * A field because the click listener reads it after onCreateView has returned.
     */
    String multidrug;
    String btnlabel;
    Button buttonmultidrug;
    Cursor curmultidrug;
    Cursor ingredients;
    String allingredients;

    RecyclerView recyclerView;
    RecyclerViewListAdapter_IncudeDrug recyclerViewListAdapter;

    // returns the ingredient list with the most entries among all rows
    private String[] AllIncludedDrugs() {
        // A strict > means ties keep the earlier row. For example, rows "A 5mg,B 10mg" and "A 5mg"
        // yield ["A 5mg", "B 10mg"]. An empty cursor yields an empty array.
        ingredients.moveToFirst();
        int lengthOfstr=0;
        String[] finalStr1 = new String[0];
        for (int i = 0; i < ingredients.getCount(); i++) {
            String[] str1 = ingredients.getString(1).split(",");
            if (str1.length > lengthOfstr) {
                lengthOfstr = str1.length;
                finalStr1=str1;
            }

            ingredients.moveToNext();
        }
        return finalStr1;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_brand_info_third_tab, container, false);
        Intent in=getActivity().getIntent();
        String medname=in.getStringExtra("BrandName");
        recyclerView=view.findViewById(R.id.recyclerviewmultidrug_main);
        layoutManager= new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();

        ingredients=databaseAccess.getIngredients(medname);
        String[] largeStr=AllIncludedDrugs();
        String[] newstr=new String[largeStr.length];
        for(int i=0;i<largeStr.length;i++){
            // Example: "Ibuprofen 200mg" loses its digits and "mg" and trims to "Ibuprofen".
            // Vitamin B1 and B2 are renamed around the digit strip so they keep their numbers.
            String finalregx = largeStr[i].replaceAll("Vitamin B1", "Vitamin Bone").replaceAll("Vitamin B2", "Vitamin Btwo").replaceAll("\\d", "").replaceAll("mg/ml", "").replaceAll("mg", "").replaceAll("/kg", "").replaceAll(" ml", "").replaceAll("\\.", "").replaceAll("%v/v","").replaceAll("/ml","").replaceAll("mcg","").replaceAll("%w/w","").replaceAll("%w/v","").replaceAll("/dose","").replaceAll(" TCID","").replaceAll(" elisa","").replaceAll("/vial","").replaceAll(" %","").replaceAll("/g","").replaceAll("/actu","").replaceAll(" Lf","").replaceAll(" IU","").replaceAll(" g","").replaceAll(" b","").replaceAll(" mmol","").replaceAll(" mol","").replaceAll("/L","").replaceAll("mEq","").replaceAll(" MIU","").replaceAll("/sachet","").replaceAll(" a ","").replaceAll("Vitamin Bone", "Vitamin B1").replaceAll("Vitamin Btwo","Vitamin B2").trim();
            newstr[i]=finalregx;
        }
        recyclerViewListAdapter = new RecyclerViewListAdapter_IncudeDrug(getActivity(),newstr);
        recyclerView.setAdapter(recyclerViewListAdapter);

         multidrug = "";
         btnlabel="";
        // For ["Ibuprofen", "Paracetamol"], multidrug becomes "Ibuprofen, Paracetamol" and
        // btnlabel becomes "Ibuprofen + Paracetamol". An empty list leaves both as "".
        for (int i = 0; i < newstr.length; i++) {
            if (i == (newstr.length) - 1){
                multidrug+= newstr[i];
                btnlabel+=newstr[i];
            }
            else{
                multidrug+= newstr[i] + ", ";
                btnlabel+=(newstr[i] + " + ");
            }
        }
        buttonmultidrug=view.findViewById(R.id.multidrug_btn);
        // The button is shown, with the joined label, only when multiDrug returns at least one
        // row.
        curmultidrug=databaseAccess.multiDrug(multidrug);
        if(curmultidrug.getCount()>0) {
            buttonmultidrug.setVisibility(View.VISIBLE);
            buttonmultidrug.setText(btnlabel);
        }
        else
            buttonmultidrug.setVisibility(View.GONE);
        // Attached whether or not the button is visible. It passes the joined ingredient string
        // and the brand name as extras.
        buttonmultidrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(getContext(),MultiDrugsDetails.class);
                in.putExtra("MultiDrug",multidrug);
                in.putExtra("Drug",medname);
                startActivity(in);
            }
        });
        // Closing here does not affect the listener, which uses only the strings.
        curmultidrug.close();
        ingredients.close();
        databaseAccess.close();

        return view;
    }
}
