/*
 * Shows each brand as a card with its name, company and forms, and opens its details when tapped.
 * The adapter binds the three arrays by position into ViewHolder's text views, while each holder's
 * own click listener starts BrandInfo.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Brand cards built from three parallel arrays indexed by position. The count comes from medicine,
 * so companynames and availableforms must be at least as long.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    Context context;
    String[] medicine;
    String[] companynames;
    String[] availableforms;
    /**
     * Overwritten by each onCreateViewHolder call, so these fields hold only the last card and
     * holder created.
     */
    View view;
    ViewHolder viewHolder;
    public RecyclerViewAdapter(Context context,String[] brandnames,String[] companynames,String[] forms ){
        this.context=context;
        this.medicine = brandnames;
        this.companynames = companynames;
        this.availableforms = forms ;
    }

    @Override
    public int getItemCount() {
        return medicine.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.firsttextview.setText(medicine[position]);
        holder.secondtextview.setText(companynames[position]);
        holder.thirdtextview.setText(availableforms[position]);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false: the RecyclerView attaches the card itself,
        // while the parent still supplies the layout parameters.
        view = LayoutInflater.from(context).inflate(
                R.layout.secondbrandinfobrand_cardview,
                parent, false);

         viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView firsttextview;
        TextView secondtextview;
        TextView thirdtextview;



        public ViewHolder(View itemView) {
            super(itemView);
            firsttextview = itemView.findViewById(R.id.firsttv);
            secondtextview = itemView.findViewById(R.id.secondtv);
            thirdtextview= itemView.findViewById(R.id.availableformstv);

            // The listener reads the name from firsttextview at tap time, so after recycling it
            // sends whatever name was bound last, which is the one on screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        Intent intent = new Intent(view.getContext(), BrandInfo.class);
                        // Passes the CharSequence shown on screen under the BrandName key.
                        intent.putExtra("BrandName", firsttextview.getText());
                        view.getContext().startActivity(intent);
                }
            });
        }
    }

}
