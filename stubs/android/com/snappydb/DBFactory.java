/*
 * Stand-in for SnappyDB's DBFactory: the real library's native engine exists only for Android
 * ABIs; this opens the file-backed {@link DB} kept in the app's files dir.
 */
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {

    private static final String DEFAULT_DBNAME = "snappydb";

    private DBFactory() {
    }

    /**
     * Creates or opens the default database. Every instance opened on the same context reads and
     * writes the same files, so a value put through one is read through any other.
     */
    public static DB open(Context ctx) throws SnappydbException {
        File dir = new File(ctx.getFilesDir(), DEFAULT_DBNAME);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("Could not create database directory " + dir);
        }
        return new DB(dir);
    }
}
