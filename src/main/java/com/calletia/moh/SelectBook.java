/*
 * Lists the book folders that Book.loadBookList finds and opens ViewBook on the tapped one,
 * passing its name as BOOK_NAME.
 */
package com.calletia.moh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calletia.moh.custom.Book;
import com.calletia.moh.custom.BookListAdapterString;

/** The books installed in /sdcard/moh. */
public class SelectBook extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		final String[] books = new Book().loadBookList();
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new BookListAdapterString(this, books));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getApplicationContext(), ViewBook.class);
				// The adapter shows this same array, so a position maps straight to a name; with
				// nothing installed, CatalogueTest shows the array holding a single "No books
				// installed" entry.
				intent.putExtra("BOOK_NAME", books[position]);
				startActivity(intent);
			}
		});
	}
}
