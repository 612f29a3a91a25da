package events;

/**
 * Posted when the user must set a new password before going on.
 */
public class ChangePasswordEvent {
}
