/*
 * Holds a single test method that does nothing.
 */
package com.calletia.moh.custom;

public class BookDownloadClass {

	public void test() {}

}
