package com.dorraro

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A title the user started watching: its asset id and how far playback got. */
@Entity
class ContinueWatchingMovie(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var movieId: Int = 0,
    var watchedSeconds: Int = 0,
    var totalSeconds: Int = 0
)
