/*
 * Creates the adapter through create(), handing the context to the base class and calling the
 * overridden initInflater(), so the item list starts empty rather than null.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import android.content.Context;

public final class EbbStationSpinnerAdapter_ extends EbbStationSpinnerAdapter {
  private Context context_;

  private Object rootFragment_;

  private EbbStationSpinnerAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static EbbStationSpinnerAdapter_ create(Context context, Object rootFragment) {
    return new EbbStationSpinnerAdapter_(context, rootFragment);
  }

  private void init_() {
    context = context_;
    initInflater();
  }
}
