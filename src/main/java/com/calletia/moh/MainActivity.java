/*
 * Launcher screen that browses the server's catalogue in two levels: first the categories, then
 * the books of the tapped category, and a tap on a book starts its download. Both levels come from
 * readFolder, which fetches a folder's index.php listing synchronously. The category field records
 * which level is showing. A static active flag records whether the activity is between onStart and
 * onStop, for other code to query.
 */
package com.calletia.moh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calletia.moh.custom.BookCategoryAdapter;
import com.calletia.moh.custom.BookListAdapter;
import com.calletia.moh.custom.RequestFolderContent;
import com.calletia.moh.custom.RequestServerDownloadBook;
import com.calletia.moh.custom.ServerClass;
import com.pushbots.push.Pushbots;

import java.util.ArrayList;

import org.json.JSONArray;

public class MainActivity extends Activity {
	/**
	 * Static, so it reflects whichever MainActivity instance last started or stopped;
	 * CatalogueTest shows that a push opened while it is false starts InstantBookDownload.
	 */
	private static boolean active = false;
	ListView listView;
	String category; // null while the categories are listed

	public static boolean isActive() {
		return active;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		Pushbots.getInstance().init(this); // connect the app to the push service

		// permitAll lets readFolder's blocking HTTP calls run here on the main thread without a
		// StrictMode violation.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new BookCategoryAdapter(this,
				readFolder(ServerClass.path + "index.php")));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String name = (String) parent.getItemAtPosition(position);
				// category is set once and never cleared in this class, so every tap after the
				// first one is on a book.
				if (category == null) {
					// list the books of the tapped category
					category = name;
					getActionBar().setTitle(category);
					listView.setAdapter(new BookListAdapter(MainActivity.this,
							readFolder(ServerClass.path + category.replace(" ", "%20")
									+ "/index.php"), category));
				} else {
					new RequestServerDownloadBook(MainActivity.this, name, category)
							.execute();
				}
			}
		});
	}

	// the names in a server folder's listing: [{"fileName": "..."}]
	private ArrayList<String> readFolder(String url) {
		ArrayList<String> names = new ArrayList<String>();
		// Any failure, network or JSON, is only printed and the names read so far are returned, so
		// an unreachable server yields an empty list.
		try {
			JSONArray array = new JSONArray(new RequestFolderContent().execute(url));
			for (int i = 0; i < array.length(); i++) {
				names.add(array.getJSONObject(i).getString("fileName"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return names;
	}

	@Override
	protected void onStart() {
		super.onStart();
		active = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		active = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_installed) {
			startActivity(new Intent(getApplicationContext(), SelectBook.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
