/*
 * Adapter that shows plain strings as rows, with backgrounds that cycle through three fixed
 * colours by position.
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

public class BookListAdapterString extends ArrayAdapter<String> {
	
	/**
	 * Row backgrounds repeat in this order every three positions.
	 */
	String[] colors = {"#841b17","#cb5b05","#567049"};	
	
	Context context;
	String[] values;
	
	public BookListAdapterString(Context context, String[]  values){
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
			textView.setText(values[position]);
			// The modulo keeps the index in range for any list length: position 4 gives 4 % 3 = 1,
			// the second colour.
			textView.setBackgroundColor(Color.parseColor(colors[position % colors.length]));	
			
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return rowView;
	}
}
