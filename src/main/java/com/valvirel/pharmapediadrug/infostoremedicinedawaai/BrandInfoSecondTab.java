/*
 * Lists other brands that share the current brand's active ingredients. It takes the ingredient
 * string from the first getIngredients row and strips digits and unit words from each
 * comma-separated ingredient. The stripped names are joined into one pattern, which is used to
 * query the alternates and their available forms. FillData merges the forms under each alternate,
 * and the list shows name, company and forms, or nothing when no alternate matches. All three
 * cursors are closed once the adapter has its arrays.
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

public class BrandInfoSecondTab extends Fragment {
    RecyclerView.LayoutManager layoutManager;
    String[] alternatemedname;
    String[] companyname;
    Cursor cursecond;
    String[] availableforms;
    Cursor alternate;
    Cursor curavailableforms;
    RecyclerView recyclerView;
    RecyclerViewAdapter recyclerViewAdapter;


    /**
     * Requires curavailableforms rows to be grouped by name in the same order as alternate, with
     * at least one form per alternate. Each change of name moves on to the alternate of that name,
     * so a brand listed twice gets its forms once and the extra rows keep none.
     */
    private void FillData() {
        // Three parallel arrays sized by the alternate cursor; the names and companies come from
        // columns 0 and 1.
        alternatemedname = new String[alternate.getCount()];
        companyname = new String[alternate.getCount()];
        availableforms = new String[alternate.getCount()];
        alternate.moveToFirst();
        for (int i = 0; i < alternate.getCount(); i++) {
            alternatemedname[i] = alternate.getString(0);
            companyname[i] = alternate.getString(1);
            alternate.moveToNext();
        }
        // group the available forms of each alternate as "(form, form, ...)"
        curavailableforms.moveToFirst();
        // Only the first group is seeded here; later groups are seeded when the name changes. j is
        // the alternate whose group is being filled, and k is the alternate whose name the current
        // form row must match.
        availableforms[0] = "(";
        int j = 0;
        int k = 0;
        for (int i = 0; i < curavailableforms.getCount(); i++) {
            if (alternatemedname[k].equals(curavailableforms.getString(0))) {
                // For example, rows (X, Tablet) and (X, Syrup) build "(Tablet, Syrup, " for X, and
                // the trailing ", " is cut when the group closes.
                availableforms[j] += curavailableforms.getString(1) + ", ";
                curavailableforms.moveToNext();
            } else {
                // Cuts the trailing ", " and closes the group, for example "(Tablet, Syrup, "
                // becomes "(Tablet, Syrup)", before moving on to the alternate named by this row.
                availableforms[j] = availableforms[j].substring(0, availableforms[j].length() - 2);
                availableforms[j] += ")";
                j++;
                while (!alternatemedname[j].equals(curavailableforms.getString(0))) j++;
                availableforms[j] = "(" + curavailableforms.getString(1) + ", ";
                k = j;
                curavailableforms.moveToNext();
            }
        }
        // Closes the group still open when the loop ends, because no later name change triggers
        // it.
        availableforms[j] = availableforms[j].substring(0, availableforms[j].length() - 2);
        availableforms[j] += ")";
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_brand_info_first_tab, container, false);

        Intent in=getActivity().getIntent();
        String medname=in.getStringExtra("BrandName");
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        // Requires at least one ingredient row, because column 1 of the first row is read as a
        // comma-separated list of ingredients with strengths.
        cursecond=databaseAccess.getIngredients(medname);
        cursecond.moveToFirst();
        String str1=cursecond.getString(1);
        recyclerView=view.findViewById(R.id.recyclerview_main);
        layoutManager= new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // strip strengths and units from each ingredient to build a LIKE pattern
        String[] afterStr1=str1.split(",");
        String[] finalstr1=new String[afterStr1.length];
        String allstr="";
        for (int i=0;i<afterStr1.length;i++){
            String afterregex1;
            // Every ingredient but the last gets "%, " appended. For example, "Paracetamol
            // 500mg,Caffeine 65mg" loses its digits and "mg" in each piece and becomes
            // "Paracetamol%, Caffeine". "Vitamin B1" and "Vitamin B2" are renamed before the digit
            // strip and restored afterwards, so their digits survive.
            if(i==(afterStr1.length)-1){
              afterregex1  = afterStr1[i].replaceAll("Vitamin B1", "Vitamin Bone").replaceAll("Vitamin B2", "Vitamin Btwo").replaceAll("\\d", "").replaceAll("mg/ml", "").replaceAll("mg", "").replaceAll("/kg", "").replaceAll(" ml", "").replaceAll("\\.", "").replaceAll("%v/v","").replaceAll("/ml","").replaceAll("mcg","").replaceAll(" mmol","").replaceAll(" mol","").replaceAll("%w/w","").replaceAll("%w/v","").replaceAll(" IU","").replaceAll(" g","").replaceAll(" b","").replaceAll("/dose","").replaceAll(" TCID","").replaceAll(" elisa","").replaceAll("/vial","").replaceAll(" %","").replaceAll("/g","").replaceAll("/actu","").replaceAll(" Lf","").replaceAll("/L","").replaceAll("mEq","").replaceAll(" MIU","").replaceAll("/sachet","").replaceAll(" a ","").replaceAll("Vitamin Bone", "Vitamin B1").replaceAll("Vitamin Btwo","Vitamin B2").trim();
                finalstr1[i]=afterregex1;
            }
            else {
                afterregex1  = afterStr1[i].replaceAll("Vitamin B1", "Vitamin Bone").replaceAll("Vitamin B2", "Vitamin Btwo").replaceAll("\\d", "").replaceAll("mg/ml", "").replaceAll("mg", "").replaceAll("/kg", "").replaceAll(" ml", "").replaceAll("\\.", "").replaceAll("%v/v","").replaceAll("/ml","").replaceAll("mcg","").replaceAll("%w/w","").replaceAll("%w/v","").replaceAll("/dose","").replaceAll(" TCID","").replaceAll(" elisa","").replaceAll("/vial","").replaceAll(" %","").replaceAll("/g","").replaceAll("/actu","").replaceAll(" Lf","").replaceAll(" IU","").replaceAll(" g","").replaceAll(" b","").replaceAll(" mmol","").replaceAll(" mol","").replaceAll("/L","").replaceAll("mEq","").replaceAll(" MIU","").replaceAll("/sachet","").replaceAll(" a ","").replaceAll("Vitamin Bone", "Vitamin B1").replaceAll("Vitamin Btwo","Vitamin B2").trim();
                finalstr1[i]=afterregex1.concat("%").concat(",").concat(" ");
            }
            allstr=allstr+finalstr1[i];
        }
        // The same pattern drives both queries. FillData relies on their rows lining up by name.
        alternate=databaseAccess.getAlternate(allstr);
        curavailableforms=databaseAccess.getAvailableforms(allstr);
        // FillData runs only when alternates exist; otherwise the list is cleared.
        if(alternate.getCount()>0){
        FillData();
        recyclerViewAdapter=new RecyclerViewAdapter(getActivity(),alternatemedname,companyname,availableforms);
        recyclerView.setAdapter(recyclerViewAdapter);
    }
    else
        recyclerView.setAdapter(null);
        // Closed on both branches, since FillData copies everything the adapter needs into arrays.
        cursecond.close();
        alternate.close();
        curavailableforms.close();
        databaseAccess.close();

        return view;
    }
}
