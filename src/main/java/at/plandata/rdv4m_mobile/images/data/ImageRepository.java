package at.plandata.rdv4m_mobile.images.data;

import androidx.annotation.NonNull;

import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;

import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

/**
 * Static DBFlow queries over the image tables; the list and count methods run asynchronously and
 * hand their results to a callback, while findMeta and existsMeta block the calling thread.
 */
public class ImageRepository
{
    public static void countImagesForMeta(@NonNull ImageMetaEntity meta, @NonNull CountCallback callback)
    {
        SQLite.a().c(ImageEntity.class)
                .t(ImageEntity_Table.metaIdProperty.a(meta.getId()))
                .l()
                .i((transaction, images) -> deliverImageCount(callback, transaction, images))
                .h();
    }


    /**
     * Counts images whose meta row belongs to the tier's tsuid, via a subquery on the meta table;
     * a tier with no metas yields zero.
     */
    public static void countImagesForTier(@NonNull ImageTierEntity tier, @NonNull CountCallback callback)
    {
        SQLite.a().c(ImageEntity.class)
                .t(ImageEntity_Table.metaIdProperty
                        .d(SQLite.b(ImageMetaEntity_Table.idProperty).c(ImageMetaEntity.class)
                                .t(ImageMetaEntity_Table.tsuidProperty.a(tier.tsuid))))
                .l()
                .i((transaction, images) -> deliverTierImageCount(callback, transaction, images))
                .h();
    }


    /**
     * A null code matches only rows whose code column is NULL, because SQL equality with NULL
     * never matches. Returns null when no meta row fits.
     */
    public static ImageMetaEntity findMeta(@NonNull TierHistorieEintrag eintrag)
    {
        return SQLite.a().c(ImageMetaEntity.class)
                .t(ImageMetaEntity_Table.tsuidProperty.a(eintrag.getTsuid()))
                .p(ImageMetaEntity_Table.typProperty.a(eintrag.getTyp()))
                .p(eintrag.getCode() != null
                        ? ImageMetaEntity_Table.codeProperty.a(eintrag.getCode())
                        : ImageMetaEntity_Table.codeProperty.f())
                .p(ImageMetaEntity_Table.datumProperty.a(eintrag.getDatum()))
                .o();
    }


    /**
     * Metas are ordered by datum, descending, so the newest entry comes first.
     */
    public static void listMetasForTier(@NonNull ImageTierEntity tier, @NonNull ListResultCallback<ImageMetaEntity> callback)
    {
        SQLite.a().c(ImageMetaEntity.class).t(ImageMetaEntity_Table.tsuidProperty.a(tier.tsuid))
                .w(ImageMetaEntity_Table.datumProperty, false)
                .l()
                .i((transaction, metas) -> deliverMetas(callback, transaction, metas))
                .h();
    }


    /**
     * Images are delivered in descending sortOrder.
     */
    public static void listImagesForMeta(@NonNull ImageMetaEntity meta, @NonNull ListResultCallback<ImageEntity> callback)
    {
        SQLite.a().c(ImageEntity.class).t(ImageEntity_Table.metaIdProperty.a(meta.getId()))
                .w(ImageEntity_Table.sortOrderProperty, false)
                .l()
                .i((transaction, images) -> deliverImages(callback, transaction, images))
                .h();
    }


    /**
     * Tiers without an snr sort last, since "snr is null" is 0 for set values; the rest go by snr,
     * then by lebensnummer, both ascending.
     */
    public static void listTiers(@NonNull ListResultCallback<ImageTierEntity> callback)
    {
        SQLite.a().c(ImageTierEntity.class)
                .r(OrderBy.a("snr is null"))
                .w(ImageTierEntity_Table.snrProperty, true)
                .w(ImageTierEntity_Table.lebensnummerProperty, true)
                .l()
                .i((transaction, tiere) -> deliverTiers(callback, transaction, tiere))
                .h();
    }


    /**
     * Uses the same filter as findMeta but only counts the matching ids, so no entity is loaded.
     */
    public static boolean existsMeta(@NonNull TierHistorieEintrag eintrag)
    {
        return SQLite.c(ImageMetaEntity_Table.idProperty).c(ImageMetaEntity.class)
                .t(ImageMetaEntity_Table.tsuidProperty.a(eintrag.getTsuid()))
                .p(ImageMetaEntity_Table.typProperty.a(eintrag.getTyp()))
                .p(eintrag.getCode() != null
                        ? ImageMetaEntity_Table.codeProperty.a(eintrag.getCode())
                        : ImageMetaEntity_Table.codeProperty.f())
                .p(ImageMetaEntity_Table.datumProperty.a(eintrag.getDatum()))
                .d() > 0;
    }

    /**
     * The count is the size of the fully loaded result list, so every matching row is read first.
     */
    private static void deliverImageCount(CountCallback callback, QueryTransaction transaction, List images)
    {
        callback.onCount(images.size());
    }

    private static void deliverTierImageCount(CountCallback callback, QueryTransaction transaction, List images)
    {
        callback.onCount(images.size());
    }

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
     * One callback type serves metas, images and tiers; the parameter name does not restrict it to
     * metas.
     */
    public interface ListResultCallback<T>
    {
        void onResult(List<T> metas);
    }

    public interface CountCallback
    {
        void onCount(int count);
    }
}
