/*
 * Declares seven int constants for notification text appearance and compat widget style names,
 * readable only statically since the constructor is private.
 */
package androidx.viewpager2;

public final class R$style {
    private R$style() {
    }

    /**
     * Holds the same number as this name in the other style classes.
     */
    public static final int TextAppearance_Compat_Notification = 0x7f130205;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f130206;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f130208;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f13020b;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f13020d;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f13030c;
    public static final int Widget_Compat_NotificationActionText = 0x7f13030d;
}
