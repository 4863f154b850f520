/*
 * Creates the adapter through create(), giving the context to the base class and running the
 * overridden initInflater(), so the item list starts empty instead of null.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import android.content.Context;

public final class HitCodesetSpinnerAdapter_ extends HitCodesetSpinnerAdapter {
  private Context context_;

  private Object rootFragment_;

  private HitCodesetSpinnerAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static HitCodesetSpinnerAdapter_ create(Context context, Object rootFragment) {
    return new HitCodesetSpinnerAdapter_(context, rootFragment);
  }

  private void init_() {
    context = context_;
    initInflater();
  }
}
