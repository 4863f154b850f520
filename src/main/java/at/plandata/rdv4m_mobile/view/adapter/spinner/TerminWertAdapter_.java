package at.plandata.rdv4m_mobile.view.adapter.spinner;

import android.content.Context;

public final class TerminWertAdapter_
    extends TerminWertAdapter
{

    private Context context_;
    private Object extra;

    /**
     * Instances come only from newInstance, so the context is always assigned before initInflater
     * runs.
     */
    private TerminWertAdapter_(Context context, Object extra) {
        context_ = context;
        this.extra = extra;
        initAdapter();
    }

    public static TerminWertAdapter_ newInstance(Context context, Object extra) {
        return new TerminWertAdapter_(context, extra);
    }

    /**
     * The base context must be set before initInflater, which builds the inflater from it.
     */
    private void initAdapter() {
        context = context_;
        initInflater();
    }

}
