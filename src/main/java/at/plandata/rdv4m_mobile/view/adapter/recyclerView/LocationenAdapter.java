/*
 * Shows a list of locations, each with a checkbox and a spinner for picking a grading, and keeps a
 * LocationsBeobachtung per row in step with what the user picks. Each Item owns its observation,
 * its list of grading options and its enabled/checked flags, and bindViewHolder wires the views to
 * that state on every bind. Ticking the checkbox creates a new observation tied to the location,
 * and unticking drops it and clears the spinner. Callers read the result through isChecked and the
 * public beobachtung field.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.Location;
import at.plandata.rdv4m_mobile.domain.LocationsBeobachtung;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.plandata.rdv4m_mobile.view.adapter.spinner.GradierungenAdapter;
import at.plandata.rdv4m_mobile.view.adapter.spinner.GradierungenAdapter_;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

public class LocationenAdapter extends FlexibleAdapter<LocationenAdapter.Item> {
    public LocationenAdapter(@Nullable List<Item> items) {
        super(items);
    }

    /**
     * Row state for one location. The observation is null while the row is unchecked, and the
     * grading options in locations are also the spinner entries.
     */
    public static class Item extends AbstractFlexibleItem<ItemViewHolder> {
        private Location location;
        public LocationsBeobachtung beobachtung;
        private List<Location> locations;
        private boolean enabled;
        private boolean checked;

        public Item(Location location, LocationsBeobachtung beobachtung, List<Location> locations, boolean enabled, boolean checked) {
            this.location = location;
            this.beobachtung = beobachtung;
            this.locations = locations;
            this.enabled = enabled;
            this.checked = checked;
        }

        @Override
        public boolean equals(Object o) {
            // Rows match on location and on observation, compared null-safely, so a row with no
            // observation equals only another row with none.
            return o instanceof Item && ((Item) o).location.equals(location) && Objects.equals(((Item) o).beobachtung, beobachtung);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_list_location;
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List payloads) {
            holder.locationText.setText(location.getBezeichnung());


            // A fresh spinner adapter is made on every bind, so a recycled holder never shows the
            // options of the row it showed before.
            GradierungenAdapter gradierungenAdapter = GradierungenAdapter_.create(holder.itemView.getContext());
            gradierungenAdapter.setLocations(locations);
            holder.valueSpinner.setAdapter(gradierungenAdapter);
            holder.valueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // The chosen grading is written straight into this row's observation.
                    beobachtung.setGradierung((Location) holder.valueSpinner.getSelectedItem());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    beobachtung.setGradierung(null);
                }
            });
            // The spinner can only be used when the row is both enabled and ticked. For example,
            // enabled but unchecked leaves it disabled.
            holder.valueSpinner.setEnabled(enabled && checked);

            // A recycled holder's old listener is dropped first so setting the state here fires
            // no listener; this item's listener is attached afterwards.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(checked);
            holder.checkBox.setEnabled(enabled);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    checked = isChecked;
                    // Ticking always starts a new observation, so a grading chosen before an
                    // untick is not carried over.
                    if (checked) {
                        beobachtung = new LocationsBeobachtung();
                        beobachtung.setLocationen(location);
                    } else {
                        beobachtung = null;
                        // Reset the spinner selection
                        GradierungenAdapter gradierungenAdapter = GradierungenAdapter_.create(holder.itemView.getContext());
                        gradierungenAdapter.setLocations(locations);
                        holder.valueSpinner.setAdapter(gradierungenAdapter);
                    }
                    // Repeats the enabled-and-checked rule so the spinner follows the checkbox at
                    // once without a rebind.
                    holder.valueSpinner.setEnabled(enabled && checked);
                }
            });

            // Restores the saved grading by finding the option with the same code, ignoring case.
            // For example, options with codes A, B, C and a saved code "b" select index 1. If no
            // code matches, the spinner keeps its default state.
            if (beobachtung != null && beobachtung.getGradierung() != null) {
                for (int i = 0; i < locations.size(); i++) {
                    if (locations.get(i).getCode().equalsIgnoreCase(beobachtung.getGradierung().getCode())) {
                        holder.valueSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }

        @Override
        public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new ItemViewHolder(view, adapter);
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Drops any row click listener when the holder is released.
         */
        @Override
        public void unbindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position) {
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Looks up the three views once per holder so binds need no further searches.
     */
    public static class ItemViewHolder extends FlexibleViewHolder {
        public TextView locationText;
        public NoDefaultSpinner valueSpinner;
        public CheckBox checkBox;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            locationText = view.findViewById(R.id.tv_location);
            valueSpinner = view.findViewById(R.id.spn_location_wert);
            checkBox = view.findViewById(R.id.cb_location);
        }
    }
}
