/*
 * Implements the abstract database for Room by supplying the schema SQL, the checks that an opened
 * file matches that schema, and the two DAO objects. Room calls createOpenDelegate when opening.
 * The delegate creates the tables on a fresh file, drops stale FTS triggers before migrations,
 * starts invalidation tracking on open, and compares the live table layout against the expected
 * columns. The invalidation tracker and clearAllTables name the same two tables as the CREATE
 * statements, so a new table must be added to each of these places and to the validation code.
 */
package com.dorraro

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import kotlin.reflect.KClass

@Suppress("ktlint:standard:class-signature")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on first request and then reused, so repeated calls on one database object
   * return the same instance.
   */
  private val _watchlistMovieDao: Lazy<WatchlistMovieDao> = lazy {
    WatchlistMovieDaoImpl(this)
  }

  private val _continueWatchingMovieDao: Lazy<ContinueWatchingMovieDao> = lazy {
    ContinueWatchingMovieDaoImpl(this)
  }

  /**
   * Both tables are registered for change tracking; there are no FTS shadow tables or views, so
   * both maps stay empty.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "WatchlistMovie", "ContinueWatchingMovie")
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The schema version is 1, and the first hash is the same one that createAllTables stores in
    // room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "84956fa206c72d2ffa81f9f427d17086", "fd1f079f533a4118bb4b9c21ef16a085") {
      // Runs on a new database file; IF NOT EXISTS keeps a repeat call from failing on tables that
      // are already present.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WatchlistMovie` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `movieId` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ContinueWatchingMovie` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `movieId` INTEGER NOT NULL, `watchedSeconds` INTEGER NOT NULL, `totalSeconds` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one hash row, overwriting any earlier
        // value.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '84956fa206c72d2ffa81f9f427d17086')")
      }

      // Removes only the entity tables; room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `WatchlistMovie`")
        connection.execSQL("DROP TABLE IF EXISTS `ContinueWatchingMovie`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts invalidation tracking on each open so observers learn of writes to the two
      // registered tables.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Drop leftover FTS content sync triggers before migrating
        val triggers = buildList {
          // Trigger names are collected and the statement is closed before any DROP runs, so
          // sqlite_master is not altered while it is still being stepped.
          connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
            while (statement.step()) {
              add(statement.getText(0))
            }
          }
        }
        for (trigger in triggers) {
          // Only triggers with this prefix are dropped; any other trigger survives the migration.
          if (trigger.startsWith("room_fts_content_sync_")) {
            connection.execSQL("DROP TRIGGER IF EXISTS $trigger")
          }
        }
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables in order and returns on the first mismatch, so a broken WatchlistMovie
      // table hides any problem in ContinueWatchingMovie.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsWatchlistMovie: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The column arguments are name, type, not-null, primary key position and default value;
        // id is key column 1, while 0 marks columns outside the key.
        _columnsWatchlistMovie.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWatchlistMovie.put("movieId", TableInfo.Column("movieId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWatchlistMovie: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWatchlistMovie: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWatchlistMovie: TableInfo = TableInfo("WatchlistMovie", _columnsWatchlistMovie, _foreignKeysWatchlistMovie, _indicesWatchlistMovie)
        // TableInfo equality compares the columns, foreign keys and indices read from the open
        // connection against the expected ones.
        val _existingWatchlistMovie: TableInfo = read(connection, "WatchlistMovie")
        if (!_infoWatchlistMovie.equals(_existingWatchlistMovie)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |WatchlistMovie(com.dorraro.WatchlistMovie).
              | Expected:
              |""".trimMargin() + _infoWatchlistMovie + """
              |
              | Found:
              |""".trimMargin() + _existingWatchlistMovie)
        }
        val _columnsContinueWatchingMovie: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsContinueWatchingMovie.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContinueWatchingMovie.put("movieId", TableInfo.Column("movieId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContinueWatchingMovie.put("watchedSeconds", TableInfo.Column("watchedSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsContinueWatchingMovie.put("totalSeconds", TableInfo.Column("totalSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysContinueWatchingMovie: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesContinueWatchingMovie: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoContinueWatchingMovie: TableInfo = TableInfo("ContinueWatchingMovie", _columnsContinueWatchingMovie, _foreignKeysContinueWatchingMovie, _indicesContinueWatchingMovie)
        val _existingContinueWatchingMovie: TableInfo = read(connection, "ContinueWatchingMovie")
        if (!_infoContinueWatchingMovie.equals(_existingContinueWatchingMovie)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ContinueWatchingMovie(com.dorraro.ContinueWatchingMovie).
              | Expected:
              |""".trimMargin() + _infoContinueWatchingMovie + """
              |
              | Found:
              |""".trimMargin() + _existingContinueWatchingMovie)
        }
        // Reached only when both tables match.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
    // The false flag tells Room there are no foreign keys to handle, which matches the empty
    // foreign key sets used in validation.
    super.performClear(false, "WatchlistMovie", "ContinueWatchingMovie")
  }

  /**
   * No auto migrations are declared, so the list is always empty.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = buildList {
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each DAO interface maps to the converter classes that its implementation reports.
    _typeConvertersMap.put(WatchlistMovieDao::class, WatchlistMovieDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(ContinueWatchingMovieDao::class, ContinueWatchingMovieDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun watchlistMovieDao(): WatchlistMovieDao = _watchlistMovieDao.value

  public override fun continueWatchingMovieDao(): ContinueWatchingMovieDao = _continueWatchingMovieDao.value
}
