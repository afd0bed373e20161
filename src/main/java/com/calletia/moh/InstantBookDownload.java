/*
 * Has no layout of its own: onCreate only reads BOOK_NAME and BOOK_CATEGORY from the starting
 * intent and passes them to RequestServerDownloadBook, which runs the download.
 */
package com.calletia.moh;

import android.app.Activity;
import android.os.Bundle;

import com.calletia.moh.custom.RequestServerDownloadBook;

/** Started by a push message: downloads the book that it names. */
public class InstantBookDownload extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		new RequestServerDownloadBook(this, bundle.getString("BOOK_NAME"),
				bundle.getString("BOOK_CATEGORY")).execute();
	}
}
