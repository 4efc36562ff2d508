/*
 * RecyclerView adapter that shows the brand names from the array given at construction, one
 * listview_incdrugs row each. Tapping a row opens BrandInfo with that row's displayed text as the
 * "BrandName" extra, so the extra carries whatever onBindViewHolder last bound to the row.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class ListAdapterBrandFav extends RecyclerView.Adapter<ListAdapterBrandFav.ViewHolder> {
    String[] favbrand;
    Context context;
    View view;
    ViewHolder viewHolder;

    public ListAdapterBrandFav(String values[], Context context){
        super();
        this.favbrand = values;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The array passed to the constructor must not be null; its length is the row count.
        return favbrand.length;
    }

    @Override
    public void onBindViewHolder(ListAdapterBrandFav.ViewHolder holder, int position) {
        holder.textView.setText(favbrand[position]);
    }

    @Override
    public ListAdapterBrandFav.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the constructor's context. The view and viewHolder fields keep
        // only the most recently created row.
        view = LayoutInflater.from(context).inflate(R.layout.listview_incdrugs, parent, false);

        viewHolder = new ViewHolder(view);


        return viewHolder;
    }
    public static class ViewHolder extends  RecyclerView.ViewHolder {
        TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvlist);
            // The listener is set once per holder and reads textView at click time, so it follows
            // the new text when a recycled holder is bound to another position.
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(v.getContext(), BrandInfo.class);
                    i.putExtra("BrandName",textView.getText());
                    v.getContext().startActivity(i);
                }
            });
        }
    }
}
