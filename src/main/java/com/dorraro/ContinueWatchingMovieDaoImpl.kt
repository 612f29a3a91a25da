package com.dorraro

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

/**
 * Room implementation of ContinueWatchingMovieDao: MovieListDaoImpl over the `ContinueWatchingMovie` table and its columns
 * (the build runs no annotation processor).
 */
@Suppress("ktlint:standard:class-signature")
public class ContinueWatchingMovieDaoImpl(
  __db: RoomDatabase,
) : MovieListDaoImpl<ContinueWatchingMovie>(__db, "ContinueWatchingMovie", listOf("id", "movieId", "watchedSeconds", "totalSeconds")),
  ContinueWatchingMovieDao {
  protected override fun valuesOf(entity: ContinueWatchingMovie): List<Int> = listOf(entity.id, entity.movieId, entity.watchedSeconds, entity.totalSeconds)

  protected override fun entityOf(values: List<Int>): ContinueWatchingMovie = ContinueWatchingMovie(values[0], values[1], values[2], values[3])

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
