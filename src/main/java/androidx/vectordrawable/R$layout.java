/*
 * Int identifiers for layout resources named for notification views; each number is a key handed
 * to layout lookup.
 */
package androidx.vectordrawable;

public final class R$layout {
    public static final int notification_action = 2131361843;
    public static final int notification_action_tombstone = 2131361844;
    public static final int notification_template_custom_big = 2131361845;
    public static final int notification_template_icon_group = 2131361846;
    public static final int notification_template_part_chronometer = 2131361847;
    public static final int notification_template_part_time = 2131361848;

    /**
     * Private so that no instance can be created.
     */
    private R$layout() {
    }
}
