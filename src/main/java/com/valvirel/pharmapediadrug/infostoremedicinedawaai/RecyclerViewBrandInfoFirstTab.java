/*
 * Fills the first brand info tab with one card per brand, showing the name, the pack and price
 * text, the available forms, and a status label shown only for some rows. The four arrays are
 * parallel and indexed by position. The item count comes from medicine, so forms, priceandpacking
 * and status must each be at least that long.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewBrandInfoFirstTab extends RecyclerView.Adapter<RecyclerViewBrandInfoFirstTab.ViewHolder> {
    String [] forms;
    String[] medicine;

    String[] priceandpacking;
    int status []; // 0 shows the status label
    Context context;
    View view;
    ViewHolder viewHolder;


    public RecyclerViewBrandInfoFirstTab(Context context, String[]  medicineforms, String [] brandname, String[] brandPackPri, int[] statusBPP){
        this.context = context;
        this.forms = medicineforms;
        this.medicine = brandname;
        this.priceandpacking = brandPackPri;
        this.status= statusBPP;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(
                R.layout.brandinfo_firsttab,
                        parent, false);
        // viewHolder is overwritten on every call and keeps only the last holder created.
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.firsttextview.setText(medicine[position]);
        holder.secondtextview.setText(priceandpacking[position]);
        holder.availableforms.setText(forms[position]);

        // Both branches are needed because holders are recycled. Without the GONE case, a label
        // made visible for one row would stay visible when the holder is rebound to a row whose
        // status is non-zero.
        if (status[position]==0){
            holder.statustextview.setVisibility(View.VISIBLE);
        }else {
            holder.statustextview.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return medicine.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView availableforms;
        TextView firsttextview;
        TextView secondtextview;
        TextView statustextview;

        public ViewHolder(View itemView) {
            super(itemView);
            availableforms = itemView.findViewById(R.id.availableformstv);
            firsttextview = itemView.findViewById(R.id.firsttv);
            secondtextview = itemView.findViewById(R.id.secondtv);
            statustextview = itemView.findViewById(R.id.statustv);
        }
    }
}
