/*
 * Maps PlayableItem objects to rows of the VoDPlayableItem table and back, using Room's statement
 * adapters. The constructor builds three entity adapters (insert, delete, update) and two shared
 * delete statements, all tied to one RoomDatabase, and each public method runs its work inside a
 * transaction on that database. Writes flatten the item's own fields and its nested DownloadInfo
 * into 40 columns, passing enum, list, language, video and date fields through converter classes.
 * fetchItems reverses that mapping column by column. When an item has no DownloadInfo, its 14
 * trailing columns are all written as NULL, and the read path uses that all-NULL pattern to
 * restore a null DownloadInfo.
 */
package com.melvero.mca.go.data.persistence.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.data.download.LanguageDataRemote;
import com.melvero.mca.go.data.download.VideoDataRemote;
import com.melvero.mca.go.data.downloads.support.DownloadInfo;
import com.melvero.mca.go.data.persistence.converters.AgeRatingConverter;
import com.melvero.mca.go.data.persistence.converters.CommercializationTypeConverter;
import com.melvero.mca.go.data.persistence.converters.DateConverter;
import com.melvero.mca.go.data.persistence.converters.DistributorTypeConverter;
import com.melvero.mca.go.data.persistence.converters.LanguageConverter;
import com.melvero.mca.go.data.persistence.converters.ListLanguageOrderTypeConverter;
import com.melvero.mca.go.data.persistence.converters.ListMediaTypeConverter;
import com.melvero.mca.go.data.persistence.converters.MovieTypeConverter;
import com.melvero.mca.go.data.persistence.converters.ListSubtitleTypeConverter;
import com.melvero.mca.go.data.persistence.converters.TransparentProviderTypeConverter;
import com.melvero.mca.go.data.persistence.converters.VideoConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements DownloadItemDao for PlayableItem rows. The adapters are raw types that take Object,
 * so each bind method casts its argument to PlayableItem, and the unchecked warnings from those
 * raw types are suppressed.
 */
