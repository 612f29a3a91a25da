package app.dispatch;

import com.google.common.collect.y2_2;

import java.util.Comparator;

/**
 * Comparator that either orders by decoder rank (highest first) or delegates to a wrapped
 * comparator, selected by {@link #kind}.
 */
public final class ComparatorAdapter implements Comparator {

    public final Object target;
    public final int kind;

    public ComparatorAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        switch (kind) {
            case 0:
                ToggleHandler.RankCallback ex = (ToggleHandler.RankCallback) target;
                // Subtracting lhs from rhs puts the higher rank first. With the shown ranks of -1
                // to 1, a pair of 1 and 0 gives -1, so lhs goes first, and the subtraction cannot
                // overflow.
                return ex.rankDecoder(rhs) - ex.rankDecoder(lhs);
            default:
                return y2_2.n_2.a((Comparator) target, (y2_2.n_2.a_2) lhs, (y2_2.n_2.a_2) rhs);
        }
    }
}
