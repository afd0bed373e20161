/*
 * Reuses ViewBook's screen and tap handling, and swaps only its adapter for one built from
 * readBookTitles2.
 */
package com.calletia.moh;

import android.widget.ArrayAdapter;

import com.calletia.moh.custom.Book;
import com.calletia.moh.custom.BookContentItem;
import com.calletia.moh.custom.ContentAdapter;

/** The table of contents, main and sub items, as a dialog over the reader. */
public class ContentDialog2 extends ViewBook {
	@Override
	protected ArrayAdapter<BookContentItem> chapterAdapter() {
		return new ContentAdapter(this, Book.readBookTitles2(bookName));
	}
}
