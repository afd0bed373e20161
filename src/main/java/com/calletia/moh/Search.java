/*
 * Search screen with two modes over one query field. The titles button hands the query to
 * searchContent as an ACTION_SEARCH intent. The text button calls search() inside the book's own
 * book.html, which is loaded into a WebView; the page reports its matches back through the
 * WebSearchInterface registered as "Android", and that fills the result list. Taps on the list
 * read the interface's searchList by position.
 */
package com.calletia.moh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.calletia.moh.custom.WebSearchInterface;

import org.json.JSONObject;

/** Searches a book: its chapter titles (searchContent) or its text (the page's search()). */
public class Search extends Activity {
	String bookName;
	EditText query;
	WebView web;
	WebSearchInterface webSearchInterface;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		bookName = getIntent().getExtras().getString("BOOK_NAME");
		setTitle(bookName);
		query = (EditText) findViewById(R.id.search_query);
		ListView listView = (ListView) findViewById(R.id.search_results);

		// the book page answers search(q) with Android.populate(json)
		webSearchInterface = new WebSearchInterface(this, listView);
		web = (WebView) findViewById(R.id.search_web_view);
		web.getSettings().setJavaScriptEnabled(true);
		// The name must be "Android": the page calls Android.populate, and SearchTest checks that
		// this exact object is registered under it.
		web.addJavascriptInterface(webSearchInterface, "Android");
		web.loadUrl("file:////sdcard/moh/" + bookName + "/book.html");

		findViewById(R.id.button_titles).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), searchContent.class);
				intent.setAction(Intent.ACTION_SEARCH);
				intent.putExtra(SearchManager.QUERY, query.getText().toString());
				intent.putExtra("BOOK_NAME", bookName);
				startActivity(intent);
			}
		});
		findViewById(R.id.button_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// JSONObject.quote turns the query into a JavaScript string literal and escapes
				// its quotes: say "walk" becomes search("say \"walk\"").
				web.loadUrl("javascript:search("
						+ JSONObject.quote(query.getText().toString()) + ")");
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getApplicationContext(), viewBookContent.class);
				// searchList must match the list's rows in order; SearchTest shows a result with
				// sectionID "page4" opening page "4".
				intent.putExtra("PAGE", webSearchInterface.searchList.get(position).page);
				intent.putExtra("BOOK_NAME", bookName);
				startActivity(intent);
			}
		});
	}
}
