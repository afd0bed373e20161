/*
 * Checks both search modes on the installed sample book. Title search goes through searchContent,
 * started either from the Search screen's titles button or built directly with an ACTION_SEARCH
 * intent. Text search sends the quoted query to the book page's search(), and the test then feeds
 * the page's answer to the interface's populate by hand.
 */
package com.calletia.moh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Rule
	public ExternalResource book = Books.installed();

	private static Search searchFor(String query, int button) {
		Search search = Robolectric.buildActivity(Search.class, Books.bookIntent()).setup().get();
		((EditText) search.findViewById(R.id.search_query)).setText(query);
		search.findViewById(button).performClick();
		return search;
	}

	private static searchContent titlesFor(String query) {
		return Robolectric.buildActivity(searchContent.class, Books.bookIntent()
				.setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)).setup().get();
	}

	private static String indicator(searchContent results) {
		return ((TextView) results.findViewById(R.id.result_indicator)).getText().toString();
	}

	/**
	 * Taps a result, checks that the started screen is viewBookContent, and returns the page it
	 * would open.
	 */
	private static String openedPage(ListView list, int position) {
		Intent reader = Books.tap(list, position);
		assertEquals(viewBookContent.class.getName(), reader.getComponent().getClassName());
		return reader.getStringExtra("PAGE");
	}

	@Test
	public void titlesSearchListsTheMatchingChapters() {
		Search search = searchFor("health", R.id.button_titles);
		Intent sent = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEARCH, sent.getAction());

		searchContent results = Robolectric.buildActivity(searchContent.class, sent).setup().get();
		ListView list = results.findViewById(R.id.result_list);
		// Two titles match "health"; the second, Heart health and exercise, opens page 3.
		assertEquals(2, list.getCount());
		assertEquals("Heart health and exercise", list.getItemAtPosition(1));
		assertEquals("2 result(s) found", indicator(results));
		assertEquals("3", openedPage(list, 1));
	}

	@Test
	public void titlesSearchOpensAPageNumberAndTellsWhenNothingMatches() {
		// A query that is a page number skips the list and opens the reader at that page straight
		// away.
		searchContent results = titlesFor("4");
		Intent reader = shadowOf(results).getNextStartedActivity();
		assertEquals("4", reader.getStringExtra("PAGE"));

		results = titlesFor("kidneys");
		assertEquals(0, ((ListView) results.findViewById(R.id.result_list)).getCount());
		// With no match, the list is empty and the indicator says so.
		assertEquals("No results found!", indicator(results));
	}

	@Test
	public void textSearchListsTheSectionsThatThePageFinds() {
		Search search = searchFor("say \"walk\"", R.id.button_text);
		WebView web = search.findViewById(R.id.search_web_view);
		assertSame(search.webSearchInterface, shadowOf(web).getJavascriptInterface("Android"));
		// The quotes in the query are escaped inside the JavaScript string literal.
		assertEquals("javascript:search(\"say \\\"walk\\\"\")", shadowOf(web).getLastLoadedUrl());

		// Plays the page's reply with two sections; sectionID "page4" is listed and opened as page
		// 4, and idling runs the list update posted to the main thread.
		search.webSearchInterface.populate("[{\"sectionID\":\"page3\",\"caption\":\"Moving every day\"},"
				+ "{\"sectionID\":\"page4\",\"caption\":\"Thirty minutes of walking\"}]");
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = search.findViewById(R.id.search_results);
		assertEquals(2, list.getCount());
		TextView page = list.getAdapter().getView(1, null, list).findViewById(R.id.text_page);
		assertEquals("4", page.getText().toString());
		assertEquals("4", openedPage(list, 1));
	}
}
