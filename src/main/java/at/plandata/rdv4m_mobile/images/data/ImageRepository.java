/*
 * Reads image metas, images and tiers from the DBFlow database. Most methods run their query
 * asynchronously and pass the rows to a private deliver helper, which forwards them to the
 * caller's ListResultCallback or, as a list size, to a CountCallback. findMeta and existsMeta
 * instead run synchronously on the calling thread, and both match a TierHistorieEintrag on the
 * same four columns. Images reach a tier only through their meta, so tier-level image queries go
 * through the meta table.
 */
package at.plandata.rdv4m_mobile.images.data;

import androidx.annotation.NonNull;

import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;

import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

public class ImageRepository
{
    public static void countImagesForMeta(@NonNull ImageMetaEntity meta, @NonNull CountCallback callback)
    {
        // The count comes from loading every matching ImageEntity row and reporting the list size,
        // so the cost grows with the number of images; no match reports 0.
        SQLite.select().from(ImageEntity.class)
                .where(ImageEntity_Table.metaEntityIdProperty.eq(meta.getId()))
                .async()
                .queryListResultCallback((transaction, images) -> deliverImageCount(callback, transaction, images))
                .execute();
    }


    public static void countImagesForTier(@NonNull ImageTierEntity tier, @NonNull CountCallback callback)
    {
        // The subquery collects the ids of all metas whose tierTsuid equals the tier's tsuid, and
        // images whose meta id is in that set are loaded and counted. A tier without metas gives
        // an empty set and a count of 0.
        SQLite.select().from(ImageEntity.class)
                .where(ImageEntity_Table.metaEntityIdProperty
                        .in(SQLite.select(ImageMetaEntity_Table.idProperty).from(ImageMetaEntity.class)
                                .where(ImageMetaEntity_Table.tierTsuidProperty.eq(tier.tsuid))))
                .async()
                .queryListResultCallback((transaction, images) -> deliverTierImageCount(callback, transaction, images))
                .execute();
    }


    public static ImageMetaEntity findMeta(@NonNull TierHistorieEintrag eintrag)
    {
        // A null code needs IS NULL because an SQL equality test against NULL matches no row.
        // Returns the first matching meta, or null when none matches.
        return SQLite.select().from(ImageMetaEntity.class)
                .where(ImageMetaEntity_Table.tierTsuidProperty.eq(eintrag.getTsuid()))
                .and(ImageMetaEntity_Table.typeProperty.eq(eintrag.getTyp()))
                .and(eintrag.getCode() != null
                        ? ImageMetaEntity_Table.codeProperty.eq(eintrag.getCode())
                        : ImageMetaEntity_Table.codeProperty.isNull())
                .and(ImageMetaEntity_Table.dateProperty.eq(eintrag.getDatum()))
                .querySingle();
    }


    public static void listMetasForTier(@NonNull ImageTierEntity tier, @NonNull ListResultCallback<ImageMetaEntity> callback)
    {
        // Passing false orders by date descending, so the newest meta comes first.
        SQLite.select().from(ImageMetaEntity.class).where(ImageMetaEntity_Table.tierTsuidProperty.eq(tier.tsuid))
                .orderBy(ImageMetaEntity_Table.dateProperty, false)
                .async()
                .queryListResultCallback((transaction, metas) -> deliverMetas(callback, transaction, metas))
                .execute();
    }


    /**
     * Images are delivered newest first, by dateTaken.
     */
    public static void listImagesForMeta(@NonNull ImageMetaEntity meta, @NonNull ListResultCallback<ImageEntity> callback)
    {
        SQLite.select().from(ImageEntity.class).where(ImageEntity_Table.metaEntityIdProperty.eq(meta.getId()))
                .orderBy(ImageEntity_Table.dateTakenProperty, false)
                .async()
                .queryListResultCallback((transaction, images) -> deliverImages(callback, transaction, images))
                .execute();
    }


    public static void listTiers(@NonNull ListResultCallback<ImageTierEntity> callback)
    {
        // "snr is null" sorts as 0 for tiers with a number and 1 for tiers without, so numbered
        // tiers come first in ascending snr, and lebensnummer breaks ties. For snr values 3, null
        // and 1, the order is 1, 3, null.
        SQLite.select().from(ImageTierEntity.class)
                .orderBy(OrderBy.fromString("snr is null"))
                .orderBy(ImageTierEntity_Table.snrProperty, true)
                .orderBy(ImageTierEntity_Table.lebensnummerProperty, true)
                .async()
                .queryListResultCallback((transaction, tiere) -> deliverTiers(callback, transaction, tiere))
                .execute();
    }


    public static boolean existsMeta(@NonNull TierHistorieEintrag eintrag)
    {
        // Uses the same conditions as findMeta, so the two must change together; true exactly when
        // findMeta would return a row.
        return SQLite.selectCountOf(ImageMetaEntity_Table.idProperty).from(ImageMetaEntity.class)
                .where(ImageMetaEntity_Table.tierTsuidProperty.eq(eintrag.getTsuid()))
                .and(ImageMetaEntity_Table.typeProperty.eq(eintrag.getTyp()))
                .and(eintrag.getCode() != null
                        ? ImageMetaEntity_Table.codeProperty.eq(eintrag.getCode())
                        : ImageMetaEntity_Table.codeProperty.isNull())
                .and(ImageMetaEntity_Table.dateProperty.eq(eintrag.getDatum()))
                .count() > 0;
    }

    /**
     * The list arrives from the async query, and its size is the count passed on.
     */
    private static void deliverImageCount(CountCallback callback, QueryTransaction transaction, List images)
    {
        callback.onCount(images.size());
    }

    /**
     * Does the same as deliverImageCount for the tier-level query.
     */
    private static void deliverTierImageCount(CountCallback callback, QueryTransaction transaction, List images)
    {
        callback.onCount(images.size());
    }

    /**
     * The raw List is handed on unchecked; its elements are of the model class the calling query
     * selected from, which must match the callback's type argument.
     */
    private static void deliverMetas(ListResultCallback callback, QueryTransaction transaction, List metas)
    {
        //noinspection unchecked
        callback.onResult(metas);
    }

    private static void deliverImages(ListResultCallback callback, QueryTransaction transaction, List images)
    {
        //noinspection unchecked
        callback.onResult(images);
    }

    private static void deliverTiers(ListResultCallback callback, QueryTransaction transaction, List tiere)
    {
        //noinspection unchecked
        callback.onResult(tiere);
    }

    /**
     * One callback type serves metas, images and tiers.
     */
    public interface ListResultCallback<T>
    {
        void onResult(List<T> results);
    }

    public interface CountCallback
    {
        /**
         * Receives the size of the loaded result list, or 0 when nothing matched.
         */
        void onCount(int count);
    }
}
