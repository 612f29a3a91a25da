package com.dorraro

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Watchlist ids stored on the device. Calls block: run them off the main thread. */
@Dao
interface WatchlistMovieDao {
    @Query("SELECT * FROM WatchlistMovie")
    fun getAll(): List<WatchlistMovie>

    @Query("SELECT * FROM WatchlistMovie WHERE movieId = :movieId LIMIT 1")
    fun findByMovieId(movieId: Int): WatchlistMovie?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(movie: WatchlistMovie)

    @Delete
    fun delete(movie: WatchlistMovie)

    @Query("DELETE FROM WatchlistMovie WHERE movieId = :movieId")
    fun deleteByMovieId(movieId: Int)
}
