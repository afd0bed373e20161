/*
 * Renders search hits as rows showing the matched snippet and its page number, reading from the
 * SearchResultItem list built by WebSearchInterface.
 */
package com.calletia.moh.custom;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calletia.moh.R;

import java.util.ArrayList;

public class SearchResultArrayAdapter extends ArrayAdapter<SearchResultItem>{
    Context c;
    ArrayList<SearchResultItem> list;

    public SearchResultArrayAdapter(Context c, ArrayList<SearchResultItem> list) {
        super(c,R.layout.search_result_list_view,list);
        this.c = c;
        this.list = list;
    }

    /**
     * Inflates a fresh row on each call and shows the page field as it is, since its "page" prefix
     * was stripped when the item was built. On any exception the trace is printed and logged, and
     * the row is returned as far as it got, or null if inflation failed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        try{
            LayoutInflater inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.search_result_list_view, parent, false);
            TextView caption = (TextView) rowView.findViewById(R.id.text_snippet);
            TextView pageNo = (TextView) rowView.findViewById(R.id.text_page);
            caption.setText(list.get(position).snippet);
            pageNo.setText(list.get(position).page);
        }catch (Exception e){
            e.printStackTrace();
            Log.w("___________>",e.toString());
        }
        return rowView;
    }
}
