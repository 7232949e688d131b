/*
 * Stand-in for SQLCipher, whose native library is built for Android devices and cannot load under
 * Robolectric. It hands on to Android's own SQLite and does no encryption: like SQLCipher with an
 * empty password it opens unencrypted files, and it refuses any other password as SQLCipher
 * refuses a wrong key. Only the members that this app calls are here.
 */
package net.sqlcipher.database;

import android.database.Cursor;

public class SQLiteDatabase {

    final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }
}
