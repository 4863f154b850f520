/*
 * Lists the glyphs of the custom icon font as enum constants, each holding its character code in
 * the font. Iconify finds an icon by its key, which is the constant name with each underscore
 * turned into a hyphen, so rdv_touch becomes the "rdv-touch" key that SnackbarHelper passes.
 */
package at.plandata.rdv4m_mobile.view.icons;

import com.joanzapata.iconify.Icon;

public enum RdvIcons implements Icon {

  rdv_scheune('\ue801'),
  rdv_kuh('\ue802'),
  rdv_sperma('\ue80a'),
  rdv_beobachtung('\ue80b'),
  rdv_optibull('\ue80c'),
  rdv_touch('\ue80d'),
  rdv_ama('\ue80e'),
  rdv_tot('\ue80f'),
  rdv_tu('\ue800'),
  rdv_milch('\ue810'),
  rdv_brunstrad('\ue811'),
  rdv_kuh_tot('\ue812'),
  rdv_notes_medical('\ue815'),
  rdv_gesundheit('\ue804'),
  rdv_orientation('\ue814'),
  rdv_kalb('\ue805'),
  rdv_vater('\ue809'),
  rdv_klauen('\ue806'),
  rdv_anpaarungsvorschlag('\ue803'),
  rdv_kuhgesundheit('\ue807'),
  rdv_spritze('\ue813');

  final char glyph;

  RdvIcons(char character) {
    this.glyph = character;
  }

  @Override
  public char character() {
    return glyph;
  }

  @Override
  public String key() {
    // Every underscore is replaced, so rdv_notes_medical gives "rdv-notes-medical".
    return name().replace('_', '-');
  }
}
