/*
 * Shows milk quality records as rows, each with a date and a set of labelled measurements laid out
 * in a RowLayout. Each Item keeps the Context and the record it was made with and builds new
 * TextViews for the values on every bind. Numbers are formatted by one static DecimalFormat with
 * German separators. It is created when an adapter is constructed and shared by all items, so an
 * adapter must exist before any row is bound.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import at.privinia.android.commons.util.ObjectUtils;
import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.MilchgueteEintrag;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.RowLayout;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class MilchgueteAdapter extends FlexibleAdapter<MilchgueteAdapter.Item> {
    /**
     * Shared by every item. Each float conversion sets its own fraction digits just before
     * formatting, so the setting from the previous call never carries over.
     */
    static DecimalFormat decimalFormat;

    public MilchgueteAdapter(@Nullable List data) {
        // The third argument turns on stable ids, which rely on the viewId-based equals below.
        super(data, null, true);
        decimalFormat = new DecimalFormat();
        // German symbols give a decimal comma whatever the device locale is. For example, 3.14159
        // with three digits becomes "3,142".
        decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.GERMAN));
        decimalFormat.setGroupingUsed(true);
    }

    static final class ViewHolder extends FlexibleViewHolder {
        TextView dateView;
        RowLayout rowLayout;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            dateView = view.findViewById(R.id.tv_datum);
            rowLayout = view.findViewById(R.id.textContainer);
        }
    }

    /**
     * Row for one milk quality record. Its identity is the record's viewId, copied once in the
     * constructor.
     */
    public static class Item extends AbstractFlexibleItem<ViewHolder> {
        private final Context context;
        private final MilchgueteEintrag eintrag;
        private final int viewId;

        public Item(Context context, MilchgueteEintrag eintrag) {
            this.context = context;
            this.eintrag = eintrag;
            this.viewId = eintrag.getViewId();
        }

        /**
         * A null Integer is passed on as null, so the label gets the "--" placeholder.
         */
        private TextView createIntegerView(@StringRes int label, @Nullable Integer value) {
            return createTextView(label, value != null ? String.valueOf(value) : null);
        }

        private TextView createLongView(int label, Long value) {
            return createTextView(label, value != null ? String.valueOf(value) : null);
        }

        private TextView createTextView(@StringRes int label, @Nullable String value) {
            TextView textView = new TextView(context);
            // The label string gets the value, or "--" when the value is empty, and is then parsed
            // as HTML, so label resources can carry markup.
            textView.setText(Html.fromHtml(context.getString(label, StringUtils.defaultIfEmpty(value, "--")), Html.FROM_HTML_MODE_LEGACY));

            return textView;
        }

        private TextView createFloatView(@StringRes int label, @Nullable Float value) {
            return createFloatViewWithDigits(label, value, null);
        }

        /**
         * Uses at most the given number of fraction digits, or 3 when none is given. A null value
         * makes the format call throw, and the catch then passes an empty value, which
         * createTextView replaces with its placeholder.
         */
        private TextView createFloatViewWithDigits(@StringRes int label, @Nullable Float value, @Nullable Integer maxFractionDigits) {
            decimalFormat.setMaximumFractionDigits(ObjectUtils.firstNonNull(maxFractionDigits, 3));

            try {
                return createTextView(label, decimalFormat.format(value));
            } catch (Exception e) {
                return createTextView(label, "");
            }
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_list_milchguete;
        }

        @Override
        public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new ViewHolder(view, adapter);
        }

        @Override
        public boolean equals(Object o) {
            // Rows are equal when their records have the same viewId.
            return o instanceof Item && ((Item) o).viewId == this.viewId;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
            holder.dateView.setText(context.getString(R.string.value_milchguete_datum, TextUtils.formatDate(eintrag.getDatum())));
            // Old value views are removed first, because the holder may have been recycled from
            // another row and would otherwise build up views.
            holder.rowLayout.removeAllViews();
            // The milk amount is the only value limited to one fraction digit. For example,
            // 1234.56 is shown with the last digit ",6".
            holder.rowLayout.addView(createFloatViewWithDigits(R.string.value_milchguete_mkg, eintrag.getMilchMenge(), 1));
            holder.rowLayout.addView(createFloatView(R.string.value_milchguete_fett, eintrag.getFett()));
            holder.rowLayout.addView(createFloatView(R.string.value_milchguete_eiweiss, eintrag.getEiweiss()));
            // The long and integer values are shown with String.valueOf, so they have no grouping
            // separators.
            holder.rowLayout.addView(createLongView(R.string.value_milchguete_zz, eintrag.getZz()));
            holder.rowLayout.addView(createIntegerView(R.string.value_milchguete_kz, eintrag.getKz()));
            holder.rowLayout.addView(createFloatView(R.string.value_milchguete_gpkt, eintrag.getGpkt()));
            holder.rowLayout.addView(createFloatView(R.string.value_milchguete_laktose, eintrag.getLaktose()));
            holder.rowLayout.addView(createFloatView(R.string.value_milchguete_milch_temperatur, eintrag.getMilch_temperatur()));
            holder.rowLayout.addView(createFloatView(R.string.value_milchguete_ph_wert, eintrag.getPh_wert()));
            holder.rowLayout.addView(createFloatView(R.string.value_milchguete_harnstoff, eintrag.getHarnstoff()));
        }
    }
}
