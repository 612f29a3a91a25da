package com.dorraro

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A title the user put on the watchlist, kept on the device by its asset id. */
@Entity
class WatchlistMovie(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var movieId: Int = 0
)
