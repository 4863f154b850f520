package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.BetriebDashboardFragment;
import at.plandata.rdv4m_mobile.fragment.TierDashboardFragment;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** The action lists TA, TB, DI, ES and FD, their groups and rows as their adapters make them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DayAndDiagnosisListsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The list of the pager's page, once the page shows rows. */
    private static RecyclerView page(AppSession app, ViewPager pager, int index) {
        app.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > index);
        pager.setCurrentItem(index, true);
        Fragment page = ((at.plandata.rdv4m_mobile.view.adapter.viewPager.DefaultFragmentPagerAdapter<?>) pager.getAdapter()).getItem(index);
        app.await(() -> page.getView() != null);
        return page.getView().findViewById(R.id.recyclerView);
    }

    /** The rows once the condition holds, each without its icon texts (no letter or digit in them). */
    private static String rows(AppSession app, RecyclerView list, java.util.function.Predicate<List<String>> condition) {
        return app.awaitRows(list, condition).stream().map(r -> java.util.Arrays.stream(r.split(" \\| "))
                .filter(t -> t.matches("(?s).*[\\p{L}\\p{N}].*")).collect(Collectors.joining(" | "))).collect(Collectors.toList()).toString();
    }

    /** Back from a list to the farm dashboard. */
    private static void back(AppSession app) {
        app.activity.onBackPressed();
        app.await(() -> app.current() instanceof BetriebDashboardFragment && app.current().getView() != null);
    }

    @Test
    public void dayListsByDay() {
        try (AppSession app = AppSession.open(server)) {
            app.openFarmDashboard("huber", "Almsommer24");
            // TA: one page per day of the coming week from the open appointments, opened on today;
            // each entry under the group of its type's flags, "BH" (no flag) under Sonstige
            ViewPager pager = app.openFarmTile("TA").getView().findViewById(R.id.viewpager);
            app.await(() -> pager.getAdapter() != null);
            assertEquals(0, pager.getCurrentItem());
            RecyclerView heute = page(app, pager, 0);
            assertEquals("[Trockenstellen | 0, Trächtigkeitsuntersuchung | 0, Brunst/Belegung | 1, Kalben | 0, Sonstige | 0]", rows(app, heute, r -> r.size() == 5));
            app.tap(heute, AppSession.rowWithText(heute, "Brunst/Belegung"));
            assertEquals("[Trockenstellen | 0, Trächtigkeitsuntersuchung | 0, Brunst/Belegung | 1, 1 BERTA | Besamung, Kalben | 0, Sonstige | 0]",
                    rows(app, heute, r -> r.size() == 6));
            RecyclerView morgen = page(app, pager, 1);
            app.awaitRows(morgen, r -> r.size() == 5);
            app.tap(morgen, AppSession.rowWithText(morgen, "Trächtigkeitsuntersuchung"));
            assertEquals("[Trockenstellen | 0, Trächtigkeitsuntersuchung | 1, 2 LIESL | Trächtigkeitsuntersuchung (Ultraschall), Brunst/Belegung | 0,"
                    + " Kalben | 0, Sonstige | 0]", rows(app, morgen, r -> r.size() == 6));
            back(app);

            // TB: a page per day of the past week up to today (opened last), rows in the server's order
            ViewPager tage = app.openFarmTile("TB").getView().findViewById(R.id.viewpager);
            app.await(() -> tage.getAdapter() != null);
            assertEquals(7, tage.getCurrentItem());
            assertEquals("[1 BERTA | Brunst | S, 5 RESI | Euter | MAS]", rows(app, page(app, tage, 7), r -> r.size() == 2));
            assertEquals("[7 HEIDI | Brunst | M]", rows(app, page(app, tage, 6), r -> r.size() == 1));
        }
    }

    @Test
    public void diagnosesExportAndMissingData() {
        try (AppSession app = AppSession.open(server)) {
            app.openFarmDashboard("huber", "Almsommer24");
            // DI: a collapsed header per diagnosis group in the server's order, the animals under it
            RecyclerView di = app.openFarmTile("DI").getView().findViewById(R.id.recyclerView);
            assertEquals("[Eutererkrankungen | 1, Klauenerkrankungen | 2, Stoffwechsel | 1]", rows(app, di, r -> r.size() == 3));
            app.tap(di, AppSession.rowWithText(di, "Klauenerkrankungen"));
            String liesl = "2 LIESL | " + AppSession.day(-9) + " | Dermatitis digitalis, ";
            String resi = "5 RESI | " + AppSession.day(-3) + " | Sohlengeschwür, ";
            String klauen = "[Eutererkrankungen | 1, Klauenerkrankungen | 2 | Tier | Datum | Diagnose, ";
            assertEquals(klauen + liesl + resi + "Stoffwechsel | 1]", rows(app, di, r -> r.size() == 5));
            // sorted by date the newest comes first, by animal the identification decides; the group stays open
            app.menu(R.id.action_sort_date);
            assertEquals(klauen + resi + liesl + "Stoffwechsel | 1]", rows(app, di, r -> r.size() == 5 && r.get(2).startsWith("5")));
            app.menu(R.id.action_sort_tier);
            assertEquals(klauen + liesl + resi + "Stoffwechsel | 1]", rows(app, di, r -> r.size() == 5 && r.get(2).startsWith("2")));
            back(app);

            // ES: the farm's export selection: identification, birth date, last insemination (none here)
            RecyclerView es = app.openFarmTile("ES").getView().findViewById(R.id.recyclerView);
            assertEquals("[6 MONI | 08.09.2021]", rows(app, es, r -> r.size() == 1));

            // FD: its tile is inactive by the code, so the screen is opened as FragmentFactory makes it
            Fragment fd = app.show(at.plandata.rdv4m_mobile.fragment.FragmentFactory.createFehlendeDaten(app.activity));
            RecyclerView rv = fd.getView().findViewById(R.id.recyclerView);
            // the sections in the order of loadHeaders; calves without weight: calf, birth date, mother
            assertEquals("[Fehlende Geburtsgewichte | 2, Fehlende Geburtsverläufe | 1]", rows(app, rv, r -> r.size() == 2));
            app.tap(rv, AppSession.rowWithText(rv, "Fehlende Geburtsgewichte"));
            assertEquals("[Fehlende Geburtsgewichte | 2, 10 | " + AppSession.day(-12) + " | 6 MONI, 9 LOTTE | " + AppSession.day(-40)
                    + " | 5 RESI, Fehlende Geburtsverläufe | 1]", rows(app, rv, r -> r.size() == 4));
            // births without a course: mother, day of birth, lactation; the other section closes
            app.tap(rv, AppSession.rowWithText(rv, "Fehlende Geburtsverläufe"));
            assertEquals("[Fehlende Geburtsgewichte | 2, Fehlende Geburtsverläufe | 1, 6 MONI | " + AppSession.day(-12) + " | LaktNr: 1]",
                    rows(app, rv, r -> r.size() == 3));
            // after a weight is saved (its sheets locked while it is sent), the course's choice can be used again
            app.tap(rv, AppSession.rowWithText(rv, "Fehlende Geburtsgewichte"));
            app.tapRow(rv, "9 LOTTE");
            ((android.widget.EditText) app.view(R.id.gewicht_picker)).setText("38");
            app.view(R.id.btn_speichern).performClick();
            assertEquals("[Fehlende Geburtsgewichte | 1, Fehlende Geburtsverläufe | 1]",
                    rows(app, rv, r -> r.size() == 2 && !app.activity.getProgressOverlay().isShown()));
            app.tap(rv, AppSession.rowWithText(rv, "Fehlende Geburtsverläufe"));
            app.tapRow(rv, "LaktNr: 1");
            assertTrue(app.view(R.id.verlauf_picker).isEnabled());
        }
    }

    @Test
    public void rowOpensTheAnimalsDashboardWithTheListsAnimals() throws Exception {
        try (AppSession app = AppSession.open(server)) {
            app.openFarmDashboard("huber", "Almsommer24");
            ViewPager tage = app.openFarmTile("TB").getView().findViewById(R.id.viewpager);
            app.await(() -> tage.getAdapter() != null);
            RecyclerView heute = page(app, tage, 7);
            app.awaitRows(heute, r -> r.size() == 2);
            app.tap(heute, AppSession.rowWithText(heute, "5 RESI"));
            app.await(() -> app.current() instanceof TierDashboardFragment && app.current().getView() != null);
            assertEquals(Long.valueOf(1005L), app.tier(app.current()).getTsuid());
            // the animals to page through: those of the list's rows, in its order
            byte[] tiere = app.current().getArguments().getByteArray("tiereCompressed");
            String json = new String(new java.util.zip.InflaterInputStream(new java.io.ByteArrayInputStream(tiere)).readAllBytes(), "UTF-8");
            List<String> namen = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement t : com.google.gson.JsonParser.parseString(json).getAsJsonArray()) {
                namen.add(t.getAsJsonObject().get("tieridentifikation").getAsString());
            }
            assertEquals("[1 BERTA, 5 RESI]", namen.toString());
        }
    }
}
