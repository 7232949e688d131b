/*
 * Robolectric tests of DatabaseHelper's copy of the shipped database. A fresh install must create
 * the copy and record version 7 in preferences. Making a helper again at the same recorded version
 * must leave an altered copy alone, while any other recorded version must copy the database again.
 * copyIfMissing must restore a deleted file. Table types 1 to 8 are each expected to hold two
 * rows, and loadImages returns byte arrays, the first of which must start like a PNG.
 */
package app.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.prefs.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * The first four bytes of every PNG file, used to show that a loaded blob is image data.
     */
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G'};

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The place where the helper is expected to put its copy; the assert below requires it to be
     * absent when a test starts.
     */
    private final File copy = context.getDatabasePath("turbans_db.db");

    @Test
    public void freshInstallCopiesTheDatabaseAndLoadsEachTable() {
        assertFalse(copy.exists());

        DatabaseHelper helper = new DatabaseHelper(context);

        assertTrue(copy.exists());
        // The fallback 1 differs from 7, so this fails if nothing was recorded.
        assertEquals(7, PrefsHelper.getInt(context, "DATABASE_VERSION", 1));
        for (int type = 1; type <= 8; type++) {
            assertEquals("type " + type, 2, helper.loadImages("", type).size());
        }
        assertArrayEquals(PNG_SIGNATURE, Arrays.copyOf(helper.loadImages("", 1).get(0), 4));
    }

    @Test
    public void onlyAnotherRecordedVersionReplacesTheCopy() throws IOException {
        new DatabaseHelper(context);
        // The shipped copy's length, which tells a fresh copy apart from the 3-byte overwrite
        // below.
        long shipped = copy.length();
        overwrite(copy);

        new DatabaseHelper(context);
        assertEquals("same version: kept", 3, copy.length());

        // 6 is simply a version other than the recorded 7, so it must force a fresh copy.
        PrefsHelper.putInt(context, "DATABASE_VERSION", 6);
        DatabaseHelper helper = new DatabaseHelper(context);
        assertEquals("other version: copied again", shipped, copy.length());
        assertEquals(7, PrefsHelper.getInt(context, "DATABASE_VERSION", 1));
        assertEquals(2, helper.loadImages("", 1).size());
    }

    @Test
    public void copyIfMissingRestoresADeletedCopy() {
        DatabaseHelper helper = new DatabaseHelper(context);
        assertTrue(copy.delete());

        helper.copyIfMissing();

        assertEquals(2, helper.loadImages("", 8).size());
    }

    private static void overwrite(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
    }
}
