/*
 * Shows the dashboard tile list and opens the fragment belonging to a tapped tile. initialize,
 * called once the list view is bound, builds the adapter from ItemFactory, asynchronously asks for
 * tutorial entries to insert a tutorial tile, starts data prefetches, asks once for crash-metadata
 * consent, loads appointment reminders and starts hitBean and amaController. Tile clicks come back
 * through onItemClick because the fragment passes itself to the adapter.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.domain.TerminErinnerung;
import at.plandata.rdv4m_mobile.domain.TutorialEintrag;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.AmaController;
import at.plandata.rdv4m_mobile.util.HitBean;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemFactory;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.WelcomeAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.List;

public class WelcomeFragment extends BaseFragment implements FlexibleAdapter.OnItemClickListener {
    RecyclerView recyclerView;

    HitBean hitBean;

    AmaController amaController;

    /**
     * Kept on the fragment instance, so a view recreated in the same instance does not show the
     * reminder dialog again.
     */
    private boolean reminderShown = false;

    private WelcomeAdapter adapter;

    @Override
    protected int getTintModule() {
        return 0;
    }

    private void showMetadataDialog() {
        // Asked only while no answer is stored; either button stores true or false, so the dialog
        // appears at most until the user answers.
        if (!prefs.getCrashlyticsMetadata().exists()) {
            DialogFactory.showYesNoDialog(activity, getString(R.string.common_datenerfassung),
                    getString(R.string.settings_crashlytics_medadata_prompt),
                    this::onMetadataAccepted, this::onMetadataDeclined).show();
        }
    }

    private void loadReminders() {
        // Read-only mode skips reminders entirely.
        if (application.isReadOnly())
            return;

        // Do not show the dialog more than once
        if (reminderShown)
            return;

        restClient.getTerminerinnerungen(new RestCallback<List<TerminErinnerung>>(activity, this) {
            @Override
            public void handleResponse(List<TerminErinnerung> erinnerungen) {
                // A null or empty result shows nothing and leaves reminderShown false, so the next
                // initialize asks the server again.
                if (erinnerungen != null && !erinnerungen.isEmpty()) {
                    activity.showFragment(DialogFactory.newAppointmentReminderDialog(activity, erinnerungen));
                    reminderShown = true;
                }
            }
        });
    }

    private void setupList() {
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));

        // The adapter exists before the tutorial request starts, so the callback can insert into
        // it.
        adapter = new WelcomeAdapter(ItemFactory.getWelcomeItems(activity, application, prefs), this);

        recyclerView.setAdapter(adapter);

        // A tutorial tile is prepended at position 0 only when the server returns at least one
        // tutorial entry and the tile has not been dismissed.
        restClient.getTutorialEintraege(false, new RestCallback<List<TutorialEintrag>>(activity, this) {
            @Override
            public void handleResponse(List<TutorialEintrag> tutorialEintraege) {
                if (!tutorialEintraege.isEmpty() && !prefs.getTutorial().get()) {
                    WelcomeAdapter.Item item = new WelcomeAdapter.Item("{fa-question}", getString(R.string.title_tutorial), getString(R.string.title_tutorial_description), FragmentFactory.createTutorial(activity), R.color.welcome_tutorial, prefs.getTutorial());

                    // Inserts at the top with no delay and scrolls to it, so the new tile is
                    // visible.
                    adapter.addItemWithDelay(0, item, 0, true);
                }
            }
        });
    }

    private void onMetadataAccepted(DialogInterface dialog, int which) {
        prefs.getCrashlyticsMetadata().put(true);
    }

    private void onMetadataDeclined(DialogInterface dialog, int which) {
        prefs.getCrashlyticsMetadata().put(false);
    }

    /**
     * Requests are only started here, and nothing in this class reads their results; the animal
     * lists are fetched for four event types.
     */
    private void prefetchData() {
        restClient.prefetchTierliste();
        restClient.prefetchBeobachtungsgruppen();
        restClient.prefetchLocationen();
        restClient.prefetchBesamungsanstalten();
        restClient.prefetchRdvCodeset();

        restClient.prefetchHitConfig();
        restClient.prefetchHitCodesets();
        restClient.prefetchHitTiere("GEBURT");
        restClient.prefetchHitTiere("ZUGANG");
        restClient.prefetchHitTiere("ABGANG");
        restClient.prefetchHitTiere("TOD");
        restClient.prefetchHitBalisnummern();
    }

    void initialize() {
        // setupList comes first so the list has an adapter before any callback inserts a tile.
        setupList();
        prefetchData();
        showMetadataDialog();

        loadReminders();

        hitBean.onInit();
        amaController.init();
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // A null item, for a position the adapter cannot resolve, leaves the click unconsumed by
        // returning false.
        WelcomeAdapter.Item item = adapter.getItem(position);

        if (item != null) {
            // The tile title is logged before navigating, so the click is recorded even if opening
            // the fragment fails.
            reporting.getCrashlyticsHolder().logClick(item.getTitle());

            activity.showFragment(item.getFragment());

            return true;
        }

        return false;
    }
}
