/*
 * Shows chapter titles in a drawer list, one string from the given array per row.
 */
package com.calletia.moh.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calletia.moh.R;

public class DrawerListAdapter  extends ArrayAdapter<String> {
    Context context;
    String[] values;
    public DrawerListAdapter(Context c, String[] l){
        super(c,R.layout.drawer_chapter_list_, l);
        context = c;
        values = l;
    }

    /**
     * Inflates a fresh row on each call and sets its text from values[position]. Any exception is
     * swallowed silently, and the row is returned as built so far, or null if inflation failed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        try{
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(R.layout.drawer_chapter_list_, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.chapt_name);
        textView.setText(values[position]);
        }
        catch (Exception e) {
        }
        return rowView;
    }

}
