/** Stand-in for the WorkInfo.State ordinal table: states 1..6 are ordinals 0..5. */
package enums;

public final class EnumOrdinals {
    public static int ordinal(int state) {
        return state - 1;
    }
}
