/*
 * Shows pairs of title and detail text as cards, bound by position from two parallel arrays.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDrugAdapter extends RecyclerView.Adapter<RecyclerViewDrugAdapter.ViewHolder> {
    Context context;
    String[] titles;
    String[] details;
    View view;
    ViewHolder viewHolder;
    public RecyclerViewDrugAdapter(Context context,String[] titlestring,String[] detailstring){
        this.titles = titlestring;
        this.details = detailstring;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count comes from titles, so details must be at least as long or binding throws.
        return titles.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.firsttv.setText(titles[position]);
        holder.secondtv.setText(details[position]);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the brand card layout. Only firsttv and secondtv are bound, and no click listener
        // is set.
        view = LayoutInflater.from(context).inflate(
                R.layout.secondbrandinfobrand_cardview,
                parent, false);


        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Static holder that looks up the two text views once per inflated card.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView firsttv;
        TextView secondtv;

        public ViewHolder(View itemView) {
            super(itemView);
            firsttv = itemView.findViewById(R.id.firsttv);
            secondtv = itemView.findViewById(R.id.secondtv);
        }
    }
}
