/*
 * Shows a list of messages for the current operation, newest first, each as a row that can expand
 * to show its body and action buttons. updateMessages filters and sorts the incoming list and
 * replaces the data set. Messages that belong to other operations are not shown; only their number
 * is shown in a non-clickable header row at the top. toggleItem keeps at most one row expanded.
 * Button presses in a row go to the Callback given at construction.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.activity.MainActivity;
import at.plandata.rdv4m_mobile.domain.Betrieb;
import at.plandata.rdv4m_mobile.domain.messaging.ApiMessage;
import at.plandata.rdv4m_mobile.util.TextUtils;

import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.ocpsoft.prettytime.PrettyTime;

public class MessageAdapter extends FlexibleAdapter<MessageAdapter.Item> {
    /**
     * Identifier of the current operation, or null when none was given; messages are matched
     * against it.
     */
    private final Long betriebLfbis;
    private final Callback callback;

    public MessageAdapter(@Nullable Betrieb betrieb, @Nullable Object listener, Callback callback) {
        super(new ArrayList<>(), listener);
        this.betriebLfbis = betrieb != null ? betrieb.getLfbis() : null;
        this.callback = callback;
        // Tells the adapter not to discard removed items permanently.
        setPermanentDelete(false);
    }

    /**
     * Sorts the list it is given in place, so the caller's list order changes too.
     */
    public void updateMessages(List<ApiMessage> messageList) {
        List<Item> items = new ArrayList<>(messageList.size());

        // Sort in descending order by date
        messageList.sort(java.util.Comparator.comparing(ApiMessage::getDatum, Collections.reverseOrder()));

        // Messages of other operations are only counted
        int entriesForOtherOperation = 0;
        for (ApiMessage message : messageList) {
            // A message with no operation id is always shown. Otherwise its id must equal the
            // current one; with no current operation, only messages without an id pass. For
            // example, five messages of which two carry another operation's id give three rows
            // plus a header that reports two.
            if (message.getLfbis() == null || message.getLfbis().equals(betriebLfbis)) {
                items.add(new Item(message, callback));
            } else {
                entriesForOtherOperation++;
            }
        }

        if (entriesForOtherOperation > 0) {
            // The header goes to index 0, so it stays above the newest message.
            items.add(0, new AndereBetriebeItem(entriesForOtherOperation));
        }

        updateDataSet(items);
    }

    /**
     * Works like an accordion: every other expanded row is collapsed and refreshed before the
     * toggled row flips, so at most one body is open. Rows are matched by message id.
     */
    public void toggleItem(Item toggled) {
        for (Item item : getCurrentItems()) {
            if (!item.equals(toggled) && item.expanded) {
                item.expanded = false;
                updateItem(item);
            }
        }

        toggled.expanded = !toggled.expanded;
        updateItem(toggled);
    }

    /**
     * One holder type serves both the message layout and the other-operations header layout. Each
     * item's bind only touches the views its own layout uses.
     */
    static class Viewholder extends FlexibleViewHolder {
        final TextView titleView;
        final IconTextView iconView;

        final TextView dateView;
        final TextView daysView;

        final Group bodyGroup;
        final TextView bodyView;

        final Button deleteButton;
        final Button tierButton;
        final Button weblinkButton;

        final Button switchBetriebButton;
        final TextView otherBetriebeView;

        public Viewholder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            titleView = view.findViewById(R.id.tv_title);
            dateView = view.findViewById(R.id.tv_datum);
            daysView = view.findViewById(R.id.tv_tage);
            iconView = view.findViewById(androidx.media.R.id.icon);
            switchBetriebButton = view.findViewById(R.id.btn_betrieb_wechseln);

            bodyGroup = view.findViewById(R.id.grp_body);
            bodyView = view.findViewById(R.id.tv_body);
            deleteButton = view.findViewById(R.id.btn_delete);
            weblinkButton = view.findViewById(R.id.btn_weblink);
            tierButton = view.findViewById(R.id.btn_tier);
            otherBetriebeView = view.findViewById(R.id.tv_andere_betriebe);
        }
    }

    /**
     * Row for one message. The expanded flag lives on the item rather than the holder, so the open
     * state survives view recycling.
     */
    public static class Item extends AbstractFlexibleItem<Viewholder> {
        /**
         * Each item keeps its own formatter for relative times.
         */
        private final PrettyTime prettyTime = new PrettyTime();

        private final int messageId;
        private final ApiMessage message;
        private final Callback callback;

        boolean expanded = false;

        public Item(ApiMessage message, Callback callback) {
            this.message = message;
            this.callback = callback;
            // A null message gets id -1. Only the other-operations header is built that way.
            if (message != null) {
                messageId = message.getId();
            } else {
                messageId = -1;
            }
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_list_message;
        }

        /**
         * Maps severity 5 down to 1 onto a coloured background and icon, and hides the icon for 0.
         * Any other value matches no case, so the icon stays visible with whatever text and colour
         * the view already had.
         */
        private void applyIcon(IconTextView iconView, ApiMessage message) {
            Context context = iconView.getContext();
            iconView.setVisibility(View.VISIBLE);

            switch (message.getSeverity()) {
                case 5:
                    iconView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_red_300));
                    iconView.setText("{fa-exclamation}");
                    break;
                case 4:
                    iconView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_orange_300));
                    iconView.setText("{fa-warning}");
                    break;
                case 3:
                    iconView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_yellow_300));
                    iconView.setText("{fa-warning}");
                    break;
                case 2:
                    iconView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_green_300));
                    iconView.setText("{fa-info}");
                    break;
                case 1:
                    iconView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_blue_300));
                    iconView.setText("{fa-info}");
                    break;
                case 0:
                    iconView.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, Viewholder holder, int position, List<Object> payloads) {
            holder.titleView.setText(message.getHeader());
            applyIcon(holder.iconView, message);

            // Unread messages are shown in bold. Both branches set all three typefaces, so a
            // recycled holder never keeps the bold of an earlier row.
            if (message.isUnread()) {
                holder.titleView.setTypeface(null, Typeface.BOLD);
                holder.dateView.setTypeface(null, Typeface.BOLD);
                holder.daysView.setTypeface(null, Typeface.BOLD);
            } else {
                holder.titleView.setTypeface(null, Typeface.NORMAL);
                holder.dateView.setTypeface(null, Typeface.NORMAL);
                holder.daysView.setTypeface(null, Typeface.NORMAL);
            }

            holder.dateView.setText(TextUtils.formatDate(message.getDatum()));
            DateTime abruf = new DateTime(message.getAbruf());
            // A fetch time in the future is clamped to now, so the relative time never shows a
            // point that has not happened yet.
            if (abruf.isAfterNow()) {
                abruf = DateTime.now();
            }
            holder.daysView.setText(prettyTime.format(abruf.toDate()));

            // The body group follows the item's expanded flag. toggleItem changes the flag and
            // updateItem makes this bind run again.
            holder.bodyGroup.setVisibility(expanded ? View.VISIBLE : View.GONE);
            holder.bodyView.setText(message.getBody());
            holder.deleteButton.setOnClickListener(this::onDeleteClick);

            // The animal button appears only when the message has a tsuid.
            holder.tierButton.setVisibility(message.getTsuid() != null ? View.VISIBLE : View.GONE);
            holder.tierButton.setOnClickListener(this::onTierClick);

            holder.weblinkButton.setVisibility(StringUtils.isNotEmpty(message.getWeburl()) ? View.VISIBLE : View.GONE);
            // The link text is set even when the button is hidden because the URL is empty.
            holder.weblinkButton.setText(String.format("{fa-globe baseline} %s", message.getWeburl()));
            holder.weblinkButton.setOnClickListener(this::onWeblinkClick);
        }

        @Override
        public Viewholder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new Viewholder(view, adapter);
        }

        private void onDeleteClick(View view) {
            callback.onDelete(this);
        }

        private void onTierClick(View view) {
            callback.onTier(this);
        }

        private void onWeblinkClick(View view) {
            callback.onWeblink(this);
        }

        public int getMessageId() {
            return messageId;
        }

        public ApiMessage getMessage() {
            return message;
        }

        @Override
        public boolean equals(Object o) {
            // Equality is by message id alone, so a refreshed message object with the same id
            // counts as the same row.
            return o instanceof Item && ((Item) o).messageId == messageId;
        }
    }

    /**
     * Header row that reports how many messages belong to other operations. It has no message, so
     * it must not use the message-based bind of Item.
     */
    private static class AndereBetriebeItem extends Item {
        private int count;

        public AndereBetriebeItem(int count) {
            super(null, null);
            this.count = count;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_list_message_andere_betriebe;
        }

        private static void onSwitchBetriebClick(View v) {
            // The button's context is cast to MainActivity, so this header works only inside that
            // activity. The switch goes through its logout confirmation.
            MainActivity activity = (MainActivity) v.getContext();
            activity.confirmLogout();
        }

        @Override
        public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, Viewholder holder, int position, List<Object> payloads) {
            Context context = holder.itemView.getContext();
            holder.switchBetriebButton.setOnClickListener(AndereBetriebeItem::onSwitchBetriebClick);
            // The count picks the plural form and is also the number put into the text. For
            // example, 2 uses the plural form with 2.
            holder.otherBetriebeView.setText(context.getResources().getQuantityString(R.plurals.messages_andere_betriebe_ungelesen, count, count));
        }

        /**
         * Disabled so the header cannot be selected or clicked like a message row.
         */
        @Override
        public boolean isEnabled() {
            return false;
        }
    }

    /**
     * Implemented by the host to act on a row's delete, web link and animal buttons. Each call
     * gets the row's Item, from which the message and id can be read.
     */
    public interface Callback {
        void onDelete(Item item);

        void onWeblink(Item item);

        void onTier(Item item);
    }
}
