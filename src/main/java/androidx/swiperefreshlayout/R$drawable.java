/*
 * Declares twelve distinct int constants for drawable names, matching the values of the same names
 * in the other packages' drawable classes.
 */
package androidx.swiperefreshlayout;

public final class R$drawable {
    private R$drawable() {
    }

    /**
     * As constant expressions, these ints are inlined into code that compiles against them, so a
     * changed value needs that code rebuilt.
     */
    public static final int notification_action_background = 0x7f080257;
    public static final int notification_bg = 0x7f080258;
    public static final int notification_bg_low = 0x7f080259;
    public static final int notification_bg_low_normal = 0x7f08025a;
    public static final int notification_bg_low_pressed = 0x7f08025b;
    public static final int notification_bg_normal = 0x7f08025c;
    public static final int notification_bg_normal_pressed = 0x7f08025d;
    public static final int notification_icon_background = 0x7f08025e;
    public static final int notification_template_icon_bg = 0x7f08025f;
    public static final int notification_template_icon_low_bg = 0x7f080260;
    public static final int notification_tile_bg = 0x7f080261;
    public static final int notify_panel_notification_icon_bg = 0x7f080263;

}
