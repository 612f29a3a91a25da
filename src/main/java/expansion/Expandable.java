/*
 * Contract for an object whose expanded state can be read and changed.
 */
package expansion;

public interface Expandable {
    boolean isExpanded();

    boolean setExpanded(boolean expanded);
}
