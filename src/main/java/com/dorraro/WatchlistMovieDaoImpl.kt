package com.dorraro

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

/**
 * Room implementation of WatchlistMovieDao: MovieListDaoImpl over the `WatchlistMovie` table and its columns
 * (the build runs no annotation processor).
 */
@Suppress("ktlint:standard:class-signature")
public class WatchlistMovieDaoImpl(
  __db: RoomDatabase,
) : MovieListDaoImpl<WatchlistMovie>(__db, "WatchlistMovie", listOf("id", "movieId")),
  WatchlistMovieDao {
  protected override fun valuesOf(entity: WatchlistMovie): List<Int> = listOf(entity.id, entity.movieId)

  protected override fun entityOf(values: List<Int>): WatchlistMovie = WatchlistMovie(values[0], values[1])

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
