/*
 * Adds multi-selection to a list fragment. A long click starts a contextual action bar through the
 * adapter's ActionModeHelper, and while the adapter is not IDLE, plain clicks toggle rows instead
 * of opening them. Subclasses may also supply a bottom sheet, which opens with the action bar and
 * shows the selected count in its header; updateSelectedCount keeps the bar subtitle and that
 * header in step after every selection change. Ending the action mode returns the adapter to IDLE
 * and hides the sheet. refresh clears the selection, closes any open mode, then scrolls back to a
 * stored position after a delay.
 */
package at.plandata.rdv4m_mobile.fragment.base;

import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.content.ContextCompat;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.base.AbstractListMultiChoiceAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.item.SelectableItem;
import at.plandata.rdv4m_mobile.view.util.BottomSheetHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import eu.davidea.flexibleadapter.SelectableAdapter;
import eu.davidea.flexibleadapter.helpers.ActionModeHelper;

public abstract class AbstractListMultiChoiceFragment<Adapter extends AbstractListMultiChoiceAdapter, Model extends ViewModel> extends AbstractListFragment<Adapter, SelectableItem<Model>> implements ActionMode.Callback {
    /**
     * Stays null when getSheetLayoutRes returns 0 or less, because no sheet is inflated then.
     */
    protected BottomSheetBehavior sheetBehavior;
    protected TextView sheetHeader;

    /**
     * Set from the helper's return value on a long click and reset to null in onDestroyActionMode,
     * so a non-null value means the contextual bar is open.
     */
    protected ActionMode actionMode;
    protected ActionModeHelper actionModeHelper;

    /**
     * Called on every count change, but only when the content layout contains a TextView with id
     * sheetHeader.
     */
    protected abstract String getSelectedCountText(int selectedCount);

    /**
     * Return 0 (or any value not above 0) to run without a bottom sheet.
     */
    @LayoutRes
    protected abstract int getSheetLayoutRes();

    /**
     * Called once during setup with the content layout, whether or not a sheet layout was
     * inflated.
     */
    protected abstract void populateBottomSheet(ViewGroup contentLayout);

    private void setupBottomSheet() {
        // setup the bottom sheet if present for this class
        int layoutRes = getSheetLayoutRes();
        if (layoutRes > 0) {
            // The coordinator is passed as parent only to produce matching layout params;
            // attachToRoot is false because the view is added to contentLayout on the next step.
            View v = activity.getLayoutInflater().inflate(layoutRes, this.coordinatorLayout, false);

            // add the sheet layout to the parent's coordinator layout
            this.contentLayout.addView(v);

            // build a bottom sheet behavior instance
            sheetBehavior = BottomSheetHelper.createHiddenBehavior(this.contentLayout);

            // Forces a new layout pass so the freshly added sheet and its behavior are measured.
            this.coordinatorLayout.requestLayout();
        }

        // setup the header of the sheet, may be null if the child has none
        sheetHeader = (TextView) this.contentLayout.findViewById(R.id.sheetHeader);

        // populate the bottom sheet with its values
        populateBottomSheet(this.contentLayout);
    }

    private void updateSelectedCount(int selectedCount) {

        if (actionMode != null) {
            actionMode.setSubtitle(getString(R.string.value_ausgewaehlt, selectedCount));
        }

        if (sheetHeader != null) {
            sheetHeader.setText(getSelectedCountText(selectedCount));
        }

    }

