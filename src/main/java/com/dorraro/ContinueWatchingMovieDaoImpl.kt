package com.dorraro

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room implementation of ContinueWatchingMovieDao, in the form Room's compiler generates for this Room version
 * (the build runs no annotation processor). Values are bound as statement parameters.
 */
@Suppress("ktlint:standard:class-signature")
public class ContinueWatchingMovieDaoImpl(
  __db: RoomDatabase,
) : ContinueWatchingMovieDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfContinueWatchingMovie: EntityInsertAdapter<ContinueWatchingMovie>

  private val __deleteAdapterOfContinueWatchingMovie: EntityDeleteOrUpdateAdapter<ContinueWatchingMovie>
  init {
    this.__db = __db
    this.__insertAdapterOfContinueWatchingMovie = object : EntityInsertAdapter<ContinueWatchingMovie>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ContinueWatchingMovie` (`id`,`movieId`,`watchedSeconds`,`totalSeconds`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ContinueWatchingMovie) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.movieId.toLong())
        statement.bindLong(3, entity.watchedSeconds.toLong())
        statement.bindLong(4, entity.totalSeconds.toLong())
      }
    }
    this.__deleteAdapterOfContinueWatchingMovie = object : EntityDeleteOrUpdateAdapter<ContinueWatchingMovie>() {
      protected override fun createQuery(): String = "DELETE FROM `ContinueWatchingMovie` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ContinueWatchingMovie) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  public override fun insert(movie: ContinueWatchingMovie): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfContinueWatchingMovie.insert(_connection, movie)
  }

  public override fun delete(movie: ContinueWatchingMovie): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfContinueWatchingMovie.handle(_connection, movie)
  }

  public override fun getAll(): List<ContinueWatchingMovie> {
    val _sql: String = "SELECT * FROM ContinueWatchingMovie"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMovieId: Int = getColumnIndexOrThrow(_stmt, "movieId")
        val _columnIndexOfWatchedSeconds: Int = getColumnIndexOrThrow(_stmt, "watchedSeconds")
        val _columnIndexOfTotalSeconds: Int = getColumnIndexOrThrow(_stmt, "totalSeconds")
        val _result: MutableList<ContinueWatchingMovie> = mutableListOf()
        while (_stmt.step()) {
          _result.add(ContinueWatchingMovie(_stmt.getLong(_columnIndexOfId).toInt(), _stmt.getLong(_columnIndexOfMovieId).toInt(), _stmt.getLong(_columnIndexOfWatchedSeconds).toInt(), _stmt.getLong(_columnIndexOfTotalSeconds).toInt()))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun findByMovieId(movieId: Int): ContinueWatchingMovie? {
    val _sql: String = "SELECT * FROM ContinueWatchingMovie WHERE movieId = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, movieId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMovieId: Int = getColumnIndexOrThrow(_stmt, "movieId")
        val _columnIndexOfWatchedSeconds: Int = getColumnIndexOrThrow(_stmt, "watchedSeconds")
        val _columnIndexOfTotalSeconds: Int = getColumnIndexOrThrow(_stmt, "totalSeconds")
        val _result: ContinueWatchingMovie?
        if (_stmt.step()) {
          _result = ContinueWatchingMovie(_stmt.getLong(_columnIndexOfId).toInt(), _stmt.getLong(_columnIndexOfMovieId).toInt(), _stmt.getLong(_columnIndexOfWatchedSeconds).toInt(), _stmt.getLong(_columnIndexOfTotalSeconds).toInt())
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
    val _sql: String = "DELETE FROM ContinueWatchingMovie WHERE movieId = ?"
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
