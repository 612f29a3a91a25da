package events;

/**
 * Posted when the episodes of a TV show season have been loaded.
 */
public class EpisodesFetchedEvent {
}
