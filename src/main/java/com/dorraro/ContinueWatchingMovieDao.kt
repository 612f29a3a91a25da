/*
 * Declares the queries on the ContinueWatchingMovie table, which ContinueWatchingMovieDaoImpl runs
 * through MovieListDaoImpl. Lookups and bulk deletes go by movieId, while delete matches the row
 * id.
 */
package com.dorraro

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Continue-watching entries stored on the device. Calls block: run them off the main thread. */
@Dao
interface ContinueWatchingMovieDao {
    @Query("SELECT * FROM ContinueWatchingMovie")
    fun getAll(): List<ContinueWatchingMovie>

    /**
     * LIMIT 1 yields one entry even if several rows share a movieId; with no ORDER BY, which one
     * is not fixed.
     */
    @Query("SELECT * FROM ContinueWatchingMovie WHERE movieId = :movieId LIMIT 1")
    fun findByMovieId(movieId: Int): ContinueWatchingMovie?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(movie: ContinueWatchingMovie)

    @Delete
    fun delete(movie: ContinueWatchingMovie)

    @Query("DELETE FROM ContinueWatchingMovie WHERE movieId = :movieId")
    fun deleteByMovieId(movieId: Int)
}
