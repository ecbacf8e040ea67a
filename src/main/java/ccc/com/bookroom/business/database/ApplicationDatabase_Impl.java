/*
 * Defines the Room database backing a single `books` table and builds the open helper that
 * creates, checks and opens its SQLite file. createOpenHelper wraps a RoomOpenHelper delegate
 * (schema version 2) in the configured SQLite helper factory; the delegate creates the table on
 * first use, compares the live schema against the expected column set on open, and forwards
 * lifecycle events to registered callbacks. Change notification covers only `books`, and
 * getBookDao hands out one lazily created DAO per database instance.
 */
package ccc.com.bookroom.business.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.BookDao;
import app.dao.BookDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@link ApplicationDatabase} that creates, validates and opens the {@code books} table.
 */
public final class ApplicationDatabase_Impl extends ApplicationDatabase {
  /**
   * Volatile so the DAO assigned inside the lock in getBookDao is visible to threads that read it
   * without locking.
   */
  private volatile BookDao _bookDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 2 is the schema version; no auto-migrations are listed, so moving from another version
    // depends on migrations or fallback set in the configuration.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `books` (`isbn` TEXT NOT NULL, `title` TEXT NOT NULL, `label` TEXT NOT NULL, `image` TEXT NOT NULL, `url` TEXT NOT NULL, `path` TEXT, `section` INTEGER NOT NULL, `order` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `sound` TEXT, `state` INTEGER NOT NULL, PRIMARY KEY(`isbn`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, which must match the first hash string passed to
        // RoomOpenHelper below, or opening reports a schema mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e6b67b6ba380bac128c184f59b0f2147')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `books`");
        // Callbacks learn of the wipe after `books` is dropped, so they see the database without
        // its data.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database and invalidation tracker are set up before user callbacks run, so any
        // queries those callbacks make go through a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers once a migration finishes.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 13 matches the thirteen columns declared in createAllTables; this map has to
        // stay in step with that statement.
        final HashMap<String, TableInfo.Column> _columnsBooks = new HashMap<String, TableInfo.Column>(13);
        // Arguments are name, SQL type, not-null, primary-key position (1 only for `isbn`, 0
        // elsewhere) and default value.
        _columnsBooks.put("isbn", new TableInfo.Column("isbn", "TEXT", true, 1, null, 1));
        _columnsBooks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsBooks.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsBooks.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
        _columnsBooks.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsBooks.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsBooks.put("section", new TableInfo.Column("section", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsBooks.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        // `type` is the only column with a default ("0"), mirroring `DEFAULT 0` in the CREATE
        // statement; dropping either side makes validation fail.
        _columnsBooks.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", 1));
        _columnsBooks.put("sound", new TableInfo.Column("sound", "TEXT", false, 0, null, 1));
        _columnsBooks.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBooks = new TableInfo("books", _columnsBooks, _foreignKeysBooks, _indicesBooks);
        final TableInfo _existingBooks = TableInfo.read(db, "books");
        // TableInfo equality compares columns, foreign keys and indices; any difference fails
        // opening with both schemas printed for comparison.
        if (! _infoBooks.equals(_existingBooks)) {
          return new RoomOpenHelper.ValidationResult(false, "books(ccc.com.bookroom.business.model.Book).\n"
                  + " Expected:\n" + _infoBooks + "\n"
                  + " Found:\n" + _existingBooks);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e6b67b6ba380bac128c184f59b0f2147", "a2b029cfb5c1554029b021a492dd06dc");
    // The RoomOpenHelper becomes the SQLite callback, so create, open and upgrade events reach the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                                                                            .name(config.name).callback(_openHelper)
                                                                            .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteBuilder);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `books` is tracked; the empty maps mean there are no shadow tables or views whose
    // changes must map onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "books");
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters BookDao_Impl needs so the database can check they were supplied when
    // built.
    _typeConvertersMap.put(BookDao.class, BookDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    // Rows are deleted inside a transaction; the table and its schema stay in place.
    runInTransaction(() -> _db.execSQL("DELETE FROM `books`"));
  }

  @Override
  public BookDao getBookDao() {
    // Fast path without locking; the synchronized block re-checks so two racing threads still
    // build only one BookDao_Impl.
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        if(_bookDao == null) {
          _bookDao = new BookDao_Impl(this);
        }
        return _bookDao;
      }
    }
  }
}
