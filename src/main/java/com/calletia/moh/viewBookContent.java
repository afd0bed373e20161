/*
 * Activity that shows one book's book.html from /sdcard/moh in a WebView, scrolled to a page
 * anchor, with a side drawer of chapter titles. onCreate reads PAGE and BOOK_NAME from its intent,
 * loads the page and fills the drawer from Book.readBookTitles. It also makes drawer clicks reload
 * the WebView at the chosen chapter's page. setupDrawerPanel creates the toggle that the menu,
 * onPostCreate and configuration handlers use, so it must run inside onCreate. The bookmark action
 * saves the page and snippet held by the WebViewInterface object to the database.
 */
package com.calletia.moh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calletia.moh.custom.Book;
import com.calletia.moh.custom.BookContentItem;
import com.calletia.moh.custom.DbContract;
import com.calletia.moh.custom.DrawerListAdapter;
import com.calletia.moh.custom.WebViewInterface;

import java.io.File;
import java.util.ArrayList;

public class viewBookContent extends Activity {
	DrawerLayout drawerLayout;
	ActionBarDrawerToggle actionBarDrawerToggle;
	/**
	 * Exposed to the page's scripts under the name "Android"; placeBookmark reads its pageNo and
	 * snippet.
	 */
	WebViewInterface webViewInterface;
	/**
	 * Filled once from Book.readBookTitles in onCreate and searched by the drawer click handler.
	 */
	ArrayList<BookContentItem> titles;
	String bookName;

	public void showAbout(View v) {
		// show the about activity
		Intent iabout = new Intent(this, about.class);
		startActivity(iabout);
	}

