/*
 * Stores DRM licence records in a SQLite table keyed by the SHA-1 hex of the key material, and
 * serves them back through the LicenseCallback methods. storeLicense inserts or updates a row
 * holding the key set id and the key material as hex. findLicense looks up a row by the hash of
 * the given key material and returns its key set id as the session id, and onLicenseReleased
 * deletes rows by that key set id. Each method wraps failures in a CustodianException with
 * GENERAL_DRM_ERROR.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.SystemUtils;

import java.util.Locale;

public final class LicenceDatabase extends SQLiteOpenHelper implements LicenseCallback {

    public LicenceDatabase(final Context pContext) {
        // Schema version 4; a lower version on disk triggers onUpgrade.
        super(pContext, "native-media.db", null, 4);
    }

    @Override
    public final StoredLicense findLicense(final byte[] pKeyMaterial) {
        try {

            String keyMaterial = null;
            String keySetId = null;
            // The hash is the only lookup key, so equal key material always finds the same rows.
            final String sha1Hash = SystemUtils.sha1Hex(pKeyMaterial);
            SQLiteDatabase readableDatabase = null;
            Cursor cursor = null;
            byte[] sessionId = null;

            readableDatabase = getReadableDatabase();
            try {
                readableDatabase.beginTransaction();
                final ContentValues values = new ContentValues();
                values.put("keyMaterialHash", sha1Hash);
                cursor = readableDatabase.rawQuery(String.format(Locale.ROOT, "SELECT %s,%s FROM %s WHERE %s=?", "keySetId", "keyMaterial", "licences", "keyMaterialHash"),
                        new String[]{sha1Hash});

                try {
                    if (cursor.moveToFirst()) {
                        // more than one record may carry this hash; only the first one is used
                        while (cursor.moveToNext()) {
                            cursor.getString(0);
                        }

                        // The loop above only walks the remaining rows; this returns to the first
                        // row before anything is read.
                        cursor.moveToFirst();
                        keySetId = cursor.getString(0);
                        keyMaterial = cursor.getString(1);
                        // The key set id is stored as hex, so it is turned back into bytes to
                        // serve as the session id.
                        sessionId = SystemUtils.hexToBytes(keySetId);

                        // older rows have no key material yet, store it now
                        if (keyMaterial == null)
                            storeLicense(pKeyMaterial, sessionId);

                        // Marked successful before the return, so the endTransaction in the outer
                        // finally commits rather than rolls back.
                        readableDatabase.setTransactionSuccessful();

                        final StoredLicense license = new StoredLicense();
                        // The returned keyId is the caller's own key material, not a value read
                        // from the row.
                        license.keyId = pKeyMaterial;
                        license.sessionId = sessionId;
                        return license;
                    }
                } finally {
                    if (cursor != null && !cursor.isClosed())
                        cursor.close();
                }
                // When no row matches, the result is null, not an exception.
                return null;
            } finally {
                readableDatabase.endTransaction();
            }
        } catch (final Exception e) {
            // Any failure, including one from storeLicense above, surfaces as a CustodianException
            // with the original as its cause.
            final String msg = "Error while reading data: " + e.getMessage();
            throw new CustodianException(msg, CustodianError.GENERAL_DRM_ERROR, e);
        }
    }

    @Override
    public final void storeLicense(final byte[] keyMaterial, final byte[] keySetId) {
        try {
            final String sha1Hash = SystemUtils.sha1Hex(keyMaterial);
            final String keyMaterialHex = SystemUtils.toHex(keyMaterial);
            final String sessionIdHex = SystemUtils.toHex(keySetId);

            SQLiteDatabase database = null;
            database = getWritableDatabase();
            database.beginTransaction();

            final ContentValues values = new ContentValues();
            values.put("keySetId", sessionIdHex);
            values.put("keyMaterial", keyMaterialHex);
            // Updates first by hash; when no row matched, the hash is added and a new row is
            // inserted, so repeated calls for the same key material keep a single row.
            final int affected = database.update("licences", values, "keyMaterialHash= ?", new String[]{sha1Hash});

            if (affected == 0) {
                values.put("keyMaterialHash", sha1Hash);
                database.insertOrThrow("licences", null, values);
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (final Exception e) {
            final String msg = "Error while storing data: " + e.getMessage();
            throw new CustodianException(msg, CustodianError.GENERAL_DRM_ERROR, e);
        }
    }

    @Override
    public final void onLicenseReleased(final byte[] pSessionId) {
        try {
            final String sessionIdHex = SystemUtils.toHex(pSessionId);

            SQLiteDatabase database = null;
            database = getWritableDatabase();
            database.beginTransaction();

            // Matches on the hex of the session id, so a row is deleted only if these are the same
            // bytes that were stored as its keySetId.
            database.delete("licences", String.format(Locale.ROOT, "%s=?", "keySetId"), new String[]{sessionIdHex});

            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (final Exception e) {
            final String msg = "Error while deleting data: " + e.getMessage();
            throw new CustodianException(msg, CustodianError.GENERAL_DRM_ERROR, e);
        }
    }

    @Override
    public final void onCreate(final SQLiteDatabase pDatabase) {
        // Only id is a key; keyMaterialHash is not unique in this schema, which is why findLicense
        // may see several rows.
        final String CREATE_TABLE_QUERY = "CREATE TABLE licences(id INTEGER PRIMARY KEY,keyMaterialHash TEXT, keyMaterial TEXT,keySetId TEXT)";
        pDatabase.execSQL(CREATE_TABLE_QUERY);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase pDatabase, final int pOldVersion, final int pNewVersion) {
        final int DATABASE_VERSION = 4;
        // A same-version call does nothing; for older versions the ALTER runs in a transaction
        // that the finally always ends, so a failing ALTER is rolled back.
        if (pOldVersion != pNewVersion) {
            if (pOldVersion < DATABASE_VERSION) {
                // versions before 4 lack the keyMaterial column
                pDatabase.beginTransaction();
                try {
                    pDatabase.execSQL("ALTER TABLE licences ADD COLUMN keyMaterial TEXT");
                    pDatabase.setTransactionSuccessful();
                } finally {
                    pDatabase.endTransaction();
                }
            }
        }
    }
}
