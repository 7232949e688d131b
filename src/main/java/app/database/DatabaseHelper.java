/*
 * Copies a prebuilt SQLCipher database from the app's assets into the app's databases directory
 * and reads image blobs from it with a caller-supplied password. The constructor stores the
 * context in a static field, then calls checkDatabase. checkDatabase deletes an existing copy
 * whose recorded version differs from DATABASE_VERSION and copies again when no file is present.
 * copyFromAssets writes that version into preferences after a full copy, so the next check
 * matches. loadImages picks one table by a numeric type and returns its image column; onUpgrade
 * also replaces the file when the version rises.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.prefs.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * One name serves as both the asset file name and the on-disk database name, so the asset must
     * be named exactly this.
     */
    private static final String DATABASE_NAME = "turbans_db.db";
    /**
     * Passed to SQLiteOpenHelper and also compared with the version saved in preferences, so
     * raising it forces a fresh copy from assets.
     */
    private static final int DATABASE_VERSION = 7;

    /**
     * Static and overwritten by each constructor; the static databasePath reads it, so a
     * constructor must have run before that method is used.
     */
    static Context appContext;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;

        // Runs before any getReadableDatabase call, so the file that gets opened is already the
        // current asset copy.
        checkDatabase();
    }

    private boolean databaseExists() {
        File dbFile = appContext.getDatabasePath(DATABASE_NAME);
        return dbFile.exists();
    }

    private static String databasePath() {
        return appContext.getApplicationInfo().dataDir + "/databases/" + DATABASE_NAME;
    }

    private void checkDatabase() {
        // Preferences default to 1 when nothing was saved, so a file present with no saved version
        // (stored 1, current 7) is treated as outdated and deleted.
        if (databaseExists() && DATABASE_VERSION != PrefsHelper.getInt(appContext, "DATABASE_VERSION", 1)) {
            // The copy on disk is from another version: delete it so it is copied again from assets
            if (!appContext.getDatabasePath(DATABASE_NAME).delete())
                Log.e("--", "Unable to update database");
        }
        // Checked again after the delete attempt; if the delete failed the old file stays and no
        // copy is made.
        if (!databaseExists())
            copyFromAssets();
    }

    public void copyFromAssets() {
        try (InputStream assetsDB = appContext.getAssets().open(DATABASE_NAME)) {
            String dbPath = databasePath();
            File databasesDir = new File(appContext.getApplicationInfo().dataDir + "/databases/");
            // FileOutputStream below needs this directory to exist before it can create the file.
            if (!databasesDir.exists()) {
                databasesDir.mkdir();
            }
            try (OutputStream dbOut = new FileOutputStream(dbPath)) {

                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((length = assetsDB.read(buffer)) > 0) {
                    dbOut.write(buffer, 0, length);
                }
                // Saved only after every byte has been written, so checkDatabase compares against
                // this on later launches.
                PrefsHelper.putInt(appContext, "DATABASE_VERSION", DATABASE_VERSION);
                dbOut.flush();
            }

        } catch (Exception e) {

            // Any failure, including a missing asset, becomes unchecked and reaches whoever
            // constructed the helper.
            throw new RuntimeException("Error copying the database from assets", e);

        }
    }

    /**
     * Type codes 1 to 8 map to the Turbans, Hair, Beard, Mustache, Packs, Tatoo, Cap and Glass
     * tables; rows are returned in cursor order.
     */
    public ArrayList<byte[]> loadImages(String pass, int type) {

        SQLiteDatabase db = getReadableDatabase(pass);

        Cursor cursor = null;
        if (type == 1) {
            cursor = db.rawQuery("SELECT * FROM Turbans", null);
        } else if (type == 2) {
            cursor = db.rawQuery("SELECT * FROM Hair", null);
        } else if (type == 3) {
            cursor = db.rawQuery("SELECT * FROM Beard", null);
        } else if (type == 4) {
            cursor = db.rawQuery("SELECT * FROM Mustache", null);
        } else if (type == 5) {
            cursor = db.rawQuery("SELECT * FROM Packs", null);
        } else if (type == 6) {
            cursor = db.rawQuery("SELECT * FROM Tatoo", null);
        } else if (type == 7) {
            cursor = db.rawQuery("SELECT * FROM Cap", null);
        } else if (type == 8) {
            cursor = db.rawQuery("SELECT * FROM Glass", null);
        }

        ArrayList<byte[]> data = new ArrayList<>();

        // An empty table makes moveToFirst false, so an empty list is returned.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                data.add(cursor.getBlob(cursor.getColumnIndex("image")));
                cursor.moveToNext();
            }
        }
        cursor.close();

        return data;

    }


    /**
     * Copies only when the file is absent and ignores the saved version, unlike checkDatabase.
     */
    public void copyIfMissing() {
        final File sourceDb = appContext.getDatabasePath(DATABASE_NAME);
        if (!sourceDb.exists()) {

            try {
                copyFromAssets();
                System.out.println("Copying success from Assets folder");
            } catch (Exception e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        Log.v("oldVersion", "onupgrade");
        Log.v("oldVersion", oldVersion + "");
        Log.v("newVersion", newVersion + "");
        if (newVersion > oldVersion) {
            // The asset copy runs only when deleteDatabase reports that it removed the file; an
            // exception from the copy is swallowed here.
            if (appContext.deleteDatabase(DATABASE_NAME)) {
                try {
                    copyFromAssets();
                } catch (Exception e) {
                }
            }
        }
    }
}
