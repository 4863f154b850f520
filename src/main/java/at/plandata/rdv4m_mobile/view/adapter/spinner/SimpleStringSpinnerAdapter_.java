/*
 * Creates the adapter through create(), setting the base context and building the inflater. Unlike
 * most of the other adapters, it leaves the item list null, which getCount() treats as empty.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import android.content.Context;

public final class SimpleStringSpinnerAdapter_ extends SimpleStringSpinnerAdapter {
  private Context context_;

  private Object rootFragment_;

  private SimpleStringSpinnerAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static SimpleStringSpinnerAdapter_ create(Context context, Object rootFragment) {
    return new SimpleStringSpinnerAdapter_(context, rootFragment);
  }

  private void init_() {
    context = context_;
    initInflater();
  }
}
