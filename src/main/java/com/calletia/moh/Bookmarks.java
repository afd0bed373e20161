/*
 * Lists every saved bookmark and opens the reader at the tapped one. onCreate reads all rows of
 * the bookmarks table into BookmarkItem objects, then closes the cursor and the database. It hands
 * the list to BookmarkAdapter, and the click listener reads that same list by position, so the
 * adapter's rows and the list must stay in the same order.
 */
package com.calletia.moh;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calletia.moh.custom.BookmarkAdapter;
import com.calletia.moh.custom.BookmarkItem;
import com.calletia.moh.custom.DbContract;

import java.util.ArrayList;

public class Bookmarks extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		// Final so the click listener can read it later; it holds the rows in the order the query
		// returns them.
		final ArrayList<BookmarkItem> list = new ArrayList<BookmarkItem>();
		SQLiteDatabase db = new DbContract(getApplicationContext()).getReadableDatabase();
		// With null columns, selection and order, the query returns every column of every row in
		// the table's own order.
		Cursor cursor = db.query(DbContract.FeedEntry.TABLE_NAME, null, null, null,
				null, null, null);
		while (cursor.moveToNext()) {
			BookmarkItem item = new BookmarkItem();
			item.bookName = cursor.getString(cursor
					.getColumnIndex(DbContract.FeedEntry.COLUMN_NAME_BOOK_NAME));
			item.pageNo = cursor.getString(cursor
					.getColumnIndex(DbContract.FeedEntry.COLUMN_NAME_PAGE));
			item.snippet = cursor.getString(cursor
					.getColumnIndex(DbContract.FeedEntry.COLUMN_SNIPPET));
			list.add(item);
		}
		cursor.close();
		db.close();

		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new BookmarkAdapter(this, list));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// pages are stored as the section id (page12), the reader takes 12
				Intent intent = new Intent(getApplicationContext(),
						viewBookContent.class);
				intent.putExtra("PAGE", list.get(position).pageNo.replace("page", ""));
				intent.putExtra("BOOK_NAME", list.get(position).bookName);
				startActivity(intent);
			}
		});
	}
}
