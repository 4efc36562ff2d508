/*
 * Backs a list of names that narrows as the user types. The full array is kept in originalnames
 * and the visible subset in filterednames, and every count, item and row reads filterednames. On
 * each query CustomFilter builds the subset from originalnames, then publishResults swaps it in
 * and notifies the list.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyArrayAdapter extends BaseAdapter implements Filterable {
    List filterednames;
    int layoutres;
    int textres;
    List originalnames;
    Context context;



    public MyArrayAdapter(Context context,int resourc, int textresourc, String[] arname)
    {
        this.layoutres =resourc;
        this.textres = textresourc;
        this.originalnames = Arrays.asList(arname);
        // This is a separate copy because publishResults replaces the list, while originalnames
        // stays the fixed source for every query.
        this.filterednames = new ArrayList(originalnames);
        this.context= context;
    }
    @Override
    public int getCount() {

        return filterednames.size();
    }
    @Override
    public Object getItem(int i) {
        return filterednames.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The id is the position within the current filtered list, so it changes after each
        // filter.
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new list_view_autocomplete row on every call and writes the filtered name
        // into list_view_auto.
        LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = inflater.inflate(R.layout.list_view_autocomplete,viewGroup,false);

        String drug = (String) getItem(i);
        TextView tv = view1.findViewById(R.id.list_view_auto);
        tv.setText(drug);

        return view1;
    }
    @Override
    public Filter getFilter() {
        return new CustomFilter();
    }
    public class CustomFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterresults = new FilterResults();
            // Matching is a case-insensitive prefix test. With the names Amoxicillin, ampicillin
            // and Ibuprofen, the query AM becomes am and keeps the first two. A null or empty
            // query returns a copy of the whole list.
            if (!(charSequence ==null || charSequence.length()==0)) {

                String searchValue =charSequence.toString().toLowerCase();
                ArrayList<String> templist = new ArrayList<String>(originalnames);
                ArrayList<String> namesresult = new ArrayList();

                for(String x: templist){
                    if (x.toLowerCase().startsWith(searchValue)){
                        namesresult.add(x);
                    }
                    }
                filterresults.values =namesresult;
                    filterresults.count = namesresult.size();
            }else {
                ArrayList<String> templist = new ArrayList<String>(originalnames);
                filterresults.values =templist;
                filterresults.count = templist.size();
            }
            return filterresults;
        }
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            filterednames =(List) filterResults.values;
            // An empty result invalidates the data set instead of just reporting a change.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            }else {
                notifyDataSetInvalidated();
            }
        }
    }
}
