/*
 * Builds the adapter through create(), copying the given context into the base class and creating
 * the inflater before returning. The instance is then ready once setItems() has been called.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import android.content.Context;

public final class BeobachtungWertSpinnerAdapter_ extends BeobachtungWertSpinnerAdapter {
  private Context context_;

  private Object rootFragment_;

  private BeobachtungWertSpinnerAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static BeobachtungWertSpinnerAdapter_ create(Context context, Object rootFragment) {
    return new BeobachtungWertSpinnerAdapter_(context, rootFragment);
  }

  private void init_() {
    context = context_;
    initInflater();
  }
}
