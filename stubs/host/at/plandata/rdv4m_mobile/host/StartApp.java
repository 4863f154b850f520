package at.plandata.rdv4m_mobile.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import at.plandata.rdv4m_mobile.stubserver.StubServer;

/**
 * Stand-in of the phone: the host that starts the app here. It brings up the stand-in servers on
 * loopback, starts the app from its launcher activity, starts each activity the app asks for, lets
 * the app run as a phone would, and writes a PNG picture of each screen it shows into
 * target/screens/. It types nothing and opens no screen by itself.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final File SCREENS = new File("target/screens");

    private int pictures;

    @Test
    public void run() throws Exception {
        // a phone draws a frame every 16 ms, not as often as a view asks
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        StubServer server = StubServer.start(0).pointAppHere();
        try {
            Application app = RuntimeEnvironment.getApplication();
            installContentProviders(app);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            SCREENS.mkdirs();
            // each activity is pictured once it is up; the host then waits up to 4 s for the next one the app
            // asks for, and pictures the last one again once it has settled
            for (int step = 0; step < 12 && intent != null; step++) {
                // The activity before stays resumed and is never paused or stopped, unlike on a
                // phone; at most 12 activities are started.
                ActivityController<? extends Activity> controller = start(intent);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                picture(controller.get());
                Intent next = null;
                for (int wait = 0; wait < 8 && next == null; wait++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    next = shadowOf(app).getNextStartedActivity();
                }
                if (next == null) {
                    picture(controller.get());
                }
                intent = next;
            }
        } finally {
            server.stop();
        }
    }

    /** A phone sets up the content providers of the manifest when it starts the app (Robolectric doesn't). */
    @SuppressWarnings("unchecked")
    public static void installContentProviders(Application app) throws Exception {
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private void picture(Activity activity) throws Exception {
        // A finishing activity gets no picture, and the host never returns to the one before as a
        // phone would.
        if (activity.isFinishing()) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", ++pictures, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
