/*
 * Exposes one SQLite table of analytics events through an Android content provider with a single
 * path, analytics, under an authority built from the package name. onCreate must run first: it
 * publishes the static authority, opens the writable database through AnalyticsDbHelper and
 * registers the URI matcher that every other method switches on. A URI that does not match yields
 * a null cursor, type or URI, or zero rows.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Locale;

public class AnalyticsDBProvider extends ContentProvider {

    private UriMatcher uriMatcher;
    /**
     * Static, so other classes can build content URIs from it, but it holds an empty string until
     * onCreate runs.
     */
    public static String authority = "";
    protected SQLiteDatabase database;
    private AnalyticsDbHelper dbHelper;
    private static final int ANALYTICS = 1;

    @Override
    public boolean onCreate() {
        // Example: for package a.b the authority becomes a.b.database.analyticsdbprovider.
        authority = getContext().getApplicationContext().getPackageName() + ".database." + AnalyticsDBProvider.class.getSimpleName().toLowerCase(Locale.US);

        dbHelper = new AnalyticsDbHelper(getContext());

        boolean onCreateSuccess = false;

        // If the database cannot be opened, the exception is swallowed, database stays null and
        // onCreate returns false, but the matcher is still registered below.
        try {
            database = dbHelper.getWritableDatabase();
            onCreateSuccess = true;
        }
        catch (Exception ex) {
        }

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "analytics", ANALYTICS);

        return onCreateSuccess;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;

        switch (uriMatcher.match(uri)) {
            case ANALYTICS:
                // When no sort order is given, rows come back oldest first by _datetime.
                String orderBy = ((sortOrder == null) || sortOrder.equals("")) ? "_datetime" + " ASC " : sortOrder;
                cursor = database.query("analytics", projection, selection, selectionArgs, null, null, orderBy);
                break;
            default:
                break;

        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        StringBuilder str = new StringBuilder();
        String result = null;

        switch (uriMatcher.match(uri)) {
            case ANALYTICS:
                str.append(ContentResolver.CURSOR_DIR_BASE_TYPE).append("/").append(ContentResolver.SCHEME_CONTENT)
                        .append("://").append(authority).append("/").append("analytics");
                result = str.toString();
                break;
            default:
                break;
        }

        return result;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;

        switch (uriMatcher.match(uri)) {
            case ANALYTICS:
                long id = -1;

                // CONFLICT_REPLACE replaces a clashing row instead of failing. A null database or
                // an insert result of -1 leaves the returned URI null.
                if(database != null)
                    id = database.insertWithOnConflict("analytics", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                if(id != -1) {
                    String baseUri = null;
                    String newId = baseUri + "/" + id;
                    result = Uri.parse(newId);
                }

                break;
            default:
                break;
        }

        return result;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int linhasAfetadas = 0;

        switch (uriMatcher.match(uri)) {
            case ANALYTICS:
                linhasAfetadas = database.delete("analytics", selection, selectionArgs);
                // Zero deleted rows are reported as -1, which keeps them apart from an unmatched
                // URI, which returns 0.
                if (linhasAfetadas == 0) {
                    linhasAfetadas = -1;
                }
                break;
        }

        return linhasAfetadas;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int linhasAfetadas = 0;

        switch (uriMatcher.match(uri)) {
            case ANALYTICS:
                linhasAfetadas = database.update("analytics", values, selection, selectionArgs);
                break;
        }

        return linhasAfetadas;
    }
}
