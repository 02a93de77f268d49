/*
 * Close helpers for streams and database cursors. A null argument is ignored, and an exception
 * thrown while closing is caught, then printed unless the silent variant is used.
 */
package com.renmeria.styleme.tools;

import android.database.Cursor;

import java.io.Closeable;

public class MyIOUtil {

    public static void close(Closeable closeable) {
        close(closeable, false);
    }

    public static void closeSilently(Closeable closeable) {
        close(closeable, true);
    }

    /**
     * Catches Exception and not just IOException, so runtime exceptions from close are swallowed
     * too.
     */
    private static void close(Closeable closeable, boolean isSilently) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                if (!isSilently) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Calls with a Cursor argument resolve to this overload, which always prints failures.
     */
    public static void close(Cursor cursor) {
        close(cursor, false);
    }

    private static void close(Cursor cursor, boolean isSilently) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                if (!isSilently) {
                    e.printStackTrace();
                }
            }
        }
    }
}
