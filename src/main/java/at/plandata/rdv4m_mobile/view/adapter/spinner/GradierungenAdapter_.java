/*
 * Creates the adapter from a context, sets it on the base class and runs the overridden
 * initInflater(), which starts with an empty location list.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import android.content.Context;

public final class GradierungenAdapter_ extends GradierungenAdapter {
  private Context context_;

  private GradierungenAdapter_(Context context) {
    context_ = context;
    init_();
  }

  public static GradierungenAdapter_ create(Context context) {
    return new GradierungenAdapter_(context);
  }

  private void init_() {
    context = context_;
    initInflater();
  }
}
