/*
 * Sorts LineupEntry or PlayerRecord objects by ascending shirt number, with -1 treated as "no
 * number" and placed after every numbered item. The mode fixed at construction picks which type
 * both arguments are cast to. Passing objects of the other type throws ClassCastException.
 * Example: numbers 7, -1 and 3 sort as 3, 7, -1.
 */
package app.ui;

import java.util.Comparator;

/**
 * Orders items by shirt number, with unnumbered (-1) items last. Modes 0 and 1 compare
 * LineupEntry objects; any other mode compares PlayerRecord objects.
 */
public final class ItemComparator implements Comparator {

    /**
     * Modes 0 and 1 behave the same. Every other value selects the PlayerRecord branch.
     */
    public final int sortMode;

    public ItemComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        int first;
        // Each branch checks the -1 cases before comparing numbers. Otherwise -1 would sort ahead
        // of every real number.
        switch (this.sortMode) {
            case 0:
                LineupEntry p1 = (LineupEntry) obj1;
                LineupEntry p2 = (LineupEntry) obj2;
                first = p1.number;
                // Example: -1 against 4 returns 1, so the unnumbered entry moves after the
                // numbered one.
                if (first == -1 && p2.number != -1) {
                    return 1;
                }
                if (first != -1 && p2.number == -1) {
                    return -1;
                }
                // When both numbers are -1, neither guard above fires and both comparisons fail,
                // so two unnumbered LineupEntry objects compare as equal (0).
                if (first > p2.number) {
                    return 1;
                }
                if (first < p2.number) {
                    return -1;
                }
                return 0;
            case 1:
                LineupEntry o1 = (LineupEntry) obj1;
                LineupEntry o2 = (LineupEntry) obj2;
                first = o1.number;
                if (first == -1 && o2.number != -1) {
                    return 1;
                }
                if (first != -1 && o2.number == -1) {
                    return -1;
                }
                if (first > o2.number) {
                    return 1;
                }
                if (first < o2.number) {
                    return -1;
                }
                return 0;
            default:
                PlayerRecord r1 = (PlayerRecord) obj1;
                PlayerRecord r2 = (PlayerRecord) obj2;
                first = r1.number;
                if (first == -1 && r2.number != -1) {
                    return 1;
                }
                if (first != -1 && r2.number == -1) {
                    return -1;
                }
                // Only PlayerRecord breaks ties among unnumbered items, falling back to
                // String.compareTo on the names. With a null name this throws. Equal real numbers
                // still return 0 without looking at the names.
                if (first == -1 && r2.number == -1) {
                    return r1.name.compareTo(r2.name);
                }
                if (first > r2.number) {
                    return 1;
                }
                if (first < r2.number) {
                    return -1;
                }
                return 0;
        }
    }
}
