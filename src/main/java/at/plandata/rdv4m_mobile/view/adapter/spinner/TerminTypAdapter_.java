/*
 * Creates the adapter through create(), giving the context to the base class and running the
 * overridden initInflater(), so the type list starts empty.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import android.content.Context;

public final class TerminTypAdapter_ extends TerminTypAdapter {
  private Context context_;

  private Object rootFragment_;

  private TerminTypAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static TerminTypAdapter_ create(Context context, Object rootFragment) {
    return new TerminTypAdapter_(context, rootFragment);
  }

  private void init_() {
    context = context_;
    initInflater();
  }
}
