/*
 * Seeds the local image database with an observation entry for one animal, then walks through the
 * photo screens. The entry is found in ImagesMetaFragment, and a picture is taken with the camera
 * dialog and saved to the picture directory. In GalleryFragment the picture gets a note, shows its
 * file in the info dialog, is shared through the FileProvider and is deleted. The camera dialog is
 * looked up by its fragment tag each time, because it is created and removed during the flow.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Date;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.dialog.ImageInfoDialogFragment;
import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;
import at.plandata.rdv4m_mobile.fragment.GalleryFragment;
import at.plandata.rdv4m_mobile.fragment.ImagesFragment;
import at.plandata.rdv4m_mobile.fragment.ImagesMetaFragment;
import at.plandata.rdv4m_mobile.images.data.ImageMetaEntity;
import at.plandata.rdv4m_mobile.images.data.ImageRepository;
import at.plandata.rdv4m_mobile.images.data.ImageTierEntity;
import at.plandata.rdv4m_mobile.stubserver.StubServer;
import at.plandata.rdv4m_mobile.util.CameraHelper;

/** The photos of an animal: listed from the local database, one taken with the camera, then noted, shown, shared and deleted in the gallery. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aPhotoIsTakenListedNotedSharedAndDeleted() {
        try (AppSession app = AppSession.open(server).login("huber", "Almsommer24")) {
            // a collection for an observation of RESI, kept on the device from an earlier day
            TierHistorieEintrag eintrag = new TierHistorieEintrag();
            eintrag.setTsuid(1005L);
            eintrag.setTyp("BEOB");
            eintrag.setCode("LAHM");
            eintrag.setBemerkung("hinten links");
            eintrag.setDatum(new Date(1_700_000_000_000L));
            ImageTierEntity tier = new ImageTierEntity();
            tier.setTsuid(1005L);
            tier.setTieridentifikation("RESI (5)");
            new ImageMetaEntity(eintrag, tier).save();

            app.openTile("Bilder");
            app.await(() -> app.current() instanceof ImagesMetaFragment);
            RecyclerView metas = app.view(R.id.recycler_view);
            // Tapping the animal first and then the observation's remark reaches the entry's image
            // list.
            app.tapRow(metas, "RESI (5)");
            app.tapRow(metas, "hinten links");
            app.await(() -> app.current() instanceof ImagesFragment);

            // Both permissions are granted beforehand, so the permission request that follows
            // succeeds without a prompt.
            shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
            app.view(R.id.fab).performClick();
            // The fab starts Dexter's permission activity. Building that activity from the
            // captured intent lets the request run to completion.
            Intent dexter = shadowOf(app.activity).getNextStartedActivity();
            Robolectric.buildActivity(DexterActivity.class, dexter).setup();
            // The camera dialog must exist and have its view before its buttons can be clicked.
            app.await(() -> camera(app) != null && camera(app).getView() != null);
            camera(app).requireView().findViewById(R.id.take_picture).performClick();
            // The capture button disappearing shows that the picture was taken and that the save
            // step is offered.
            app.await(() -> !camera(app).requireView().findViewById(R.id.take_picture).isShown());
            camera(app).requireView().findViewById(R.id.btnSave).performClick();
            // Saving dismisses the dialog, so its tag no longer resolves.
            app.await(() -> camera(app) == null);

            File[] files = CameraHelper.getPictureDirectory(app.activity).listFiles();
            // Exactly one non-empty file must be in the picture directory, and the entry's
            // metadata must still exist.
            assertEquals(1, files.length);
            assertTrue(files[0].length() > 0);
            assertTrue(ImageRepository.existsMeta(eintrag));
            RecyclerView images = app.view(R.id.recyclerView);
            // Both the adapter count and the laid-out child count must reach two before the second
            // child is clicked.
            app.await(() -> images.getAdapter().getItemCount() == 2 && images.getChildCount() == 2);

            images.getChildAt(1).performClick();
            app.await(() -> app.current() instanceof GalleryFragment && app.current().getView() != null);
            // A non-empty date shows that the gallery has bound the picture before the notes are
            // edited.
            app.await(() -> ((TextView) app.view(R.id.tv_date)).length() > 0);
            app.view(R.id.ic_notes).performClick();
            // The notes dialog is the most recently shown dialog. Its text field gets the note,
            // and its positive button saves it.
            AlertDialog notes = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) notes.findViewById(R.id.et)).setText("Huf gekühlt");
            notes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.await(() -> "Huf gekühlt".equals(((TextView) app.view(R.id.tv_notes)).getText().toString()));

            // the info shows the image's row: its file
            app.view(R.id.ic_info).performClick();
            app.await(() -> app.activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof ImageInfoDialogFragment && f.getView() != null
                            && files[0].getName().equals(((TextView) f.getView().findViewById(R.id.tv_filename)).getText().toString())));

            app.view(R.id.ic_share).performClick();
            Intent chooser = shadowOf(app.activity).getNextStartedActivity();
            // The chooser wraps the share intent in EXTRA_INTENT, and the picture's content URI is
            // the EXTRA_STREAM of that inner intent.
            Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("at.plandata.rdv4m.mobile.by.fileprovider", shared.getAuthority());
            // The URI must come from the app's FileProvider and end with the saved file's name.
            assertTrue(shared.getPath().endsWith(files[0].getName()));

            app.view(R.id.ic_delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.await(() -> !(app.current() instanceof GalleryFragment));
            assertFalse(ImageRepository.existsMeta(eintrag));
        }
    }

    private static DialogFragment camera(AppSession app) {
        return (DialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("camera");
    }
}
