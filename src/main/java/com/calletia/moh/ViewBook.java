/*
 * Shows a book's chapter list. onCreate reads BOOK_NAME, fills the list from chapterAdapter, and a
 * tap opens viewBookContent at the tapped item's page. chapterAdapter is the one point that
 * subclasses change, as ContentDialog2 does to list sub items too.
 */
package com.calletia.moh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calletia.moh.custom.Book;
import com.calletia.moh.custom.BookContentItem;
import com.calletia.moh.custom.BookListAdapter2;

/** A book's home: its main chapters; a tap opens the reader at the chapter. */
public class ViewBook extends Activity {
	String bookName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		// This must be set before chapterAdapter runs below, because both this class and
		// ContentDialog2 read bookName inside it.
		bookName = getIntent().getExtras().getString("BOOK_NAME");
		setTitle(bookName);

		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(chapterAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Items are cast to BookContentItem, so any adapter that chapterAdapter returns
				// must hold those.
				BookContentItem item = (BookContentItem) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(getApplicationContext(),
						viewBookContent.class);
				intent.putExtra("PAGE", item.page);
				intent.putExtra("BOOK_NAME", bookName);
				startActivity(intent);
			}
		});
	}

	protected ArrayAdapter<BookContentItem> chapterAdapter() {
		return new BookListAdapter2(this, Book.readBookTitles(bookName));
	}
}
