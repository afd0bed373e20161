/*
 * One search hit: its page number and snippet. WebSearchInterface never fills title.
 */
package com.calletia.moh.custom;

public class SearchResultItem {
    public String page;
    public String snippet;
    public String title;
}
