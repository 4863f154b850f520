/*
 * Opens animal pager fragments after compressing the animal list into bytes. Each show method
 * hands the list to the Compressor_ singleton together with a DefaultCallback subclass. Its
 * onCompressed hides progress and shows the fragment that FragmentFactory builds from the animal
 * and the bytes, plus the column for the Zuchtwerte pager. DefaultCallback supplies the shared
 * start and error handling.
 */
package at.plandata.rdv4m_mobile.util;

import android.content.Context;

import at.privinia.android.commons.util.ObjectUtils;
import at.plandata.rdv4m_mobile.activity.MainActivity;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.FragmentFactory;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CompressorNavHelper {
    //region - constructor
    private CompressorNavHelper() {
        // hide
    }
    //endregion

    private static abstract class DefaultCallback implements Compressor.CompressionCallback {
        //region - fields
        private final MainActivity activity;
        /**
         * Number of animals being compressed, fixed when the callback is made and used only to
         * decide whether onStart shows progress.
         */
        private final int count;
        //endregion

        //region - constructor
        protected DefaultCallback(final MainActivity activity, final int size) {
            this.activity = activity;
            this.count = size;
        }
        //endregion

        //region - DefaultCallback
        @Override
        public void onStart() {
            // only show a progress indicator for large lists
            if (count > 500) {
                // The test is strictly greater than 500: a list of 501 shows progress, one of 500
                // does not.
                activity.showProgress();
            }
        }

        /**
         * On failure progress is hidden and the message is shown as a long snackbar, and no
         * fragment is opened.
         */
        @Override
        public void onError(String message) {
            activity.hideProgress();
            getSnackbarHelper(activity).showLong(message);
        }
        //endregion
    }

    private static Compressor getCompressor(final Context context) {
        return Compressor_.getInstance(context);
    }

    private static SnackbarHelper getSnackbarHelper(final Context context) {
        return SnackbarHelper_.getInstance(context);
    }

    //region - show fragment
    public static void showTierPager(final MainActivity activity, final TierParcel tier, final List<TierParcel> list) {
        final List<TierParcel> animals = ObjectUtils.defaultIfNull(list, new ArrayList<>());
        // Compressor_ runs the compression in the background and posts the callback methods to the
        // UI thread, so onCompressed can touch the activity directly.
        getCompressor(activity).compress(animals, new DefaultCallback(activity, animals.size()) {

            @Override
            public void onCompressed(final byte[] compressed) {
                // hideProgress is called even when onStart showed nothing, as for a list of 3
                // animals.
                activity.hideProgress();
                activity.showFragment(FragmentFactory.createTierPager(activity, tier, compressed));
            }
        });
    }

    public static void showTierinfoPager(final MainActivity activity, final TierParcel tier, final List<TierParcel> list) {
        final List<TierParcel> animals = ObjectUtils.defaultIfNull(list, new ArrayList<>());
        getCompressor(activity).compress(animals, new DefaultCallback(activity, animals.size()) {

            @Override
            public void onCompressed(final byte[] compressed) {
                activity.hideProgress();
                activity.showFragment(FragmentFactory.createTierinfoPager(activity, tier, compressed));
            }
        });
    }

    public static void compressSingle(final MainActivity activity, final TierParcel tier) {
        // The history pager is opened with a one-element list holding just this animal.
        showTierHistoriePager(activity, tier, Collections.singletonList(tier));
    }

    public static void showTierHistoriePager(final MainActivity activity, final TierParcel tier, final List<TierParcel> list) {
        final List<TierParcel> animals = ObjectUtils.defaultIfNull(list, new ArrayList<>());
        getCompressor(activity).compress(animals, new DefaultCallback(activity, animals.size()) {

            @Override
            public void onCompressed(final byte[] compressed) {
                activity.hideProgress();
                activity.showFragment(FragmentFactory.createTierHistoriePager(activity, tier, compressed));
            }
        });
    }

    /**
     * column is passed unchanged to FragmentFactory along with the animal and the compressed
     * bytes.
     */
    public static void showZuchtwertePager(final MainActivity activity, final String column, final TierParcel tier, final List<TierParcel> list) {
        final List<TierParcel> animals = ObjectUtils.defaultIfNull(list, new ArrayList<>());
        getCompressor(activity).compress(animals, new DefaultCallback(activity, animals.size()) {

            @Override
            public void onCompressed(final byte[] compressed) {
                activity.hideProgress();
                activity.showFragment(FragmentFactory.createZuchtwertePager(activity, column, tier, compressed));
            }
        });
    }
    //endregion
}
