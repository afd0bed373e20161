/*
 * Holds one bookmark: the book, its page label and its snippet text.
 */
package com.calletia.moh.custom;

public class BookmarkItem{
    public String bookName;
    public String pageNo;
    public String snippet;
}
