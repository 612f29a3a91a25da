/*
 * A checked exception with no fields or message of its own.
 */
package phone;

public class InvalidPhoneNumberException extends Exception {
}
