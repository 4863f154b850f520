/*
 * Tests that opening an animal's row shows that animal's dashboard, and that its history pager can
 * swipe to the next animal in the list. The toolbar subtitle shows which animal is on the current
 * page, so the swipe is checked by the subtitle changing from LIESL to GRETL.
 */
package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.TierHistoriePagerFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** An animal's row → its dashboard → its history pages, swiping to the neighbour in the list. */
@RunWith(RobolectricTestRunner.class)
public class TierPagerTest {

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
    public void dashboardOfTheRowsAnimalThenSwipeToTheNext() {
        try (AppSession app = AppSession.open(server).loginToWelcome("huber", "Almsommer24")) {
            app.openAnimal("LIESL");
            // Boxed so that assertEquals compares the expected Long with the returned tsuid as
            // objects.
            assertEquals(Long.valueOf(1002L), app.tier(app.current()).getTsuid());

            TierHistoriePagerFragment pager = (TierHistoriePagerFragment) app.tile("HI");
            // The subtitle is null until the pager's first page has set it, so it is checked
            // before it is read.
            app.await(() -> app.activity.getToolbar().getSubtitle() != null
                    && app.activity.getToolbar().getSubtitle().toString().contains("LIESL"));
            ViewPager pages = pager.getView().findViewById(R.id.viewpager);
            // Moving one page forward, with smooth scrolling, shows the animal that follows LIESL
            // in the list.
            pages.setCurrentItem(pages.getCurrentItem() + 1, true);
            app.await(() -> app.activity.getToolbar().getSubtitle().toString().contains("GRETL"));
        }
    }
}
