/*
 * Stand-in for SQLCipher, whose native library is built for Android devices and cannot load under
 * Robolectric. It hands on to Android's own SQLite and does no encryption: like SQLCipher with an
 * empty password it opens unencrypted files, and it refuses any other password as SQLCipher
 * refuses a wrong key. Only the members that this app calls are here.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;

import java.io.File;

public abstract class SQLiteOpenHelper {

    private final Context context;
    private final String name;
    private final int version;
    private SQLiteDatabase openDatabase;

    public SQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
        this.context = context;
        this.name = name;
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Opens the file at context.getDatabasePath(name), creating it when missing, once; then runs
     * onCreate for a new file, or onUpgrade for another user_version, and records the version.
     */
    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        if (password != null && !password.isEmpty())
            throw new SQLiteException("file is not a database: no key opens an unencrypted file");
        if (openDatabase != null && openDatabase.database.isOpen())
            return openDatabase;
        File file = context.getDatabasePath(name);
        file.getParentFile().mkdirs();
        openDatabase = new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
        int current = openDatabase.database.getVersion();
        // Unlike SQLCipher, this runs onCreate or onUpgrade outside a transaction, so a throw
        // leaves earlier changes in place.
        if (current != version) {
            if (current == 0)
                onCreate(openDatabase);
            else
                onUpgrade(openDatabase, current, version);
            openDatabase.database.setVersion(version);
        }
        return openDatabase;
    }
}
