package events;

/**
 * Asks the current screen to open the details of its focused item.
 */
public class DetailsRequestedEvent {
}
