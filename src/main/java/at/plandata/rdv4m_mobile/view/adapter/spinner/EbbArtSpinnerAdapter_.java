/*
 * Creates the adapter and fills its label and value arrays from string-array resources of the
 * given context before setting the context and the inflater. The two resource arrays must line up
 * entry by entry, so that each label is paired with its value.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import android.content.Context;
import android.content.res.Resources;

import at.plandata.rdv4m.mobile.by.R;

public final class EbbArtSpinnerAdapter_ extends EbbArtSpinnerAdapter {
  private Context context_;

  private Object rootFragment_;

  private EbbArtSpinnerAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static EbbArtSpinnerAdapter_ create(Context context, Object rootFragment) {
    return new EbbArtSpinnerAdapter_(context, rootFragment);
  }

  private void init_() {
    Resources resources_ = context_.getResources();
    labels = resources_.getStringArray(R.array.ebb_art_labels);
    values = resources_.getStringArray(R.array.ebb_art_values);
    context = context_;
    initInflater();
  }
}
