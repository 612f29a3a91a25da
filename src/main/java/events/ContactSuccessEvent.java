package events;

/**
 * Posted when registration (contact data) finished successfully.
 */
public class ContactSuccessEvent {
}
