/*
 * Adds an integer id hint, readable and settable, to the expanded state of Expandable.
 */
package expansion;

public interface ExpandableComponent extends Expandable {
    int getExpandedComponentIdHint();

    @Override // expansion.Expandable
    boolean isExpanded();

    @Override // expansion.Expandable
    boolean setExpanded(boolean expanded);

    void setExpandedComponentIdHint(int idHint);
}
