/*
 * Builds the codeset adapter through create(), setting the base context and calling the overridden
 * initInflater(). That call also starts the item list empty, so getCount() returns 0 before
 * setCodeset().
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import android.content.Context;

public final class CodesetSpinnerAdapter_ extends CodesetSpinnerAdapter {
  private Context context_;

  private Object rootFragment_;

  private CodesetSpinnerAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static CodesetSpinnerAdapter_ create(Context context, Object rootFragment) {
    return new CodesetSpinnerAdapter_(context, rootFragment);
  }

  private void init_() {
    context = context_;
    initInflater();
  }
}
