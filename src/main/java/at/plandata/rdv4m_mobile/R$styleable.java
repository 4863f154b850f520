/*
 * Holds one attribute array naming the platform's horizontal and vertical spacing attributes.
 */
package at.plandata.rdv4m_mobile;

public final class R$styleable {
  private R$styleable() {}

  /**
   * Index 0 is horizontal spacing and index 1 is vertical.
   */
  public static final int[] SPACING_ATTRS = {
      android.R.attr.horizontalSpacing,
      android.R.attr.verticalSpacing
    };
}
