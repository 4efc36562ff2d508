/*
 * Feeds an ExpandableListView with section titles as groups and text lines as children. The title
 * list and the title-to-lines map are kept by reference, not copied. Every count and lookup goes
 * through the title at the group position.
 */
package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Group i is agegroup.get(i), and its children are the List stored under that key in dosagedetail.
 * Every group key must map to a List, or the child count and child lookup throw.
 */
public class MyExpandableAdapter extends BaseExpandableListAdapter {
    List agegroup;
    Map dosagedetail;
    Context context;


    public MyExpandableAdapter( Context context,List agegroup, Map detail){
        this.context = context;
        this.agegroup = agegroup;
        this.dosagedetail=detail;
    }
    @Override
    public int getGroupCount() {
        return agegroup.size();
    }
    @Override
    public int getChildrenCount(int i) {
        return ((List)dosagedetail.get(agegroup.get(i))).size();
    }
    @Override
    public Object getGroup(int i) {
        return agegroup.get(i);
    }
    @Override
    public Object getChild(int i, int i1) {
        return ((List)dosagedetail.get(agegroup.get(i))).get(i1);
    }
    @Override
    public long getGroupId(int i) {
        return i;
    }
    @Override
    public long getChildId(int i, int i1) {
        // Child ids are the child position alone, so they repeat across groups.
        return i1;
    }
    @Override
    public boolean hasStableIds() {
        // Ids are positions and are not tied to the data, so they are reported as unstable.
        return false;
    }
    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        String colname = (String) getGroup(i);
        // A recycled row view is reused; only a null view causes agegroup_list to be inflated,
        // with no parent.
        if (view ==null){
           LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.agegroup_list,null);
        }
        TextView text =view.findViewById(R.id.agegroup);
        text.setText(colname);


        return view;
    }
    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        String dosage = (String)getChild(i,i1);
        // Follows the same reuse rule as the group view, using dosagelist rows; each bind
        // overwrites the text.
        if (view ==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.dosagelist,null);
        }
        TextView dosagetextView = view.findViewById(R.id.dosagedetails);
            dosagetextView.setText(dosage);


        return view;
    }
    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows cannot be selected, so taps on them are not delivered as child clicks.
        return false;
    }
}
