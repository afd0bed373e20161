/*
 * Shared test fixtures for the sample books. Samples live under stubs/books/<category>/<book>, and
 * install copies one into /sdcard/moh/<book>, the layout the app reads. installed() wraps that as
 * a JUnit rule, and removeAll undoes it. tap and awaitStarted turn list clicks and finished
 * downloads into the Intent that was started, for the tests to assert on.
 */
package com.calletia.moh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the sample books of stubs/books installed in /sdcard/moh, and waiting on a download. */
class Books {
	/**
	 * A relative path, resolved against the working directory the tests run from.
	 */
	static final File SAMPLES = new File("stubs/books");
	static final File INSTALLED = new File("/sdcard/moh");
	static final String BOOK = "Heart Care";

	static Intent bookIntent() {
		return new Intent().putExtra("BOOK_NAME", BOOK);
	}

	static void install(String category, String book) throws IOException {
		copy(new File(SAMPLES, category + "/" + book), new File(INSTALLED, book));
	}

	/** Installs the sample book before each test and removes it after. */
	static ExternalResource installed() {
		return new ExternalResource() {
			@Override
			protected void before() throws IOException {
				install("Health", BOOK);
			}

			@Override
			protected void after() {
				removeAll();
			}
		};
	}

	private static void copy(File from, File to) throws IOException {
		to.mkdirs();
		// Folders are recursed and files copied with REPLACE_EXISTING, so installing over an
		// existing copy refreshes it.
		for (File file : from.listFiles()) {
			if (file.isDirectory()) {
				copy(file, new File(to, file.getName()));
			} else {
				Files.copy(file.toPath(), new File(to, file.getName()).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** Removes the sample books from /sdcard/moh, and the folders if the tests made them. */
	static void removeAll() {
		for (String book : new String[] {BOOK, "Healthy Eating"}) {
			delete(new File(INSTALLED, book));
		}
		// File.delete removes only empty folders, so /sdcard/moh and /sdcard go only when nothing
		// else is left in them.
		INSTALLED.delete();
		INSTALLED.getParentFile().delete();
	}

	private static void delete(File file) {
		// listFiles is null for a plain file or a missing path, and that ends the recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** Taps a row of a list that opens a screen on the book: the intent that it starts. */
	static Intent tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent started = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
		assertEquals(BOOK, started.getStringExtra("BOOK_NAME"));
		return started;
	}

	/** Waits for a download to end: the activity that it then starts. */
	static Intent awaitStarted() throws InterruptedException {
		// Up to 200 rounds of 50 ms, about ten seconds. Each round idles the main looper so that
		// posted download callbacks run, then checks for a started activity.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing started");
	}
}
