/*
 * Lists included drug names and, on tap, checks the database for that generic name before opening
 * GenericDrugInfo. Each holder gets its own DatabaseAccess from the adapter's context. Each tap
 * opens the database, runs getDruginfo with the row's text, closes the cursor in either branch and
 * then closes the database. When no row matches, a long toast appears and nothing opens.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewListAdapter_IncudeDrug extends RecyclerView.Adapter<RecyclerViewListAdapter_IncudeDrug.ViewHolder> {
    String[] incdrugs;
    Context context;
    View view;
    ViewHolder viewHolder;
    DatabaseAccess databaseAccess;
    public RecyclerViewListAdapter_IncudeDrug(Context context,String[] drugs){
        databaseAccess = DatabaseAccess.getInstance(this.context);
        this.context=context;
        this.incdrugs= drugs;

    }

    @Override
    public int getItemCount() {
        return incdrugs.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv.setText(incdrugs[position]);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view= LayoutInflater.from(context).inflate(
                R.layout.listview_incdrugs,
                parent,false
                );
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Non-static so the holder can read the adapter's context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv;
        Cursor cursor;
        DatabaseAccess databaseAccess;

        public ViewHolder(View itemView) {
            super(itemView);
            // Reads the outer adapter's context, which the constructor sets before any holder is
            // created.
            databaseAccess = DatabaseAccess.getInstance(context);
            tv=itemView.findViewById(R.id.tvlist);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The database is opened on each tap and closed at the end of the handler, so
                    // it stays closed between taps.
                    databaseAccess.open();
                    cursor = databaseAccess.getDruginfo(tv.getText().toString());
                    // Only the row count is used here; GenericDrugInfo receives just the name,
                    // under GenericName.
                    if (cursor.getCount() > 0) {
                    Intent intent = new Intent(view.getContext(),GenericDrugInfo.class);
                    intent.putExtra("GenericName",tv.getText());
                    view.getContext().startActivity(intent);
                    cursor.close();
                    } else {
                        Toast.makeText(view.getContext(),"No data found try to search in generic drugs",Toast.LENGTH_LONG).show();
                        cursor.close();

                    }
                    databaseAccess.close();
                }
            });
        }
    }


}
