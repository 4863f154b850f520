/*
 * Exercises the image repository against the app's database under Robolectric. The first test
 * saves one collection (meta) with two photos for one animal, reads them back through the
 * repository, deletes one photo and reads again. The second test leaves a database file at schema
 * version 1 and checks that a collection with a code can still be saved and found. Listing and
 * counting queries answer through a callback run on the main thread, so each of them goes through
 * await, which drives the main looper until the single answer arrives; existsMeta and findMeta
 * return their result directly.
 */
package at.plandata.rdv4m_mobile.images.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Photos of an animal are kept per collection in the database the application opens at its start, listed back and deleted one by one. */
@RunWith(RobolectricTestRunner.class)
public class ImageRepositoryTest {

    /** Waits for a result the repository delivers on the main thread. */
    private static <R> R await(Consumer<Consumer<R>> query) throws InterruptedException {
        // The callback only appends, so the list's size tells how many answers came, and polling
        // stops at the first one. 500 rounds of a 10 ms real sleep give the background work about
        // 5 s at most, and each round runs the main-thread callbacks posted so far.
        List<R> results = new ArrayList<>();
        query.accept(results::add);
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one answer must be there when polling ends; if none came, or two arrived within
        // one round, the test fails here.
        assertEquals(1, results.size());
        return results.get(0);
    }

    private static TierHistorieEintrag eintrag(long tsuid) {
        // A fresh entry is built on each call with the same tsuid, type, code and date, so lookups
        // below that pass a new entry can match the saved collection only by these values, never
        // by object identity.
        TierHistorieEintrag eintrag = new TierHistorieEintrag();
        eintrag.setTsuid(tsuid);
        eintrag.setTyp("BEOB");
        eintrag.setCode("LAHM");
        eintrag.setDatum(new Date(1_690_000_000_000L));
        return eintrag;
    }

    private static ImageEntity image(String filename, ImageMetaEntity meta, long taken) {
        ImageEntity image = new ImageEntity();
        image.setFilename(filename);
        image.setMetaEntity(meta);
        image.setDateTaken(new Date(taken));
        return image;
    }

    @Test
    public void imagesAreListedPerAnimalAndCollectionUntilDeleted() throws InterruptedException {
        ImageTierEntity tier = new ImageTierEntity();
        tier.setTsuid(4711L);
        tier.setLnr("AT 123 456 789");
        // The collection takes its code from the entry (read back as LAHM below) and belongs to
        // the animal with tsuid 4711.
        ImageMetaEntity meta = new ImageMetaEntity(eintrag(4711L), tier);
        ImageEntity older = image("a.jpg", meta, 1_700_000_000_000L);
        // This photo is taken 500,000 ms after the first one, so it is the newer of the two.
        ImageEntity newer = image("b.jpg", meta, 1_700_000_500_000L);
        meta.save();
        older.save();
        newer.save();

        List<ImageTierEntity> tiers = await(done -> ImageRepository.listTiers(done::accept));
        assertEquals(1, tiers.size());
        assertEquals("AT 123 456 789", tiers.get(0).getLnr());
        List<ImageMetaEntity> metas = await(done -> ImageRepository.listMetasForTier(tier, done::accept));
        assertEquals(1, metas.size());
        assertEquals(meta.getId(), metas.get(0).getId());
        assertEquals("LAHM", metas.get(0).getCode());
        assertEquals(tier, metas.get(0).getTier());
        assertTrue(ImageRepository.existsMeta(eintrag(4711L)));
        // The count covers every collection of the animal, here the single collection holding both
        // photos.
        assertEquals(2, (int) ImageRepositoryTest.<Integer>await(done -> ImageRepository.countImagesForTier(tier, done::accept)));

        List<ImageEntity> images = await(done -> ImageRepository.listImagesForMeta(meta, done::accept));
        // Images come newest first: b.jpg (1_700_000_500_000) before a.jpg (1_700_000_000_000).
        assertEquals("b.jpg", images.get(0).getFilename());
        assertEquals("a.jpg", images.get(1).getFilename());
        assertEquals(newer.getDateTaken(), images.get(0).getDateTaken());
        assertEquals(meta.getId(), images.get(0).getMetaEntity().getId());

        // Deletes the older photo through the entity that was read back, not through the object
        // saved earlier.
        images.get(1).delete();

        images = await(done -> ImageRepository.listImagesForMeta(meta, done::accept));
        assertEquals(1, images.size());
        assertEquals("b.jpg", images.get(0).getFilename());
        assertEquals(1, (int) ImageRepositoryTest.<Integer>await(done -> ImageRepository.countImagesForMeta(meta, done::accept)));
        // findMeta with a new but equal entry still resolves to the saved collection's id.
        assertEquals(meta.getId(), ImageRepository.findMeta(eintrag(4711L)).getId());
    }

    @Test
    public void aVersionOneDatabaseGetsTheCodeColumn() {
        // Writes a file at the path the app's image database uses, holding the version-1 schema,
        // in which image_meta has no code column.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(ImageDatabase.NAME + ".db"), null);
        old.execSQL("CREATE TABLE `image_meta`(`id` INTEGER, `type` TEXT, `date` INTEGER, `title` TEXT, `tier_tsuid` INTEGER, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `tier`(`tsuid` INTEGER, `snr` INTEGER, `name` TEXT, `tieridentifikation` TEXT, `rasse` TEXT, "
                + "`lebensnummer` TEXT, `geschlecht` TEXT, `geburtsdatum` INTEGER, `nutzart` TEXT, PRIMARY KEY(`tsuid`))");
        // The file is marked as version 1 and closed, so the app's database meets it as an
        // existing older file rather than creating it.
        old.setVersion(1);
        old.close();

        ImageTierEntity tier = new ImageTierEntity();
        tier.setTsuid(815L);
        // Saving a collection whose entry carries a code, and then finding it, works only if
        // image_meta has a code column.
        new ImageMetaEntity(eintrag(815L), tier).save();

        assertTrue(ImageRepository.existsMeta(eintrag(815L)));
    }
}
