/*
 * Describes a custom icon font to the Iconify library: the characters are every RdvIcons constant,
 * and the glyphs come from rdv-iconset.ttf.
 */
package at.plandata.rdv4m_mobile.view.icons;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

public class RdvIconModule implements IconFontDescriptor {

  @Override
  public Icon[] characters() {
    return RdvIcons.values();
  }

  @Override
  public String ttfFileName() {
    return "rdv-iconset.ttf";
  }
}
