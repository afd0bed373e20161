/*
 * Renders the book's contents list, styling each BookContentItem either as an indented sub-entry
 * or as a coloured heading row.
 */
package com.calletia.moh.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calletia.moh.R;

import java.util.ArrayList;

public class ContentAdapter extends ArrayAdapter<BookContentItem> {
    Context context;
    ArrayList<BookContentItem> list;
    public ContentAdapter(Context c, ArrayList<BookContentItem> l){
        super(c,R.layout.content_list_view,l);
        context = c;
        list = l;
    }
    /**
     * Items whose type is "sub" get black text indented 50 pixels. Every other type gets white
     * text, 30/20 pixel left/top padding and a background parsed from the item's colour string.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        try{
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.content_list_view, parent, false);
            TextView textView = (TextView) rowView.findViewById(R.id.textView2);
            // A null type throws here. The row then comes back inflated but with no text, because
            // the catch only prints the trace.
            if(list.get(position).type.equals("sub")) {

                textView.setText(list.get(position).content);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setPadding(50,0,0,0);
            }
            else {
                textView.setText(list.get(position).content);
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setPadding(30,20,0,0);
                // Color.parseColor throws on an unparseable colour, so such a row keeps its text
                // and padding but gets no background.
                textView.setBackgroundColor(Color.parseColor(list.get(position).colour));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return rowView;
    }

}
