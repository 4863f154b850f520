/*
 * Creates the adapter and loads its label and value arrays from the context's string-array
 * resources, then sets the context and the inflater. Each label is shown for the value at the same
 * index, so both resources need matching order and length.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import android.content.Context;
import android.content.res.Resources;

import at.plandata.rdv4m.mobile.by.R;

public final class GeschlechtSpinnerAdapter_ extends GeschlechtSpinnerAdapter {
  private Context context_;

  private Object rootFragment_;

  private GeschlechtSpinnerAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static GeschlechtSpinnerAdapter_ create(Context context, Object rootFragment) {
    return new GeschlechtSpinnerAdapter_(context, rootFragment);
  }

  private void init_() {
    Resources resources_ = context_.getResources();
    labels = resources_.getStringArray(R.array.geschlecht_labels);
    values = resources_.getStringArray(R.array.geschlecht_values);
    context = context_;
    initInflater();
  }
}
