/*
 * End-to-end checks of the catalogue and download paths against one BookServer over the sample
 * books, started once for the whole class. The tests cover browsing and a byte-exact download, and
 * Download Error for both a missing book and a connection cut mid-file. They also cover a push
 * that starts InstantBookDownload only while MainActivity is stopped, and SelectBook's installed
 * list. Books are removed after every test, so each test starts from an empty /sdcard/moh.
 */
package com.calletia.moh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import bookserver.BookServer;

import com.sun.net.httpserver.HttpServer;

import com.calletia.moh.custom.RequestServerDownloadBook;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
	static BookServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new BookServer(Books.SAMPLES);
		server.useAsProxy();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void removeBooks() {
		Books.removeAll();
	}

	/**
	 * Builds the row first so it can assert that the cover image loaded, then clicks it with the
	 * id equal to the position.
	 */
	private static View tapRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		assertNotNull(((ImageView) row.findViewById(R.id.imgBookCover)).getDrawable());
		list.performItemClick(row, position, position);
		return row;
	}

	@Test
	public void browsesTheCatalogueAndDownloadsABook() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.list);
		// There are two categories and Nutrition is second, so row 0 is Health, whose only book is
		// Heart Care.
		assertEquals(2, list.getCount());
		assertEquals("Nutrition", list.getItemAtPosition(1));

		tapRow(list, 0);
		assertEquals(1, list.getCount());
		assertEquals(Books.BOOK, list.getItemAtPosition(0));

		tapRow(list, 0);
		// The download shows a ProgressDialog at once and starts SelectBook when it finishes. The
		// installed folder must then hold exactly the four sample files, with identical bytes.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals(SelectBook.class.getName(), Books.awaitStarted().getComponent().getClassName());
		File sample = new File(Books.SAMPLES, "Health/" + Books.BOOK);
		File installed = new File(Books.INSTALLED, Books.BOOK);
		assertEquals(4, installed.list().length);
		for (String name : Arrays.asList("book.html", "book.js", "book.xml", "cover.jpg")) {
			assertArrayEquals(Files.readAllBytes(new File(sample, name).toPath()),
					Files.readAllBytes(new File(installed, name).toPath()));
		}
	}

	private static void assertDownloadError(String book) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// get() blocks until the background work ends; idling the main looper then runs the result
		// step that shows the alert.
		new RequestServerDownloadBook(main, book, "Health").execute().get();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Download Error", shadowOf(dialog).getTitle());
		dialog.dismiss();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aFailedDownloadShowsDownloadErrorAndKeepsNoPartFile() throws Exception {
		// Lost Book is not among the samples, so the server has nothing to send for it.
		assertDownloadError("Lost Book");

		// Port 0 lets the OS pick a free port, which is read back from getAddress for the proxy
		// setting.
		HttpServer dropping = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		dropping.createContext("/", exchange -> {
			// Listings succeed and name one file, book.html. A file request gets a 200 with length
			// 0, meaning a chunked body; the server sends "<html>" and then throws, so the client
			// sees the connection end mid-body.
			boolean listing = exchange.getRequestURI().getPath().endsWith("index.php");
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write((listing ? "[{\"fileName\":\"book.html\"}]" : "<html>").getBytes());
			exchange.getResponseBody().flush();
			if (!listing) {
				throw new IOException("connection dropped mid-file");
			}
			exchange.close();
		});
		dropping.start();
		// Switching only the proxy port routes the app's requests to this server; useAsProxy in
		// finally restores the shared server for later tests.
		System.setProperty("http.proxyPort", String.valueOf(dropping.getAddress().getPort()));
		try {
			assertDownloadError(Books.BOOK);
			assertFalse(new File(Books.INSTALLED, Books.BOOK + "/book.html").exists());
		} finally {
			dropping.stop(0);
			server.useAsProxy();
		}
	}

	@Test
	public void aPushOpensTheBookDownloadWhileTheAppIsStopped() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		HashMap<String, String> push = new HashMap<String, String>();
		push.put("message", "A new book");
		push.put("BOOK", Books.BOOK);
		push.put("CATEGORY", "Health");
		Intent opened = new Intent("com.pushbots.MSG_OPENED").putExtra("com.pushbots.MSG_OPEN", push);
		Application app = RuntimeEnvironment.getApplication();

		// While MainActivity is started, an opened push starts nothing.
		app.sendBroadcast(opened);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		// Once MainActivity is stopped, the same push starts InstantBookDownload with CATEGORY
		// passed on as BOOK_CATEGORY, and a received push starts MainActivity.
		main.pause().stop();
		app.sendBroadcast(opened);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(InstantBookDownload.class.getName(), started.getComponent().getClassName());
		assertEquals("Health", started.getStringExtra("BOOK_CATEGORY"));
		app.sendBroadcast(new Intent("com.pushbots.MSG_RECEIVE"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Building InstantBookDownload with that intent runs the download, which ends in
		// SelectBook with book.xml copied intact.
		Robolectric.buildActivity(InstantBookDownload.class, started).setup();
		assertEquals(SelectBook.class.getName(), Books.awaitStarted().getComponent().getClassName());
		assertArrayEquals(Files.readAllBytes(new File(Books.SAMPLES, "Health/Heart Care/book.xml").toPath()),
				Files.readAllBytes(new File(Books.INSTALLED, "Heart Care/book.xml").toPath()));
	}

	@Test
	public void listsTheInstalledBooks() throws Exception {
		ListView list = Robolectric.buildActivity(SelectBook.class).setup().get().findViewById(R.id.list);
		// With nothing installed, SelectBook still shows one row, the placeholder text.
		assertEquals(1, list.getCount());
		assertEquals("No books installed", list.getItemAtPosition(0));

		Books.install("Health", Books.BOOK);
		Books.install("Nutrition", "Healthy Eating");
		SelectBook select = Robolectric.buildActivity(SelectBook.class).setup().get();
		list = select.findViewById(R.id.list);
		assertEquals(2, list.getCount());
		// The order of the two books is not fixed, so at finds Heart Care's row either way.
		int at = Books.BOOK.equals(list.getItemAtPosition(0)) ? 0 : 1;
		assertEquals("Healthy Eating", list.getItemAtPosition(1 - at));
		list.performItemClick(null, at, at);
		assertEquals(Books.BOOK, shadowOf(select).getNextStartedActivity().getStringExtra("BOOK_NAME"));
	}
}
