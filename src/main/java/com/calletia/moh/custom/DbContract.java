/*
 * Opens and versions the local moh.db SQLite database that stores bookmarks, each row holding a
 * book name, page and snippet as text. FeedEntry supplies the table and column names from which
 * the create statement is built. Any version change replaces the table.
 */
package com.calletia.moh.custom;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class DbContract extends SQLiteOpenHelper {

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + DbContract.FeedEntry.TABLE_NAME + " (" +
                    DbContract.FeedEntry.COLUMN_NAME_BOOK_NAME + TEXT_TYPE + COMMA_SEP +
                    DbContract.FeedEntry.COLUMN_NAME_PAGE + TEXT_TYPE + COMMA_SEP +
                    DbContract.FeedEntry.COLUMN_SNIPPET + TEXT_TYPE + " );";

    /**
     * Builds: CREATE TABLE bookmarks(bookName TEXT, page TEXT, snipet TEXT );
     */
    private static final String CREATE_BOOKMARK_TABLE = "CREATE TABLE "
            + DbContract.FeedEntry.TABLE_NAME + "("
            + DbContract.FeedEntry.COLUMN_NAME_BOOK_NAME + TEXT_TYPE + COMMA_SEP + " "
            + DbContract.FeedEntry.COLUMN_NAME_PAGE + TEXT_TYPE
            + COMMA_SEP + " "
            + DbContract.FeedEntry.COLUMN_SNIPPET + TEXT_TYPE + " );";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS "+ FeedEntry.TABLE_NAME;

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs the next time
     * the database is opened.
     */
    public static final int DATABASE_VERSION = 9;
    public static final String DATABASE_NAME = "moh.db";

    public DbContract(Context applicationContext) {
        super(applicationContext, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        System.out.println("Creating the new database with snipet");
        db.execSQL(CREATE_BOOKMARK_TABLE);
    }

    /**
     * Every upgrade, whatever the old version, drops the bookmarks table and recreates it empty,
     * so saved bookmarks are discarded.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }

    public static abstract class FeedEntry implements BaseColumns {
        public static final String TABLE_NAME = "bookmarks";
        public static final String COLUMN_NAME_BOOK_NAME = "bookName";
        public static final String COLUMN_NAME_PAGE = "page";
        public static final String COLUMN_SNIPPET = "snipet";
    }


}
