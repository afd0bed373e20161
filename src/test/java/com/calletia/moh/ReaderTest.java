/*
 * Checks the reading screens on the installed Heart Care sample: ViewBook's chapter list, the
 * viewBookContent reader with its WebView, drawer, page bridge and menus, bookmarks saved to and
 * opened from the database, the ContentDialog2 contents and the About screen. The Books.installed
 * rule copies the book in before each test and removes it after. Most tests open the reader at
 * page 1 through openReader.
 */
package com.calletia.moh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calletia.moh.custom.DbContract;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
	/**
	 * The reader loads book.html with the page number as the anchor, so page 1 gives PAGE_URL +
	 * "1".
	 */
	static final String PAGE_URL = "file:////sdcard/moh/Heart Care/book.html#page";

	@Rule
	public ExternalResource book = Books.installed();

	private static viewBookContent openReader(String page) {
		return Robolectric.buildActivity(viewBookContent.class,
				Books.bookIntent().putExtra("PAGE", page)).setup().get();
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * Reports a page and a snippet through webViewInterface the way the book's page does, then
	 * picks the bookmark menu item, which stores them.
	 */
	private static void bookmark(viewBookContent reader, String page, String snippet) {
		reader.webViewInterface.showPage(page);
		reader.webViewInterface.showSnip(snippet);
		shadowOf(reader).clickMenuItem(R.id.action_bookmarks);
	}

	@Test
	public void bookHomeListsTheMainChapters() {
		ViewBook home = Robolectric.buildActivity(ViewBook.class, Books.bookIntent()).setup().get();
		ListView list = home.findViewById(R.id.list);
		assertEquals(3, list.getCount());
		// Main chapter rows are bare TextViews; the second one is coloured #cb5b05 and opens page
		// 3.
		TextView second = (TextView) list.getAdapter().getView(1, null, list);
		assertEquals("Heart health and exercise", second.getText().toString());
		assertEquals(Color.parseColor("#cb5b05"), ((ColorDrawable) second.getBackground()).getColor());
		assertEquals("3", Books.tap(list, 1).getStringExtra("PAGE"));
	}

	@Test
	public void readerShowsThePageTheDrawerAndTheMenus() throws InterruptedException {
		viewBookContent reader = openReader("1");
		WebView web = reader.findViewById(R.id.test_web_view);
		assertEquals(PAGE_URL + "1", shadowOf(web).getLastLoadedUrl());

		ListView drawer = reader.findViewById(R.id.left_drawer);
		// The drawer rows are a title header, the three main chapters, then Bookmarks and About,
		// so row 3 is the third chapter and loads page 5.
		assertEquals(1 + 3 + 2, drawer.getCount());
		assertEquals(Books.BOOK, text(drawer, 0, R.id.bookTitleText));
		assertEquals("Bookmarks", text(drawer, 4, R.id.chapt_name));
		drawer.performItemClick(drawer.getAdapter().getView(3, null, drawer), 3, 3);
		assertEquals(PAGE_URL + "5", shadowOf(web).getLastLoadedUrl());

		// showPage gets the raw section id "page3" and the page label shows 3; setPageColor sets
		// the status bar colour.
		reader.webViewInterface.showPage("page3");
		reader.webViewInterface.setPageColor("#cb5b05");
		// An invalid colour sent from a background thread, as the page would send it, must leave
		// the earlier colour in place once the main looper has run.
		Thread bridge = new Thread(() -> reader.webViewInterface.setPageColor("not a colour"));
		bridge.start();
		bridge.join();
		shadowOf(Looper.getMainLooper()).idle();
		TextView pageNo = reader.findViewById(R.id.pageNo);
		assertEquals("3", pageNo.getText().toString());
		assertEquals(Color.parseColor("#cb5b05"), reader.getWindow().getStatusBarColor());

		// Home, contents and search each start their own screen with BOOK_NAME set.
		int[] items = {R.id.action_home, R.id.action_bookContent, R.id.action_search};
		Class<?>[] screens = {ViewBook.class, ContentDialog2.class, Search.class};
		for (int i = 0; i < items.length; i++) {
			shadowOf(reader).clickMenuItem(items[i]);
			Intent started = shadowOf(reader).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(Books.BOOK, started.getStringExtra("BOOK_NAME"));
		}
	}

	@Test
	public void bookmarkMenuAddsARowForTheReportedPage() {
		viewBookContent reader = openReader("1");
		bookmark(reader, "page3", "Moving every day");
		assertEquals("Bookmark Added", ShadowToast.getTextOfLatestToast());
		bookmark(reader, "page5", "Eat vegetables");

		// The page column keeps the raw section id, "page3"; Bookmarks strips the prefix when it
		// opens the page.
		Cursor rows = new DbContract(reader).getReadableDatabase()
				.rawQuery("SELECT bookName, page, snipet FROM bookmarks", null);
		assertEquals(2, rows.getCount());
		rows.moveToFirst();
		assertEquals(Books.BOOK + "|page3|Moving every day",
				rows.getString(0) + "|" + rows.getString(1) + "|" + rows.getString(2));
		rows.close();
	}

	@Test
	public void bookmarksFromTheDrawerListAndOpenTheBookmarkedPage() {
		viewBookContent reader = openReader("1");
		bookmark(reader, "page3", "Moving every day");
		// Drawer row 4 is Bookmarks, and the intent it starts is reused to build the Bookmarks
		// screen.
		Intent opened = Books.tap((ListView) reader.findViewById(R.id.left_drawer), 4);

		Bookmarks bookmarks = Robolectric.buildActivity(Bookmarks.class, opened).setup().get();
		ListView list = bookmarks.findViewById(R.id.list);
		assertEquals(1, list.getCount());
		assertEquals(Books.BOOK, text(list, 0, R.id.text_bookName));
		// The page shows as "Page : 3" and opens the reader at "3".
		assertEquals("Page : 3", text(list, 0, R.id.text_page));
		assertEquals("Moving every day", text(list, 0, R.id.snip));
		assertEquals("3", Books.tap(list, 0).getStringExtra("PAGE"));
	}

	@Test
	public void contentsListsMainAndSubItems() {
		ContentDialog2 contents = Robolectric.buildActivity(ContentDialog2.class, Books.bookIntent()).setup().get();
		ListView list = contents.findViewById(R.id.list);
		assertEquals(5, list.getCount());
		View main = list.getAdapter().getView(0, null, list);
		View sub = list.getAdapter().getView(1, null, list);
		assertEquals("Blood pressure", ((TextView) sub).getText().toString());
		// Main and sub items differ by left padding, 30 against 50; the sub item at row 1 opens
		// page 2.
		assertEquals(30, main.getPaddingLeft());
		assertEquals(50, sub.getPaddingLeft());
		assertEquals("2", Books.tap(list, 1).getStringExtra("PAGE"));
	}

	@Test
	public void aboutInTheDrawerOpensAbout() {
		viewBookContent reader = openReader("1");
		ListView drawer = reader.findViewById(R.id.left_drawer);
		// The About row handles its own click, so the row view is clicked directly rather than
		// through performItemClick.
		drawer.getAdapter().getView(5, null, drawer).performClick();
		Intent started = shadowOf(reader).getNextStartedActivity();
		assertEquals(about.class.getName(), started.getComponent().getClassName());
		about screen = Robolectric.buildActivity(about.class, started).setup().get();
		assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.about_version)).getText().toString());
	}
}
