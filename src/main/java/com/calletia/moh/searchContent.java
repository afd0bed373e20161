/*
 * Activity that runs an in-book search from an ACTION_SEARCH intent and lists the matching content
 * items. handleIntent takes the query and the BOOK_NAME extra, and doSearch reads every
 * contentItem of that book through Book.readBookTitles2. It opens viewBookContent for exact
 * page-number matches and lists the items whose text contains the query. Tapping a result maps its
 * text back to an item's page. bookList, listView and BookName are set by the search and later
 * read by the click listener.
 */
package com.calletia.moh;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calletia.moh.custom.Book;
import com.calletia.moh.custom.BookContentItem;

import java.util.ArrayList;

public class searchContent extends Activity {
	private ListView listView;
	private ArrayList<BookContentItem> bookList;
	private String BookName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_content2);
		// get the intent

		handleIntent(getIntent());

		// The listener is attached after handleIntent because listView is only looked up inside
		// doSearch.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				try {
					TextView textView = (TextView) view
							.findViewById(R.id.textView2);
					String name = textView.getText().toString();
					String pageNo=null;
					// The first item whose content equals the tapped text supplies the page, and
					// later duplicates are never reached. With no match, PAGE is sent as null.
					for (BookContentItem b:bookList){
						if (b.content.equals(name)){
							pageNo = b.page;
							break;
						}
					}
					
					Intent intent = new Intent(getApplicationContext(),
					 viewBookContent.class);
					 intent.putExtra("PAGE", pageNo);
					intent.putExtra("BOOK_NAME", BookName);
					startActivity(intent);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent keeps getIntent() pointing at the newest search before that search is handled.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search_content, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void handleIntent(Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			try {
				String query = intent.getStringExtra(SearchManager.QUERY);
				// The search intent must carry a BOOK_NAME extra; without extras the exception is
				// caught and nothing is searched.
				String bookName = intent.getExtras().getString("BOOK_NAME");
				getActionBar().setTitle("Search: " + query);
				BookName = bookName;
				doSearch(query, bookName);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void doSearch(String queryStr, String bookName) {
		try {
			listView = (ListView) findViewById(R.id.result_list);
			TextView textView = (TextView) findViewById(R.id.result_indicator);
			int resultsFound = 0;

			bookList = Book.readBookTitles2(bookName); // get the list of
														// content items

			ArrayList<String> finalList = new ArrayList<String>();

			for (BookContentItem i : bookList) {
				// The page match is exact and starts viewBookContent for each matching item, while
				// the loop keeps collecting text matches. Example: query "12" opens page "12" and
				// also lists any content containing "12".
				if (i.page.equals(queryStr)){
					Intent intent = new Intent(getApplicationContext(),
							 viewBookContent.class);
						 intent.putExtra("PAGE", i.page);
						intent.putExtra("BOOK_NAME", BookName);
						startActivity(intent);
				}
				// contains is case-sensitive, and resultsFound always equals finalList's size.
				if (i.content.contains(queryStr)) {
					resultsFound++;
					finalList.add(i.content);
				}
			}

			ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(),R.layout.content_list_view,R.id.textView2,finalList);
			listView.setAdapter(arrayAdapter);
			
			if (resultsFound == 0){
				textView.setText("No results found!");
			}else{
				textView.setText(resultsFound + " result(s) found");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