    private void setupActionModeHelper() {
        // The helper inflates cab_multiselect and forwards action mode callbacks to this fragment;
        // the overrides below add the count display and the toolbar styling.
        actionModeHelper = new ActionModeHelper(this.adapter, R.menu.cab_multiselect, this) {
            @Override
            public void updateContextTitle(int mSelected) {
                // Skips the update while no action mode exists, so selection changes in other
                // states don't touch the bar or the sheet.
                if (mActionMode != null) {
                    updateSelectedCount(mSelected);
                }
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // The helper's own setup and its result are kept; the extra work below only styles
                // the bar and opens the sheet.
                boolean created = super.onCreateActionMode(mode, menu);

                // action mode
                ViewGroup actionBarParent = (ActionBarContextView) activity.getWindow().getDecorView()
                        .findViewById(com.karumi.dexter.R.id.action_mode_bar);
                // Paints the contextual bar with the module's toolbar color so it matches the
                // normal toolbar.
                actionBarParent.setBackgroundColor(ContextCompat.getColor(activity, tintManager.getToolbarColor()));

                mode.setTitle(title);

                // Colored icon for toolbar
                MenuItem item = menu.findItem(R.id.action_select_all);
                item.setIcon(new IconDrawable(activity, FontAwesomeIcons.fa_check_square_o)
                        .colorRes(R.color.icons).actionBarSize());

                // expand the sheet
                BottomSheetHelper.expand(sheetBehavior);

                // Shows the count right away, which already includes the row selected by the long
                // click.
                updateSelectedCount(adapter.getSelectedItemCount());

                return created;
            }
        };
    }


    /**
     * The helper is built after super.setupList because it captures this.adapter when it is
     * constructed; subclasses overriding this must call super.
     */
    @Override
    @CallSuper
    protected void setupList() {
        super.setupList();

        setupActionModeHelper();
        setupBottomSheet();
    }

    @Override
    public boolean onItemClick(View view, int position) {

        // Multi selection
        if (adapter.getMode() != SelectableAdapter.Mode.IDLE && actionModeHelper != null) {

            // Only while a selection mode is active (mode not IDLE) do clicks toggle selection
            // instead of opening the item.
            boolean toggled = actionModeHelper.onClick(position);

            // Redraws only the toggled row so its selected state is visible.
            adapter.notifyItemChanged(position);

            updateSelectedCount(adapter.getSelectedItemCount());

            // Outside selection mode the normal click handling runs and false is returned.
            return toggled;
        }
        super.onItemClick(view, position);
        return false;
    }

    /**
     * The mode in which the CAB is displayed was destroyed
     *
     * @param mode Mode of the CAB
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // we will remove all the selected items
        adapter.setMode(SelectableAdapter.Mode.IDLE);
        // Redraws every row so no row keeps its selected look after the mode ends.
        adapter.notifyDataSetChanged();

        // CAB Object back to null
        actionMode = null;

        // hide the sheet
        BottomSheetHelper.hide(sheetBehavior);
    }

    @Override
    public void onItemLongClick(int position) {
        // The helper starts the action mode on the first long click and returns it; the count and
        // a full redraw follow because every row may change appearance.
        actionMode = actionModeHelper.onLongClick(activity, position);

        updateSelectedCount(adapter.getSelectedItemCount());

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The helper has already prepared the menu, so this callback only lets the mode start.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        if(item.getItemId() == R.id.action_select_all) {


            // Skips the call when every item is already selected; the click is still consumed, so
            // the mode stays open either way.
            if(adapter.getSelectedItemCount() != adapter.getItemCount()) {

                adapter.selectAll();
                updateSelectedCount(adapter.getSelectedItemCount());
            }

            return true;
        }

        // Other menu items are left unhandled here.
        return false;
    }

    @Override
    public void refresh() {
        super.refresh();

        // The selection is cleared before the mode is closed, so the bar never shows a stale
        // count.
        adapter.clearSelection();

        // Closes the contextual bar if one is open, which through the action mode's finish leads
        // to onDestroyActionMode and hides the sheet.
        actionModeHelper.destroyActionModeIfCan();

        // The scroll is posted 300 ms later on a Handler of the current thread's looper, so it
        // runs after refresh has returned.
        if (adapter.scrollPosition != null) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.getRecyclerView().scrollToPosition(adapter.scrollPosition);
                    adapter.scrollToInitialPosition();
                }
            }, 300L);
        }
    }
}
