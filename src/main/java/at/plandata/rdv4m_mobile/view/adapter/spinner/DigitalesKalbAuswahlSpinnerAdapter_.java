/*
 * Creates the adapter from a context alone, assigning the context to the base class and running
 * the overridden initInflater(), which also sets an empty item list.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import android.content.Context;

public final class DigitalesKalbAuswahlSpinnerAdapter_ extends DigitalesKalbAuswahlSpinnerAdapter {
  private Context context_;

  private DigitalesKalbAuswahlSpinnerAdapter_(Context context) {
    context_ = context;
    init_();
  }

  public static DigitalesKalbAuswahlSpinnerAdapter_ create(Context context) {
    return new DigitalesKalbAuswahlSpinnerAdapter_(context);
  }

  private void init_() {
    context = context_;
    initInflater();
  }
}
