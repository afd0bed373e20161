/*
 * Adapter that turns category names into list rows, each showing the name and an image loaded from
 * a path built from that name.
 */
package com.calletia.moh.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calletia.moh.R;

import java.util.ArrayList;

public class BookCategoryAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final ArrayList<String> values;

	public BookCategoryAdapter(Context context, ArrayList<String> values) {
		super(context, R.layout.list_view_books, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater;
		View rowView = null;

		try {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call; convertView is never reused.
			rowView = inflater.inflate(R.layout.list_view_books, parent, false);

			TextView txtBookName = (TextView) rowView.findViewById(R.id.txtBook);
			ImageView imgBookCover = (ImageView) rowView
					.findViewById(R.id.imgBookCover);

			String imgPath = "http://books.example/moh/"
					+ values.get(position) + "/bin/category.png";
			
			Log.w("BookName-____>", imgPath);	

			// Spaces are encoded after the log line, so the log shows the raw path; a name like
			// "Old Tales" becomes Old%20Tales. No other characters are encoded.
			imgPath = imgPath.replace(" ", "%20");
			txtBookName.setText(values.get(position));
			
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
			// With a permit-all StrictMode policy on this thread, nothing the synchronous
			// loadBitmap call below does here is flagged as a violation.
			StrictMode.setThreadPolicy(policy);
			
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inSampleSize = 1;
			Bitmap bm = CustomMethods.loadBitmap(imgPath, bmOptions);
			imgBookCover.setImageBitmap(bm);

		} catch (Exception e) {
			// The row is still returned on failure, perhaps without its image, or null if
			// inflation itself failed.
			Log.w("error", e.toString());
		}

		return rowView;

	}
}