@SuppressWarnings("unchecked")
public final class PlayableItemDaoImpl implements DownloadItemDao {
    /**
     * Every adapter and shared statement below is bound to this database, and each public method
     * wraps its work in this database's beginTransaction, setTransactionSuccessful and
     * endTransaction calls.
     */
    private final RoomDatabase __db;
    /**
     * Binds a PlayableItem into the 40-placeholder INSERT OR REPLACE statement; insertItem goes
     * through this adapter.
     */
    private final EntityInsertionAdapter __insertionAdapterOfPlayableItem;
    /**
     * Deletes the single row whose id equals the passed item's itemId; no other field of the item
     * takes part.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlayableItem;
    /**
     * Rewrites all 40 columns of the row whose id equals the item's itemId; updateItem goes
     * through this adapter.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlayableItem;
    /**
     * Reusable compiled DELETE by id. delete takes it with acquire and must hand it back with
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    /**
     * Reusable compiled DELETE with no WHERE clause, which empties the table when deleteAll runs
     * it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Nothing touches the database here. Each object only holds the SQL it returns from
     * createQuery and, for the entity adapters, how to bind a PlayableItem into it.
     */
    public PlayableItemDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlayableItem = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder indices that bind uses: 1 to 26 come
                // from PlayableItem's own fields and 27 to 40 from its DownloadInfo. Under OR
                // REPLACE, SQLite resolves a constraint conflict by deleting the clashing row
                // before inserting, so the insert overwrites that row instead of failing.
                return "INSERT OR REPLACE INTO `VoDPlayableItem`(`id`,`seriesId`,`seasonNumber`,`episodeNumber`,`title`,`ageRating`,`description`,`duration`,`movieType`,`aftdQualities`,`medias`,`trailers`,`subtitles`,`distributor`,`commercializationType`,`transparentProviderType`,`providerId`,`sourceProductType`,`sourceProductId`,`defaultLanguageOrders`,`userQuality`,`coverImageUrl`,`landscapeImageUrl`,`editorialImageUrl`,`expirationDate`,`licenseEnd`,`pathD2p`,`sizeD2p`,`subtitleD2p`,`audioD2p`,`videoD2p`,`progressD2p`,`progressUpdating`,`created_dateD2p`,`licence_dateD2p`,`error_messageD2p`,`stateD2p`,`statesD2p`,`uxReference`,`trackId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                // Nullable strings and converter results pass through bindNull when they are null,
                // so bindString is never handed null. Primitive fields such as the ids, duration,
                // expirationDate and licenseEnd are bound directly and so are never NULL.
                final PlayableItem value = (PlayableItem) o;
                stmt.bindLong(1, value.itemId);
                stmt.bindLong(2, value.seriesId);
                stmt.bindLong(3, value.seasonNumber);
                stmt.bindLong(4, value.episodeNumber);
                if (value.title == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.title);
                }
                // The age rating is stored in its converter's string form. A null result from the
                // converter leaves column 6 NULL.
                final String _tmp = AgeRatingConverter.toString(value.ageRating);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                if (value.description == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.description);
                }
                stmt.bindLong(8, value.duration);
                // Movie type here, and commercialization type and provider type at 15 and 16, are
                // stored as integers and bound with no null branch.
                stmt.bindLong(9, MovieTypeConverter.toInt(value.movieType));
                stmt.bindLong(10, value.aftdQualities);
                // The media list and the trailer list use the same converter, and each is
                // flattened into one text column, 11 and 12.
                final String _tmp_1 = ListMediaTypeConverter.toString(value.medias);
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                final String _tmp_2 = ListMediaTypeConverter.toString(value.trailers);
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                // The converter method names are used as they stand. The subtitle list here and
                // the language-order list at 20 both come back as strings and fill text columns.
                final String _tmp_3 = ListSubtitleTypeConverter.toInt(value.subtitles);
                if (_tmp_3 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_3);
                }
                final String _tmp_4 = DistributorTypeConverter.toString(value.distributor);
                if (_tmp_4 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_4);
                }
                stmt.bindLong(15, CommercializationTypeConverter.toInt(value.commercializationType));
                stmt.bindLong(16, TransparentProviderTypeConverter.toInt(value.transparentProviderType));
                stmt.bindLong(17, value.providerId);
                stmt.bindLong(18, value.sourceProductType);
                stmt.bindLong(19, value.sourceProductId);
                final String _tmp_5 = ListLanguageOrderTypeConverter.toInt(value.languageOrders);
                if (_tmp_5 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_5);
                }
                stmt.bindLong(21, value.userQuality);
                if (value.coverImageUrl == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.coverImageUrl);
                }
                if (value.landscapeImageUrl == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.landscapeImageUrl);
                }
                if (value.editorialImageUrl == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.editorialImageUrl);
                }
                stmt.bindLong(25, value.expirationDate);
                stmt.bindLong(26, value.licenseEnd);
                // The nested download record maps to columns 27 to 40. Size is bound as a double
                // and both progress values as integers, so those three columns are never NULL when
                // a record exists.
                final DownloadInfo _tmp_6 = value.downloadItemInfo;
                if (_tmp_6 != null) {
                    if (_tmp_6.path == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, _tmp_6.path);
                    }
                    stmt.bindDouble(28, _tmp_6.size);
                    // Subtitle language, audio language and video are each stored in their
                    // converter's string form; a null result stores NULL.
                    final String _tmp_7 = LanguageConverter.toString(_tmp_6.subtitleLanguage);
                    if (_tmp_7 == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmp_7);
                    }
                    final String _tmp_8 = LanguageConverter.toString(_tmp_6.audioLanguage);
                    if (_tmp_8 == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindString(30, _tmp_8);
                    }
                    final String _tmp_9 = VideoConverter.toString(_tmp_6.video);
                    if (_tmp_9 == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, _tmp_9);
                    }
                    stmt.bindLong(32, _tmp_6.progress);
                    stmt.bindLong(33, _tmp_6.progressUpdating);
                    // Both dates become Long timestamps through DateConverter. A null Long, for
                    // example from a missing date, stores NULL instead of unboxing.
                    final Long _tmp_10 = DateConverter.toTimestamp(_tmp_6.createdDate);
                    if (_tmp_10 == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindLong(34, _tmp_10);
                    }
                    final Long _tmp_11 = DateConverter.toTimestamp(_tmp_6.licenceDate);
                    if (_tmp_11 == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindLong(35, _tmp_11);
                    }
                    if (_tmp_6.errorMessage == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmp_6.errorMessage);
                    }
                    if (_tmp_6.state == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, _tmp_6.state);
                    }
                    if (_tmp_6.states == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindString(38, _tmp_6.states);
                    }
                    if (_tmp_6.uxReference == null) {
                        stmt.bindNull(39);
                    } else {
                        stmt.bindString(39, _tmp_6.uxReference);
                    }
                    if (_tmp_6.trackId == null) {
                        stmt.bindNull(40);
                    } else {
                        stmt.bindString(40, _tmp_6.trackId);
                    }
                } else {
                    // With no download record, all 14 of its columns, including size and progress,
                    // are set to NULL. fetchItems relies on exactly this all-NULL pattern to give
                    // the item a null DownloadInfo.
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                    stmt.bindNull(39);
                    stmt.bindNull(40);
                }
            }
        };
        this.__deletionAdapterOfPlayableItem = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // Matches on id alone, so two items with the same itemId delete the same row.
                return "DELETE FROM `VoDPlayableItem` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                stmt.bindLong(1, ((PlayableItem) o).itemId);
            }
        };
        this.__updateAdapterOfPlayableItem = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // Same column list as the insert, plus a 41st placeholder in the WHERE clause.
                // Because id also appears in the SET list, the row keeps its id only when both
                // placeholders carry the same value, and bind ensures this.
                return "UPDATE OR REPLACE `VoDPlayableItem` SET `id` = ?,`seriesId` = ?,`seasonNumber` = ?,`episodeNumber` = ?,`title` = ?,`ageRating` = ?,`description` = ?,`duration` = ?,`movieType` = ?,`aftdQualities` = ?,`medias` = ?,`trailers` = ?,`subtitles` = ?,`distributor` = ?,`commercializationType` = ?,`transparentProviderType` = ?,`providerId` = ?,`sourceProductType` = ?,`sourceProductId` = ?,`defaultLanguageOrders` = ?,`userQuality` = ?,`coverImageUrl` = ?,`landscapeImageUrl` = ?,`editorialImageUrl` = ?,`expirationDate` = ?,`licenseEnd` = ?,`pathD2p` = ?,`sizeD2p` = ?,`subtitleD2p` = ?,`audioD2p` = ?,`videoD2p` = ?,`progressD2p` = ?,`progressUpdating` = ?,`created_dateD2p` = ?,`licence_dateD2p` = ?,`error_messageD2p` = ?,`stateD2p` = ?,`statesD2p` = ?,`uxReference` = ?,`trackId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                // Binding for placeholders 1 to 40 mirrors the insert adapter exactly. A change to
                // the column list in one adapter has to be made in the other, or values shift into
                // the wrong columns.
                final PlayableItem value = (PlayableItem) o;
                stmt.bindLong(1, value.itemId);
                stmt.bindLong(2, value.seriesId);
                stmt.bindLong(3, value.seasonNumber);
                stmt.bindLong(4, value.episodeNumber);
                if (value.title == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.title);
                }
                final String _tmp = AgeRatingConverter.toString(value.ageRating);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                if (value.description == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.description);
                }
                stmt.bindLong(8, value.duration);
                stmt.bindLong(9, MovieTypeConverter.toInt(value.movieType));
                stmt.bindLong(10, value.aftdQualities);
                final String _tmp_1 = ListMediaTypeConverter.toString(value.medias);
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                final String _tmp_2 = ListMediaTypeConverter.toString(value.trailers);
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                final String _tmp_3 = ListSubtitleTypeConverter.toInt(value.subtitles);
                if (_tmp_3 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_3);
                }
                final String _tmp_4 = DistributorTypeConverter.toString(value.distributor);
                if (_tmp_4 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_4);
                }
                stmt.bindLong(15, CommercializationTypeConverter.toInt(value.commercializationType));
                stmt.bindLong(16, TransparentProviderTypeConverter.toInt(value.transparentProviderType));
                stmt.bindLong(17, value.providerId);
                stmt.bindLong(18, value.sourceProductType);
                stmt.bindLong(19, value.sourceProductId);
                final String _tmp_5 = ListLanguageOrderTypeConverter.toInt(value.languageOrders);
                if (_tmp_5 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_5);
                }
                stmt.bindLong(21, value.userQuality);
                if (value.coverImageUrl == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.coverImageUrl);
                }
                if (value.landscapeImageUrl == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.landscapeImageUrl);
                }
                if (value.editorialImageUrl == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.editorialImageUrl);
                }
                stmt.bindLong(25, value.expirationDate);
                stmt.bindLong(26, value.licenseEnd);
                final DownloadInfo _tmp_6 = value.downloadItemInfo;
                if (_tmp_6 != null) {
                    if (_tmp_6.path == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, _tmp_6.path);
                    }
                    stmt.bindDouble(28, _tmp_6.size);
                    final String _tmp_7 = LanguageConverter.toString(_tmp_6.subtitleLanguage);
                    if (_tmp_7 == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmp_7);
                    }
                    final String _tmp_8 = LanguageConverter.toString(_tmp_6.audioLanguage);
                    if (_tmp_8 == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindString(30, _tmp_8);
                    }
                    final String _tmp_9 = VideoConverter.toString(_tmp_6.video);
                    if (_tmp_9 == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, _tmp_9);
                    }
                    stmt.bindLong(32, _tmp_6.progress);
                    stmt.bindLong(33, _tmp_6.progressUpdating);
                    final Long _tmp_10 = DateConverter.toTimestamp(_tmp_6.createdDate);
                    if (_tmp_10 == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindLong(34, _tmp_10);
                    }
                    final Long _tmp_11 = DateConverter.toTimestamp(_tmp_6.licenceDate);
                    if (_tmp_11 == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindLong(35, _tmp_11);
                    }
                    if (_tmp_6.errorMessage == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmp_6.errorMessage);
                    }
                    if (_tmp_6.state == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, _tmp_6.state);
                    }
                    if (_tmp_6.states == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindString(38, _tmp_6.states);
                    }
                    if (_tmp_6.uxReference == null) {
                        stmt.bindNull(39);
                    } else {
                        stmt.bindString(39, _tmp_6.uxReference);
                    }
                    if (_tmp_6.trackId == null) {
                        stmt.bindNull(40);
                    } else {
                        stmt.bindString(40, _tmp_6.trackId);
                    }
                } else {
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                    stmt.bindNull(39);
                    stmt.bindNull(40);
                }
                // The WHERE placeholder gets the same itemId as column 1, so the update rewrites
                // the row in place and never moves it to a different id.
                stmt.bindLong(41, value.itemId);
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This is the same statement as the delete adapter's, written without quoting;
                // only the id placeholder at index 1 is bound.
                final String _query = "DELETE FROM VoDPlayableItem where id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, executing this removes every row of the table.
                final String _query = "DELETE FROM VoDPlayableItem";
                return _query;
            }
        };
    }

    @Override
    public long insertItem(PlayableItem playableItem) {
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfPlayableItem.insertAndReturnId(playableItem);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateItem(PlayableItem playableItem) {
        // Returns the number of rows the update changed; 0 means no row had the item's id, because
        // the update never inserts a missing row.
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __updateAdapterOfPlayableItem.handle(playableItem);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(long id) {
        // The shared statement is acquired before the transaction and released in finally, after
        // endTransaction. It therefore goes back for reuse whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // Index 1 is the only placeholder. Deleting an id with no row changes nothing and does
            // not throw.
            _stmt.bindLong(_argIndex, id);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The row count from executeUpdateDelete is discarded, so callers cannot tell whether
            // the table was already empty.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<PlayableItem> fetchItems(String order) {
        // The order argument names a column. It is wrapped in backticks, with any backtick inside
        // it doubled, so it stays a single quoted identifier: title gives order by `title`, and
        // a`b gives `a``b`. A null order throws NullPointerException from replace before any query
        // is built.
        final String _sql = "SELECT * FROM VoDPlayableItem order by `" + order.replace("`", "``") + "`";
        // The query takes zero bind arguments because the column name is already in the SQL text.
        // The pooled query object is returned with release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws if called on the main thread, unless the database was built to allow main-thread
        // queries.
        __db.assertNotMainThread();
        // Runs the query on the database's writable connection.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indices are looked up by name once, before the loop. A missing column makes
            // getColumnIndexOrThrow throw before any row is read, and the finally block still
            // closes the cursor.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("seriesId");
            final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
            final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAgeRating = _cursor.getColumnIndexOrThrow("ageRating");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfMovieType = _cursor.getColumnIndexOrThrow("movieType");
            final int _cursorIndexOfAftdQualities = _cursor.getColumnIndexOrThrow("aftdQualities");
            final int _cursorIndexOfMedias = _cursor.getColumnIndexOrThrow("medias");
            final int _cursorIndexOfTrailers = _cursor.getColumnIndexOrThrow("trailers");
            final int _cursorIndexOfSubtitles = _cursor.getColumnIndexOrThrow("subtitles");
            final int _cursorIndexOfDistributor = _cursor.getColumnIndexOrThrow("distributor");
            final int _cursorIndexOfCommercializationType = _cursor.getColumnIndexOrThrow("commercializationType");
            final int _cursorIndexOfTransparentProviderType = _cursor.getColumnIndexOrThrow("transparentProviderType");
            final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("providerId");
            final int _cursorIndexOfSourceProductType = _cursor.getColumnIndexOrThrow("sourceProductType");
            final int _cursorIndexOfSourceProductId = _cursor.getColumnIndexOrThrow("sourceProductId");
            final int _cursorIndexOfLanguageOrders = _cursor.getColumnIndexOrThrow("defaultLanguageOrders");
            final int _cursorIndexOfUserQuality = _cursor.getColumnIndexOrThrow("userQuality");
            final int _cursorIndexOfCoverImageUrl = _cursor.getColumnIndexOrThrow("coverImageUrl");
            final int _cursorIndexOfLandscapeImageUrl = _cursor.getColumnIndexOrThrow("landscapeImageUrl");
            final int _cursorIndexOfEditorialImageUrl = _cursor.getColumnIndexOrThrow("editorialImageUrl");
            final int _cursorIndexOfExpirationDate = _cursor.getColumnIndexOrThrow("expirationDate");
            final int _cursorIndexOfLicenseEnd = _cursor.getColumnIndexOrThrow("licenseEnd");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("pathD2p");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("sizeD2p");
            final int _cursorIndexOfSubtitleLanguage = _cursor.getColumnIndexOrThrow("subtitleD2p");
            final int _cursorIndexOfAudioLanguage = _cursor.getColumnIndexOrThrow("audioD2p");
            final int _cursorIndexOfVideo = _cursor.getColumnIndexOrThrow("videoD2p");
            final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progressD2p");
            final int _cursorIndexOfProgressUpdating = _cursor.getColumnIndexOrThrow("progressUpdating");
            final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_dateD2p");
            final int _cursorIndexOfLicenceDate = _cursor.getColumnIndexOrThrow("licence_dateD2p");
            final int _cursorIndexOfErrorMessage = _cursor.getColumnIndexOrThrow("error_messageD2p");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("stateD2p");
            final int _cursorIndexOfStates = _cursor.getColumnIndexOrThrow("statesD2p");
            final int _cursorIndexOfUxReference = _cursor.getColumnIndexOrThrow("uxReference");
            final int _cursorIndexOfTrackId = _cursor.getColumnIndexOrThrow("trackId");
            // The list is presized from the row count, and it is empty rather than null when the
            // table has no rows.
            final List<PlayableItem> _result = new ArrayList<PlayableItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadInfo _tmpDownloadItemInfo;
                // The download info is only built when at least one of its columns is set.
                if (!((_cursor.isNull(_cursorIndexOfPath)) && (_cursor.isNull(_cursorIndexOfSize)) && (_cursor.isNull(_cursorIndexOfSubtitleLanguage)) && (_cursor.isNull(_cursorIndexOfAudioLanguage)) && (_cursor.isNull(_cursorIndexOfVideo)) && (_cursor.isNull(_cursorIndexOfProgress)) && (_cursor.isNull(_cursorIndexOfProgressUpdating)) && (_cursor.isNull(_cursorIndexOfCreatedDate)) && (_cursor.isNull(_cursorIndexOfLicenceDate)) && (_cursor.isNull(_cursorIndexOfErrorMessage)) && (_cursor.isNull(_cursorIndexOfState)) && (_cursor.isNull(_cursorIndexOfStates)) && (_cursor.isNull(_cursorIndexOfUxReference)) && (_cursor.isNull(_cursorIndexOfTrackId)))) {
                    final String _tmpPath;
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                    final double _tmpSize;
                    _tmpSize = _cursor.getDouble(_cursorIndexOfSize);
                    final LanguageDataRemote _tmpSubtitleLanguage;
                    _tmpSubtitleLanguage = LanguageConverter.toLanguageRemote(_cursor.getString(_cursorIndexOfSubtitleLanguage));
                    final LanguageDataRemote _tmpAudioLanguage;
                    _tmpAudioLanguage = LanguageConverter.toLanguageRemote(_cursor.getString(_cursorIndexOfAudioLanguage));
                    final VideoDataRemote _tmpVideo;
                    _tmpVideo = VideoConverter.toVideoDataRemote(_cursor.getString(_cursorIndexOfVideo));
                    final int _tmpProgress;
                    _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                    final int _tmpProgressUpdating;
                    _tmpProgressUpdating = _cursor.getInt(_cursorIndexOfProgressUpdating);
                    final Date _tmpCreatedDate;
                    // Reading the value into a nullable Long keeps a SQL NULL distinct from a
                    // stored 0 before DateConverter.toDate turns it into a Date; the licence date
                    // below uses the same pattern.
                    final Long _tmp;
                    if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
                    }
                    _tmpCreatedDate = DateConverter.toDate(_tmp);
                    final Date _tmpLicenceDate;
                    final Long _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfLicenceDate)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getLong(_cursorIndexOfLicenceDate);
                    }
                    _tmpLicenceDate = DateConverter.toDate(_tmp_1);
                    final String _tmpErrorMessage;
                    _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                    final String _tmpState;
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                    final String _tmpStates;
                    _tmpStates = _cursor.getString(_cursorIndexOfStates);
                    final String _tmpUxReference;
                    _tmpUxReference = _cursor.getString(_cursorIndexOfUxReference);
                    final String _tmpTrackId;
                    _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
                    _tmpDownloadItemInfo = new DownloadInfo(_tmpPath, _tmpSize, _tmpSubtitleLanguage, _tmpAudioLanguage, _tmpVideo, _tmpProgress, _tmpProgressUpdating, _tmpCreatedDate, _tmpLicenceDate, _tmpErrorMessage, _tmpState, _tmpStates, _tmpUxReference, _tmpTrackId);
                } else {
                    _tmpDownloadItemInfo = null;
                }
                final PlayableItem _item;
                _item = new PlayableItem();
                // Item fields are read back in column order, and the converters reverse the string
                // and integer forms written by the adapters' bind methods.
                _item.itemId = _cursor.getLong(_cursorIndexOfId);
                _item.seriesId = _cursor.getLong(_cursorIndexOfSeriesId);
                _item.seasonNumber = _cursor.getLong(_cursorIndexOfSeasonNumber);
                _item.episodeNumber = _cursor.getLong(_cursorIndexOfEpisodeNumber);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.ageRating = AgeRatingConverter.toAgeRating(_cursor.getString(_cursorIndexOfAgeRating));
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                _item.duration = _cursor.getInt(_cursorIndexOfDuration);
                _item.movieType = MovieTypeConverter.toMovieType(_cursor.getInt(_cursorIndexOfMovieType));
                _item.aftdQualities = _cursor.getInt(_cursorIndexOfAftdQualities);
                _item.medias = ListMediaTypeConverter.toMediaList(_cursor.getString(_cursorIndexOfMedias));
                _item.trailers = ListMediaTypeConverter.toMediaList(_cursor.getString(_cursorIndexOfTrailers));
                _item.subtitles = ListSubtitleTypeConverter.toSubtitleList(_cursor.getString(_cursorIndexOfSubtitles));
                _item.distributor = DistributorTypeConverter.toDistributor(_cursor.getString(_cursorIndexOfDistributor));
                // The converter method name is used as it stands; this call turns the stored
                // integer back into the commercializationType field.
                _item.commercializationType = CommercializationTypeConverter.toMovieType(_cursor.getInt(_cursorIndexOfCommercializationType));
                _item.transparentProviderType = TransparentProviderTypeConverter.toTransparentProviderType(_cursor.getInt(_cursorIndexOfTransparentProviderType));
                _item.providerId = _cursor.getLong(_cursorIndexOfProviderId);
                _item.sourceProductType = _cursor.getLong(_cursorIndexOfSourceProductType);
                _item.sourceProductId = _cursor.getLong(_cursorIndexOfSourceProductId);
                _item.languageOrders = ListLanguageOrderTypeConverter.toLanguageOrderList(_cursor.getString(_cursorIndexOfLanguageOrders));
                _item.userQuality = _cursor.getInt(_cursorIndexOfUserQuality);
                _item.coverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
                _item.landscapeImageUrl = _cursor.getString(_cursorIndexOfLandscapeImageUrl);
                _item.editorialImageUrl = _cursor.getString(_cursorIndexOfEditorialImageUrl);
                _item.expirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
                _item.licenseEnd = _cursor.getLong(_cursorIndexOfLicenseEnd);
                // Null whenever all 14 download columns of the row were NULL, which is what the
                // insert and update adapters write for an item without a DownloadInfo.
                _item.downloadItemInfo = _tmpDownloadItemInfo;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when a column lookup or a
            // converter throws partway through the rows.
            _cursor.close();
            _statement.release();
        }
    }
}
