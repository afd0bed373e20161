/*
 * Plain holder for one contentItem's attributes and text, filled by Book's parsers.
 */
package com.calletia.moh.custom;

public class BookContentItem {
	public String chaptId;
	public String page;
	public String colour;
	public String type;
	public String content; // may be the main item or the subcontent item
}
