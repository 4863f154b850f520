/*
 * Shows the messages for the selected Betrieb in a RecyclerView and handles opening, deleting, web
 * links and push settings. setupList builds the MessageAdapter and calls loadMessages. Deletions,
 * single ones through onDelete or bulk ones from the confirm dialogs, first go through UndoHelper.
 * onActionConfirmed sends the server deletes for them, while onActionCanceled puts the items back.
 * Opening an unread item marks it read on the server after a short delay. Incoming remote messages
 * offer a reload rather than refreshing on their own.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.MessagingRestClient;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.domain.messaging.ApiMessage;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.CompressorNavHelper;
import at.plandata.rdv4m_mobile.util.SimpleCallback;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.MessageAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.helpers.UndoHelper;

import java.util.Collections;
import java.util.List;

public class MessagesFragment extends BaseFragment implements MessageAdapter.Callback, FlexibleAdapter.OnItemClickListener, UndoHelper.OnActionListener {

	
	/**
	 * Registered in a field initializer, during construction, because AndroidX accepts
	 * registerForActivityResult only before the fragment is created. The answer arrives in
	 * onPermissionResult.
	 */
	private final ActivityResultLauncher<String> permissionLauncher =
			registerForActivityResult(new ActivityResultContracts.RequestPermission(),
					this::onPermissionResult);
	
	RecyclerView recyclerView;
	MessagingRestClient messagingClient;

	private MessageAdapter adapter;

	/**
	 * Only a denial is reported. By then togglePushNotifications has already issued the push
	 * toggle request, whatever the answer.
	 */
	private void onPermissionResult(Boolean granted) {
		if(!granted)
		{
			snackbarHelper.showLong("Fehler beim Ändern der Push-Einstellungen");
		}
	}

	/**
	 * Progress is hidden on both the success and the error path. An empty response still replaces
	 * the adapter content, so old rows disappear, and the snackbar then reports that there is no
	 * data.
	 */
	private void loadMessages()
	{
		activity.showProgress();
		messagingClient.getMessages(new RestCallback<List<ApiMessage>>(this.activity, this, new RestErrorCallback(this.activity) {
			@Override
			public void onRestError()
			{
				super.onRestError();
				activity.hideProgress();
			}

		}) {
			@Override
			public void handleResponse(List<ApiMessage> response)
			{
				activity.hideProgress();
				adapter.updateMessages(response);

				if(response.isEmpty())
				{
					snackbarHelper.showLong(getString(R.string.nodata_description_default));
				}
			}
		});
	}

	private void onDeleteAllConfirmed(DialogInterface dialogInterface, int button)
	{
		deleteMessages(true);
	}

	private void onDeleteReadConfirmed(DialogInterface dialogInterface, int button)
	{
		deleteMessages(false);
	}

	private void onReloadClicked(View view)
	{
		loadMessages();
	}

	/**
	 * Count and positions come from the adapter's current selection, so this must run after
	 * deleteMessages has selected the items. For 4 selected messages, the text is the "messages"
	 * plural for 4 followed by " gelöscht", with "Rückgängig" as the action and 5000 as the
	 * duration.
	 */
	private void showDeleteUndoSnackbar() {
		int selectedCount = adapter.getSelectedItemCount();

		UndoHelper undoHelper = new UndoHelper(adapter, this);
		undoHelper.start(adapter.getSelectedPositions(), activity.findViewById(R.id.root), getResources().getQuantityString(R.plurals.messages, selectedCount, selectedCount) + " gelöscht", "Rückgängig", 5000);
	}

	private void onItemOpened(MessageAdapter.Item item)
	{
		ApiMessage message = item.getMessage();

		if(message != null && message.isUnread())
		{
			// Only unread messages trigger a request. A new Handler posts markAsRead 500 ms later
			// on the calling thread's looper.
			new Handler().postDelayed(() -> {
				markAsRead(message, item);
			}, 500);
		}
	}

	private void deleteItems(List<Integer> itemIds)
	{
		// The count adds one to the adapter's getDeletedItems() size for the item being deleted. For example, 2
		// items plus this one gives "3 ... gelöscht".
		int selectedCount = adapter.getDeletedItems().size() + 1;

		UndoHelper undoHelper = new UndoHelper(adapter, this);
		undoHelper.start(itemIds, activity.findViewById(R.id.root), getResources().getQuantityString(R.plurals.messages, selectedCount, selectedCount) + " gelöscht", "Rückgängig", 5000);
	}

	// Selects all messages, or only the read ones, and offers them for deletion with undo
	private void deleteMessages(boolean all)
	{
		if(all)
		{
			adapter.selectAll();
		}
		else
		{
			// Items without a message, and unread ones, stay unselected. If none qualify, the undo
			// snackbar still starts, with a count of 0.
			for(MessageAdapter.Item item : adapter.getCurrentItems())
			{
				if(item.getMessage() != null && !item.getMessage().isUnread())
				{
					adapter.addSelection(adapter.getCardinalPositionOf(item));
				}
			}
		}

		// Deferred 100 ms through the current looper, so the snackbar appears after this method
		// and the dialog callback return, and it reads the selection made above.
		new Handler().postDelayed(this::showDeleteUndoSnackbar, 100);
	}

	@Override
	public void onDelete(MessageAdapter.Item item)
	{
		// The single item is addressed by its position in the adapter's current list.
		deleteItems(Collections.singletonList(adapter.getCardinalPositionOf(item)));
	}

	void setupList()
	{
		// A missing Betrieb is only logged to Crashlytics; the adapter is still built with the
		// null value.
		if(application.getSelectedBetrieb() == null)
		{
			reporting.getCrashlyticsHolder().logEvent("session", "application.getSelectedBetrieb() ist hier null. wie kann das sein?");
		}

		adapter = new MessageAdapter(application.getSelectedBetrieb(), this, this);
		recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
		recyclerView.setAdapter(adapter);

        loadMessages();
	}

	@Override
	public boolean onRemoteMessageReceived(Long messageId)
	{
		// Returning false while detached tells the caller the message was not taken. When
		// attached, it logs the message, offers a "LADEN" action that calls loadMessages, and
		// reports the message as consumed.
		if(!isAdded())
		{
			reporting.getCrashlyticsHolder().logEvent("fcm", getClass().getSimpleName() + ": onMessageReceived(" + messageId + ") but i'm not added. not consuming.");
			return false;
		}
		else
		{
			reporting.getCrashlyticsHolder().logEvent("fcm", getClass().getSimpleName() + ": onMessageReceived(" + messageId + ")");
		}

		snackbarHelper.showShortWithAction("Neue Nachrichten verfügbar", "LADEN", this::onReloadClicked);

		return true;
	}

	@Override
	public void onWeblink(MessageAdapter.Item item)
	{
		ApiMessage message = item.getMessage();

		if(message != null && StringUtils.isNotEmpty(message.getWeburl()))
		{
			String url = message.getWeburl();

			if(!url.startsWith("https://") && !url.startsWith("http://"))
			{
				url = "https://" + url;
			}

			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	@Override
	public void onActionConfirmed(int action, int event)
	{
		// Runs when the undo period ends without a cancel. Each deleted item that has a message
		// gets its own delete request, and the responses are ignored.
		for(MessageAdapter.Item item : adapter.getDeletedItems())
		{
			ApiMessage message = item.getMessage();

			if(message != null)
			{
				messagingClient.deleteMessage(message, new RestCallback<ApiMessage>(this.activity, this) {
					@Override
					public void handleResponse(ApiMessage response)
					{
					}
				});
			}
		}
	}

	void confirmDeleteAll()
	{
		DialogFactory.showConfirmDialog(this.activity, "Löschen", "Wollen Sie alle Nachrichten löschen?", this::onDeleteAllConfirmed).show();
	}

	void confirmDeleteRead()
	{
		DialogFactory.showConfirmDialog(this.activity, "Löschen", "Wollen Sie alle gelesenen Nachrichten löschen?", this::onDeleteReadConfirmed).show();
	}

	private void markAsRead(ApiMessage message, MessageAdapter.Item item)
	{
		messagingClient.markMessageAsRead(message, new RestCallback<ApiMessage>(this.activity, this) {
			@Override
			public void handleResponse(ApiMessage response)
			{
				message.setUnread(false);
			
				adapter.updateItem(item);
			}
		});
	}

	@Override
	public boolean onItemClick(View view, int position)
	{
		MessageAdapter.Item item = adapter.getItem(position);

		// Missing items and rows whose message id is 0 or negative return false, so the click
		// counts as not handled.
		if(item != null && item.getMessageId() > 0)
		{
			adapter.smoothScrollToPosition(position);
			adapter.toggleItem(item);
			onItemOpened(item);

			return true;
		}

		return false;
	}

	@Override
	public void onActionCanceled(int action, List<Integer> itemIds) {
		adapter.restoreDeletedItems();
	}

	void togglePushNotifications(MenuItem togglePushMenuItem)
	{
		// The check is flipped before the server call. On failure, onCancelled resets it from the
		// stored preference.
		togglePushMenuItem.setChecked(!togglePushMenuItem.isChecked());
		activity.showProgress();

		if(togglePushMenuItem.isChecked())
		{
			// On API 33 and above, enabling push also asks for the notification permission when it
			// is not granted. The request runs alongside togglePush, not before it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
				{
					permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
				}
			}
		}

		messagingClient.togglePush(new SimpleCallback() {
			@Override
			public void onFinished()
			{
				activity.hideProgress();
				snackbarHelper.showLong("Push-Einstellungen erfolgreich geändert");
			}

			@Override
			public void onCancelled()
			{
				activity.hideProgress();
				togglePushMenuItem.setChecked(prefs.getMessagesPushSetting().get());
				snackbarHelper.showLong("Fehler beim Ändern der Push-Einstellungen");
			}
		});
	}

	void updatePushMenuItem(MenuItem togglePushMenuItem)
	{
		togglePushMenuItem.setChecked(prefs.getMessagesPushSetting().get());
	}

	@Override
	public void onTier(MessageAdapter.Item item)
	{
		CompressorNavHelper.compressSingle(activity, new TierParcel(item.getMessage().getTsuid()));
	}

	@Override
	protected int getTintModule()
	{
		// Colour module of this screen, used by BaseFragment for tinting.
		return 5;
	}
}
