package com.dorraro

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room implementation of WatchlistMovieDao, in the form Room's compiler generates for this Room version
 * (the build runs no annotation processor). Values are bound as statement parameters.
 */
@Suppress("ktlint:standard:class-signature")
public class WatchlistMovieDaoImpl(
  __db: RoomDatabase,
) : WatchlistMovieDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfWatchlistMovie: EntityInsertAdapter<WatchlistMovie>

  private val __deleteAdapterOfWatchlistMovie: EntityDeleteOrUpdateAdapter<WatchlistMovie>
  init {
    this.__db = __db
    this.__insertAdapterOfWatchlistMovie = object : EntityInsertAdapter<WatchlistMovie>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `WatchlistMovie` (`id`,`movieId`) VALUES (nullif(?, 0),?)"

      protected override fun bind(statement: SQLiteStatement, entity: WatchlistMovie) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.movieId.toLong())
      }
    }
    this.__deleteAdapterOfWatchlistMovie = object : EntityDeleteOrUpdateAdapter<WatchlistMovie>() {
      protected override fun createQuery(): String = "DELETE FROM `WatchlistMovie` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WatchlistMovie) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  public override fun insert(movie: WatchlistMovie): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfWatchlistMovie.insert(_connection, movie)
  }

  public override fun delete(movie: WatchlistMovie): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfWatchlistMovie.handle(_connection, movie)
  }

  public override fun getAll(): List<WatchlistMovie> {
    val _sql: String = "SELECT * FROM WatchlistMovie"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMovieId: Int = getColumnIndexOrThrow(_stmt, "movieId")
        val _result: MutableList<WatchlistMovie> = mutableListOf()
        while (_stmt.step()) {
          _result.add(WatchlistMovie(_stmt.getLong(_columnIndexOfId).toInt(), _stmt.getLong(_columnIndexOfMovieId).toInt()))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun findByMovieId(movieId: Int): WatchlistMovie? {
    val _sql: String = "SELECT * FROM WatchlistMovie WHERE movieId = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, movieId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMovieId: Int = getColumnIndexOrThrow(_stmt, "movieId")
        val _result: WatchlistMovie?
        if (_stmt.step()) {
          _result = WatchlistMovie(_stmt.getLong(_columnIndexOfId).toInt(), _stmt.getLong(_columnIndexOfMovieId).toInt())
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteByMovieId(movieId: Int) {
    val _sql: String = "DELETE FROM WatchlistMovie WHERE movieId = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, movieId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
