/*
 * Builds a TerminWertAdapter through newInstance, keeping the given context and root fragment. It
 * copies the context into the inherited context field and then runs initInflater, so the empty
 * item list exists as soon as construction returns.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import android.content.Context;

public final class TerminWertAdapter_
    extends TerminWertAdapter
{

    private Context context_;
    private Object rootFragment_;

    private TerminWertAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        initAdapter();
    }

    public static TerminWertAdapter_ newInstance(Context context, Object rootFragment) {
        return new TerminWertAdapter_(context, rootFragment);
    }

    private void initAdapter() {
        // The inherited field is assigned before initInflater runs, so that step already sees the
        // context.
        context = context_;
        initInflater();
    }

}