	String currentColor = "#777";

	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_book_content);

		// initialize web view interface object
		webViewInterface = new WebViewInterface(this);

		// The intent must carry extras with PAGE and BOOK_NAME, as searchContent supplies them;
		// getExtras() is not checked for null.
		Bundle bundle = getIntent().getExtras();
		String pageNo = bundle.getString("PAGE"); // get the intent string
													// extra
		bookName = bundle.getString("BOOK_NAME");
		getActionBar().setTitle(bookName); // set the action bar title to book
											// name

		WebView web = (WebView) findViewById(R.id.test_web_view); // initialize
																	// web view

		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setLoadWithOverviewMode(true); //make the web view scalable

		// Text auto-sizing is asked for only above KITKAT; older versions keep their default
		// layout algorithm.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			web.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		}
		web.getSettings().setBuiltInZoomControls(true);
		web.addJavascriptInterface(webViewInterface, "Android"); // add a
																	// javascript
																	// interface
																	// to web
																	// view

		File file = new File("/sdcard/moh/" + bookName + "/book.html" + "#page"
				+ pageNo);
		web.loadUrl("file:///" + file.getAbsolutePath()); // load the web page
															// relative to the
															// specific page

		LayoutInflater inflater = getLayoutInflater();
		final ListView listView = (ListView) findViewById(R.id.left_drawer);
		final View header = inflater.inflate(R.layout.drawer_layout, null);
		View footer = inflater.inflate(R.layout.drawer_layout_footer, null);
		final View about = inflater.inflate(R.layout.drawer_layout_about, null);

		ImageView imageView = (ImageView) header
				.findViewById(R.id.book_title_image);

		try {
			// The path has no scheme. Any exception while setting the cover is logged, and the
			// drawer is built without it.
			Uri uri = Uri.parse("/sdcard/moh/" + bookName + "/cover.jpg");
			imageView.setImageURI(uri);
		} catch (Exception e) {
			Log.w("23", e.getMessage());
		}

		// The Runnable is called directly, so its body runs synchronously inside onCreate on this
		// thread.
		new Runnable() {
			@Override
			public void run() {

				TextView textView = (TextView) header
						.findViewById(R.id.bookTitleText); // book title
				textView.setText(bookName);

				// Header and footers are added before setAdapter, the order that older ListView
				// versions require.
				listView.addHeaderView(header);
				listView.addFooterView(footer);
				listView.addFooterView(about);

				titles = Book.readBookTitles(bookName);

				ArrayList<String> values = new ArrayList<String>();
				// readBookTitles already keeps only main items, so every title becomes a drawer
				// entry.
				for (BookContentItem b : titles) {
					if (b.type.equals("main")) {
						values.add(b.content);
					}
				}

				String[] valuesArray = new String[values.size()];
				valuesArray = values.toArray(valuesArray);

				DrawerListAdapter adapter = new DrawerListAdapter(
						getApplicationContext(), valuesArray);
				listView.setAdapter(adapter);

			}
		}.run();

		setupDrawerPanel();
		// Rows are matched by the text of their chapt_name view, not by position, so header and
		// footer rows take part too. "Bookmarks" opens that screen, and a row without that view
		// ends in the catch.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				try {
					TextView textView = (TextView) view
							.findViewById(R.id.chapt_name);
					String name = textView.getText().toString();

					Log.w("Link content", name);
					if (name.equals("Bookmarks")) {
						Intent intent = new Intent(getApplicationContext(),
								Bookmarks.class);
						intent.putExtra("BOOK_NAME", bookName);
						startActivity(intent);
					} else {
						// Every title equal to the tapped text loads its page, so with duplicates
						// the last match wins. The URL has the same form as the one built in
						// onCreate.
						for (BookContentItem s : titles) {
							if (s.content.equals(name)) {
								String tempUrl = "file:////sdcard/moh/"
										+ bookName + "/book.html" + "#page"
										+ s.page;
								web.loadUrl(tempUrl);
								drawerLayout.closeDrawers();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	private void setupDrawerPanel() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The toggle sets the title to "Chapters" while the drawer is open and back to the book
		// name when it closes.
		actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.ic_drawer, R.string.hello_world,
				R.string.hello_world) {
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				getActionBar().setTitle(bookName);
			}

			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				getActionBar().setTitle("Chapters");
			}
		};

		// Posted, so syncState runs later on the UI thread rather than during setup; onPostCreate
		// syncs it again.
		drawerLayout.post(new Runnable() {
			@Override
			public void run() {
				actionBarDrawerToggle.syncState();
			}
		});

		drawerLayout.setDrawerListener(actionBarDrawerToggle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_view_book_content, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle gets the item first, so the home icon opens and closes the drawer instead of
		// reaching the checks below.
		if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		int id = item.getItemId();
		if (id == R.id.action_bookmarks) {
			placeBookmark();
		}

		if (id == R.id.action_bookContent) {
			try {
				Intent i = new Intent(getApplicationContext(),
						ContentDialog2.class);
				i.putExtra("BOOK_NAME", bookName);
				startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Home starts ViewBook and finishes this activity, so going back does not return to this
		// page.
		if (id == R.id.action_home) {
			try {
				Intent i = new Intent(getApplicationContext(), ViewBook.class);
				i.putExtra("BOOK_NAME", bookName);
				startActivity(i);
				this.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (id == R.id.action_search) {
			try {
				Intent i = new Intent(getApplicationContext(), Search.class);
				i.putExtra("BOOK_NAME", bookName);
				startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator once the activity's state has been restored.
		actionBarDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		actionBarDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Each call inserts a new row with the book name and the pageNo and snippet last set on
	 * webViewInterface. Nothing checks for an existing bookmark, so repeated calls add more rows.
	 */
	public void placeBookmark() {
		try {
			Log.w("test->", this.webViewInterface.pageNo);
			Log.w("Snippet test->", this.webViewInterface.snippet);

			DbContract dbHelper = new DbContract(getApplicationContext());
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			// build the bookmark values set
			ContentValues values = new ContentValues();
			values.put(DbContract.FeedEntry.COLUMN_NAME_BOOK_NAME, bookName);
			values.put(DbContract.FeedEntry.COLUMN_NAME_PAGE, this.webViewInterface.pageNo);
			values.put(DbContract.FeedEntry.COLUMN_SNIPPET, this.webViewInterface.snippet);
			db.insert(DbContract.FeedEntry.TABLE_NAME, null, values);
			db.close();
			Toast.makeText(this, "Bookmark Added", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
