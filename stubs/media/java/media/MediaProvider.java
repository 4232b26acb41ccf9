// Stand-in for the phone's media provider (authority "media"), the host's part for the app's start and tests.
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * A plain stand-in for Android's media provider, which Robolectric lacks: every query lists the
 * image files of one folder, in name order, with the columns _id (from 1), _data and
 * _display_name. Register it with ShadowContentResolver.registerProviderInternal("media", ...).
 */
public class MediaProvider extends ContentProvider {
    private final File folder;

    public MediaProvider(File folder) {
        this.folder = folder;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[] {"_id", "_data", "_display_name"};
        MatrixCursor cursor = new MatrixCursor(columns);
        File[] files = folder.listFiles(f -> f.isFile() && f.getName().toLowerCase(Locale.ROOT)
                .matches(".*\\.(jpg|jpeg|png|gif|bmp)"));
        if (files == null) {
            return cursor;
        }
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                row[c] = columns[c].equals("_id") ? (Object) (i + 1)
                        : columns[c].equals("_data") ? files[i].getPath()
                        : columns[c].equals("_display_name") ? files[i].getName() : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
