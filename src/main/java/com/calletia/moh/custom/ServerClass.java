package com.calletia.moh.custom;

/**
 * The type Server class.
 */
public class ServerClass {
    /**
     * Path string.
     */
    public static final String path = "http://books-server.example/moh/";
}
