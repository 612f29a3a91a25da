/*
 * Declares the Room database with its two DAOs and hands out one process-wide instance, built on
 * first request.
 */
package com.dorraro

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun watchlistMovieDao(): WatchlistMovieDao
    abstract fun continueWatchingMovieDao(): ContinueWatchingMovieDao

    companion object {
        private const val DB_NAME = "appDatabase.db"

        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppDatabase? {
            // The volatile field and @Synchronized mean concurrent first callers build the
            // database only once; later calls ignore the passed context and return the cached
            // object.
            if (instance == null) {
                instance = create(context)
            }
            return instance
        }

        // Builds the database; failures propagate to the caller
        private fun create(context: Context): AppDatabase? {
            return Room.databaseBuilder(context, AppDatabase::class.java, DB_NAME).build()
        }
    }
}
