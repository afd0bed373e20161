/*
 * Lists the book folders under /sdcard/moh and reads a book's book.xml into BookContentItem lists
 * with an XmlPullParser. Each readBookTitles variant opens the file and hands the parser to its
 * own parse method. It returns null if anything throws. The two parse methods run the same event
 * loop and differ only in which items they keep: the first keeps contentItem elements whose type
 * is "main", the second keeps every contentItem. Both stop at the first closing contentPage tag.
 */
package com.calletia.moh.custom;

import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Book {
	/**
	 * Returns the raw entry names of /sdcard/moh, files and folders alike, in no set order. If the
	 * folder is missing or empty, or list() fails and the exception is caught, callers get the
	 * single placeholder entry instead of an empty array.
	 */
	public String[] loadBookList() {
		try {
			File f = new File("/sdcard/moh");
			// if the directory exists
			if (f.exists()) {

				// then check the files in the folder
				String[] names = f.list();
				Log.w("kdlfjsldfjsdfsdjf", Integer.toString(names.length));
				// return a placeholder entry if no books found
				if (names.length == 0)
					return new String[] { "No books installed" };

				return names;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new String[] { "No books installed" };
	}

	public static ArrayList<BookContentItem> readBookTitles(String bookName) {
		ArrayList<BookContentItem> list = null;
		try {
			File file = new File("/sdcard/moh/" + bookName + "/book.xml");
			InputStream input = new FileInputStream(file);
			XmlPullParser myparser = Xml.newPullParser();
			// With namespaces off, getAttributeValue(null, name) in the parse loop matches plain
			// attribute names.
			myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			myparser.setInput(input, null);

			list = parseContentItems(myparser);
			input.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	private static ArrayList<BookContentItem> parseContentItems(
			XmlPullParser parser) throws XmlPullParserException, IOException {
		// result stays null until START_DOCUMENT arrives; a freshly fed parser reports that event
		// first, so the list exists before any item is added.
		ArrayList<BookContentItem> result = null;
		int eventType = parser.getEventType();
		BookContentItem currentItem = null;
		String name;

		// loop through the tags
		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {

			case XmlPullParser.START_DOCUMENT:
				result = new ArrayList<BookContentItem>();
				break;

			case XmlPullParser.START_TAG:
				name = parser.getName();
				// A new item is made on every start tag, so the item added at a closing
				// contentItem is always the one from the most recent start tag; contentItem is
				// expected to hold only text.
				currentItem = new BookContentItem();

				Log.w("aa", name);

				if (name.equals("contentItem")) {

					currentItem.chaptId = parser.getAttributeValue(null,
							"chaptId");
					currentItem.page = parser.getAttributeValue(null, "page");
					currentItem.colour = parser
							.getAttributeValue(null, "colour");
					currentItem.type = parser.getAttributeValue(null, "type");

					// Example: <contentItem type="main" page="3">Intro</contentItem> gives TEXT
					// here, so content is "Intro". The next() at the loop bottom then reaches the
					// end tag, where the item with page "3" is added.
					if (parser.next() == XmlPullParser.TEXT) {
						currentItem.content = parser.getText();
					} else {
						currentItem.content = "nothing";
						// no text: the loop takes the event just read, the end tag
						eventType = parser.getEventType();
						continue;
					}
				}
				break;

			case XmlPullParser.END_TAG:
				name = parser.getName();

				// type is compared with equals, so every contentItem needs a type attribute for
				// this check.
				if (name.equals("contentItem") && currentItem != null
						&& currentItem.type.equals("main")) {
					result.add(currentItem);
				}
				// Returning here ignores everything after the first closing contentPage; with no
				// such tag the loop runs to the end of the document.
				if (name.equals("contentPage")) {
					return result;
				}

			default:
				break;
			}
			eventType = parser.next();

		}
		return result;
	}
	
	
	
	
	
	public static ArrayList<BookContentItem> readBookTitles2(String bookName) {
		ArrayList<BookContentItem> list = null;
		try {
			File file = new File("/sdcard/moh/" + bookName + "/book.xml");
			InputStream input = new FileInputStream(file);
			XmlPullParser myparser = Xml.newPullParser();
			myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			myparser.setInput(input, null);

			list = parseContentItems2(myparser);
			input.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	private static ArrayList<BookContentItem> parseContentItems2(
			XmlPullParser parser) throws XmlPullParserException, IOException {
		ArrayList<BookContentItem> result = null;
		int eventType = parser.getEventType();
		BookContentItem currentItem = null;
		String name;

		// loop through the tags
		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {

			case XmlPullParser.START_DOCUMENT:
				result = new ArrayList<BookContentItem>();
				break;

			case XmlPullParser.START_TAG:
				name = parser.getName();
				currentItem = new BookContentItem();

				Log.w("aa", name);

				if (name.equals("contentItem")) {

					currentItem.chaptId = parser.getAttributeValue(null,
							"chaptId");
					currentItem.page = parser.getAttributeValue(null, "page");
					currentItem.colour = parser
							.getAttributeValue(null, "colour");
					currentItem.type = parser.getAttributeValue(null, "type");

					if (parser.next() == XmlPullParser.TEXT) {
						currentItem.content = parser.getText();
					} else {
						currentItem.content = "nothing";
						// no text: the loop takes the event just read, the end tag
						eventType = parser.getEventType();
						continue;
					}
				}
				break;

			case XmlPullParser.END_TAG:
				name = parser.getName();

				// Unlike the first parser, this one keeps items of any type, including those whose
				// content became "nothing".
				if (name.equals("contentItem") && currentItem != null) {
					result.add(currentItem);
				}
				if (name.equals("contentPage")) {
					return result;
				}

			default:
				break;
			}
			eventType = parser.next();

		}
		return result;
	}

}
