/*
 * Constant integer identifiers for dimension resources, read as static fields.
 */
package androidx.cardview;

public final class R$dimen {
  /**
   * Private constructor blocks instantiation.
   */
  private R$dimen() {}

  public static final int cardview_default_elevation = 0x7f070075;
  public static final int cardview_default_radius = 0x7f070076;
  public static final int cardview_compat_inset_shadow = 0x7f070074;
}
