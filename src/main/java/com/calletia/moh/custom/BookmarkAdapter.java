/*
 * Renders each saved bookmark as a list row, filling the book name, page label and snippet text
 * from the BookmarkItem at that position in the list it was built with.
 */
package com.calletia.moh.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calletia.moh.R;

import java.util.ArrayList;

public class BookmarkAdapter extends ArrayAdapter<BookmarkItem> {
    Context context;
    ArrayList<BookmarkItem> list;
    /**
     * Keeps the same list reference that is handed to the superclass, so positions passed to
     * getView index the items the adapter counts.
     */
    public BookmarkAdapter(Context c, ArrayList<BookmarkItem> l){
        super(c,R.layout.bookmark_list_view,l);
        context = c;
        list = l;
    }
    /**
     * Inflates a fresh row on each call. Page text such as "page12" is shown as "Page : 12". If
     * any step throws, the trace is printed and the row is returned as far as it got, or null if
     * inflation failed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        try{
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.bookmark_list_view, parent, false);
            TextView bookName = (TextView) rowView.findViewById(R.id.text_bookName);
            TextView bookPage = (TextView) rowView.findViewById(R.id.text_page);
            TextView snippet = (TextView) rowView.findViewById(R.id.snip);
            bookName.setText(list.get(position).bookName);
            bookPage.setText(list.get(position).pageNo.replace("page","Page : "));
            snippet.setText(list.get(position).snippet);
        }catch (Exception e){
            e.printStackTrace();
        }
        return rowView;
    }

}
