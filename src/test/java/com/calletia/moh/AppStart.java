/*
 * Runs the launcher screen under Robolectric against a BookServer that serves stubs/books. It
 * prints the title, the number of categories and, for each row, its text and its cover size or
 * "(no image)". useAsProxy must run before the activity is built, because MainActivity fetches the
 * category listing inside onCreate. The server is stopped in finally even if the screen fails.
 */
package com.calletia.moh;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bookserver.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (not a test): brings the launcher MainActivity up under Robolectric,
 * against the book server stand-in, and prints what its screen shows.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		BookServer server = new BookServer(Books.SAMPLES);
		server.useAsProxy();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			ListView list = main.findViewById(R.id.list);
			System.out.println(main.getTitle() + ": " + list.getCount() + " categories");
			for (int i = 0; i < list.getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				Drawable image = ((ImageView) row.findViewById(R.id.imgBookCover)).getDrawable();
				System.out.println("  " + ((TextView) row.findViewById(R.id.txtBook)).getText()
						+ (image == null ? "  (no image)" : "  [image " + image.getIntrinsicWidth()
								+ "x" + image.getIntrinsicHeight() + "]"));
			}
		} finally {
			server.stop();
		}
	}
}
