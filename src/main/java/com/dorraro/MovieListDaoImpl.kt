/*
 * Runs the SQL of one int-column table for a movie-list DAO. A subclass supplies the table name,
 * the column names and the mapping between an entity and its column values; these are matched by
 * position, so the column list, valuesOf and entityOf must use one order. Insert and delete go
 * through Room adapters built in init. The reads and deleteByMovieId prepare, bind, step and close
 * their own statement. Every public method blocks on a connection obtained by performBlocking.
 */
package com.dorraro

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

/**
 * Room implementation shared by the movie lists kept on the device (WatchlistMovieDao,
 * ContinueWatchingMovieDao), after the form Room's compiler generates for this Room version (the build
 * runs no annotation processor). A table's columns are ints, `id` first and `movieId` second.
 * Values are bound as statement parameters.
 */
@Suppress("ktlint:standard:class-signature")
public abstract class MovieListDaoImpl<T : Any>(
  __db: RoomDatabase,
  __table: String,
  __columns: List<String>,
) {
  private val __db: RoomDatabase

  private val __table: String

  private val __columns: List<String>

  private val __insertAdapter: EntityInsertAdapter<T>

  private val __deleteAdapter: EntityDeleteOrUpdateAdapter<T>
  init {
    this.__db = __db
    this.__table = __table
    this.__columns = __columns
    this.__insertAdapter = object : EntityInsertAdapter<T>() {
      // nullif(?, 0) stores NULL for an id of 0, so SQLite assigns a fresh row id. An entity (0,
      // 42) therefore becomes a new row, while (7, 42) replaces row 7. After the first, one ",?"
      // is added per remaining column.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `" + __table + "` (" + __columns.joinToString(",") { "`" + it + "`" } + ") VALUES (nullif(?, 0)" + ",?".repeat(__columns.size - 1) + ")"

      protected override fun bind(statement: SQLiteStatement, entity: T) {
        // Statement parameters are 1-based, so value i binds to placeholder i + 1, and the first
        // value is the id compared by nullif.
        valuesOf(entity).forEachIndexed { _index, _value -> statement.bindLong(_index + 1, _value.toLong()) }
      }
    }
    this.__deleteAdapter = object : EntityDeleteOrUpdateAdapter<T>() {
      // Deletes by the id column alone, so an entity with id 0, never stored, matches no row.
      protected override fun createQuery(): String = "DELETE FROM `" + __table + "` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: T) {
        statement.bindLong(1, valuesOf(entity)[0].toLong())
      }
    }
  }

  /** The entity's column values, in the order of the columns. */
  protected abstract fun valuesOf(entity: T): List<Int>

  /** The entity of one row's column values, in the order of the columns. */
  protected abstract fun entityOf(values: List<Int>): T

  /**
   * Looks each column up by name and throws if one is absent, so the column order of SELECT * does
   * not matter.
   */
  private fun columnIndexesOf(_stmt: SQLiteStatement): List<Int> = __columns.map { getColumnIndexOrThrow(_stmt, it) }

  /**
   * Reads every column as a long and narrows it to Int, giving entityOf its values in column-list
   * order.
   */
  private fun readRow(_stmt: SQLiteStatement, _columnIndexes: List<Int>): T = entityOf(_columnIndexes.map { _stmt.getLong(it).toInt() })

  /**
   * Writes use a writable connection inside a transaction (false, true); the reads below use a
   * read-only connection without one (true, false).
   */
  public fun insert(movie: T): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapter.insert(_connection, movie)
  }

  public fun delete(movie: T): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapter.handle(_connection, movie)
  }

  public fun getAll(): List<T> {
    val _sql: String = "SELECT * FROM " + __table
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexes: List<Int> = columnIndexesOf(_stmt)
        val _result: MutableList<T> = mutableListOf()
        // An empty table ends the loop at once and returns an empty list.
        while (_stmt.step()) {
          _result.add(readRow(_stmt, _columnIndexes))
        }
        _result
      } finally {
        // Closing in finally releases the statement even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public fun findByMovieId(movieId: Int): T? {
    val _sql: String = "SELECT * FROM " + __table + " WHERE movieId = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The parameter is bound before the first step; otherwise the query would run with it
        // unbound.
        _stmt.bindLong(1, movieId.toLong())
        val _columnIndexes: List<Int> = columnIndexesOf(_stmt)
        val _result: T?
        if (_stmt.step()) {
          _result = readRow(_stmt, _columnIndexes)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public fun deleteByMovieId(movieId: Int) {
    val _sql: String = "DELETE FROM " + __table + " WHERE movieId = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, movieId.toLong())
        // A single step runs the DELETE; no matching row simply deletes nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }
}
