/*
 * Adapter that shows BookContentItem objects as rows, using each item's content as the text and
 * its colour as the background.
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

public class BookListAdapter2 extends ArrayAdapter<BookContentItem>{
	Context context;
	ArrayList<BookContentItem> values;
	
	public BookListAdapter2(Context context, ArrayList<BookContentItem>  values){
		super(context, R.layout.list_view_select_books, values);
		this.context=context;
		this.values=values;
		
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater;
		View rowView = null;
		
		try{
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call; convertView is ignored.
			rowView = inflater.inflate(R.layout.list_view_select_books, parent, false);
			
			TextView textView = (TextView) rowView.findViewById(R.id.text_view_book_name);
			textView.setText(values.get(position).content);
			// colour must be a string Color.parseColor accepts, such as "#841b17". A null or
			// malformed value throws and is caught below, and the row keeps its text but gets no
			// background colour.
			textView.setBackgroundColor(Color.parseColor(values.get(position).colour));
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return rowView;
	}
}
