/*
 * Keeps a static, ordered path list that tests and the provider share: add appends a path and
 * returns its Uri, insert goes through add, and query and openFile turn a Uri's numeric last
 * segment back into a list index. The list outlives provider instances, so TestSupport.setUpMedia
 * clears it before registering the provider.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's MediaStore for tests, under authority "media": image rows by file path, row id
 * being place + 1. It answers queries, takes inserts and opens the rows' files.
 */
public class MediaProvider extends ContentProvider {

    /**
     * This class never removes entries, so an id stays valid until the list is cleared.
     */
    public static final List<String> paths = new ArrayList<String>();

    public static Uri add(File file) {
        paths.add(file.getAbsolutePath());
        // The size after appending is the new id, e.g. the first file becomes .../images/media/1.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size());
    }

    private static long idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        // A Uri not ending in digits, such as the collection Uri, gives -1, which query reads as
        // all rows.
        return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int id = 1; id <= paths.size(); id++) {
            if (idOf(uri) != -1 && idOf(uri) != id) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                // Any other requested column reads 0.
                row[i] = column.equals("_data") ? paths.get(id - 1)
                        : column.equals("bucket_display_name") ? "Camera"
                        : column.equals("_id") ? id : 0;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(MediaStore.Images.Media.DATA);
        // Without DATA, the file is named from the count before adding, e.g. media-0.jpg for a
        // first row with id 1.
        return add(path != null ? new File(path) : new File(getContext().getCacheDir(), "media-" + paths.size() + ".jpg"));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Id 1 maps to index 0.
        return ParcelFileDescriptor.open(new File(paths.get((int) idOf(uri) - 1)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
