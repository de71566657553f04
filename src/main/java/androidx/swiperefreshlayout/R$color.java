/*
 * Holds four int constants, one per color name, that code can read as compile-time constants
 * without creating an instance.
 */
package androidx.swiperefreshlayout;

public final class R$color {
    private R$color() {
    }

    public static final int notification_action_color_filter = 0x7f06011d;
    public static final int notification_icon_bg_color = 0x7f06011e;
    public static final int ripple_material_light = 0x7f060136;
    public static final int secondary_text_default_material_light = 0x7f06013a;
}
