package at.plandata.rdv4m_mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.dialog.BeobachtungDialogFragment;
import at.plandata.rdv4m_mobile.dialog.TerminDialogFragment;
import at.plandata.rdv4m_mobile.domain.AwTerminTyp;
import at.plandata.rdv4m_mobile.stubserver.StubServer;

/** Action lists B, TK, TU, T, K in their adapters' order and columns; TK/K/T multi-select entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class InseminationToCalvingListsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static long months(String birth) {
        return ChronoUnit.MONTHS.between(LocalDate.parse(birth), LocalDate.now());
    }

    /** Opens the list of the tile from the farm dashboard, returns its n rows (with a row colour, if any), goes back. */
    private static List<String> rows(AppSession app, String tile, int n) {
        RecyclerView rv = app.openFarmTile(tile).getView().findViewById(R.id.recyclerView);
        List<String> rows = shown(app, rv, n);
        app.backToFarmDashboard();
        return rows;
    }

    /** The n rows the list shows, with a row colour, if any. */
    private static List<String> shown(AppSession app, RecyclerView rv, int n) {
        List<String> rows = new ArrayList<>(app.awaitRows(rv, r -> r.size() == n && !app.activity.getProgressOverlay().isShown()));
        for (int i = 0; i < n; i++) {
            if (rv.getChildAt(i).getBackground() instanceof ColorDrawable && ((ColorDrawable) rv.getChildAt(i).getBackground()).getAlpha() > 0) {
                rows.set(i, rows.get(i) + String.format(" | #%06X", ((ColorDrawable) rv.getChildAt(i).getBackground()).getColor() & 0xFFFFFF));
            }
        }
        return rows;
    }

    @Test
    public void listsShowTheirRowsInTheAdaptersOrder() {
        try (AppSession app = AppSession.open(server)) {
            app.openFarmDashboard("huber", "Almsommer24");
            // B: by calving date (today less the lactation days: LIESL 140, ZENZI 95); age from the birth date
            assertEquals(List.of("2 LIESL | " + months("2018-05-03") + " Mon.", "4 ZENZI | " + months("2020-02-14") + " Mon."),
                    rows(app, "B", 2));
            // TK: by the last service, with the days of gestation
            assertEquals(List.of("2 LIESL | " + AppSession.day(-35) + " | 35 Tage", "4 ZENZI | " + AppSession.day(-30) + " | 30 Tage"), rows(app, "TK", 2));
            // TU: the latest examination first, with its result, red for Tn, green for Tp
            assertEquals(List.of("1 BERTA | " + AppSession.day(-3) + " | nicht trächtig | #FFCDD2", "5 RESI | " + AppSession.day(-10) + " | trächtig | #C8E6C9"),
                    rows(app, "TU", 2));
            // BERTA's result with a code other than the four, bound to a row that showed RESI, as a list
            // recycles its rows: that row keeps no colour
            for (JsonNode r : server.getDaten().betriebsdaten(3012345L).get("aktionslisten")) {
                if ("TU".equals(r.path("typ").asText()) && r.path("_tsuid").asLong() == 1001) {
                    ((com.fasterxml.jackson.databind.node.ObjectNode) r).put("traechtigkeitsUntersuchungCode", "Tx");
                }
            }
            RecyclerView tu = app.openFarmTile("TU").getView().findViewById(R.id.recyclerView);
            assertEquals(List.of("1 BERTA | " + AppSession.day(-3) + " | nicht trächtig", "5 RESI | " + AppSession.day(-10) + " | trächtig | #C8E6C9"),
                    shown(app, tu, 2));
            tu.getAdapter().onBindViewHolder(tu.findViewHolderForAdapterPosition(1), 0);
            assertEquals(List.of("1 BERTA | " + AppSession.day(-3) + " | nicht trächtig", "1 BERTA | " + AppSession.day(-3) + " | nicht trächtig"),
                    shown(app, tu, 2));
            app.backToFarmDashboard();
            // T: dry-off date and the days until then
            assertEquals(List.of("3 GRETL | " + AppSession.day(4) + " | 4 Tage"), rows(app, "T", 1));
            // K: by the due date, two blanks where a diagnosis would put "!"
            assertEquals(List.of("3 GRETL |   " + AppSession.day(60) + " | 223 Tage", "5 RESI |   " + AppSession.day(220) + " | 62 Tage"), rows(app, "K", 2));
        }
    }

    /** Holds the first row with the text, then taps the others: the multi-select of the list. */
    private static void select(AppSession app, RecyclerView rv, String first, String... more) {
        app.awaitRows(rv, r -> r.size() > 0 && !app.activity.getProgressOverlay().isShown());
        rv.findViewHolderForAdapterPosition(AppSession.rowWithText(rv, first)).itemView.performLongClick();
        for (String text : more) {
            app.awaitRows(rv, r -> String.join("\n", r).contains(text));
            rv.findViewHolderForAdapterPosition(AppSession.rowWithText(rv, text)).itemView.performClick();
        }
    }

    /** "tsuid code wert text" of the records of maier's farm in the list with the text in the field. */
    private static List<String> saved(String list, String field, String text) {
        List<String> found = new ArrayList<>();
        for (JsonNode r : server.getDaten().betriebsdaten(3098765L).get(list)) {
            if (r.path(field).asText().contains(text)) {
                found.add(r.path("tsuid").asText(r.path("_tsuid").asText()) + " " + r.path("code").asText(r.path("termintyp").path("code").asText())
                        + " " + r.path("wert").asText() + " " + r.path(field).asText());
            }
        }
        return found;
    }

    @Test
    public void selectedAnimalsGetTheObservationsAndTheAppointment() {
        try (AppSession app = AppSession.open(server)) {
            app.openFarmDashboard("maier", "Kuhstall?7");
            // TK: hold BELLA; the sheet's "positive" opens the TRU observation with Tp chosen; a note, save
            RecyclerView tk = app.openFarmTile("TK").getView().findViewById(R.id.recyclerView);
            select(app, tk, "2 BELLA");
            assertEquals("TU für 1 Tier erfassen", ((TextView) app.view(R.id.sheetHeader)).getText().toString());
            app.view(R.id.btn_positiv).performClick();
            BeobachtungDialogFragment tu = app.dialog(BeobachtungDialogFragment.class);
            app.await(() -> ((Spinner) tu.getView().findViewById(R.id.spn_wert)).getSelectedItem() != null);
            ((EditText) tu.getView().findViewById(R.id.et_bemerkung)).setText("per Ultraschall");
            tu.getView().findViewById(R.id.btn_save).performClick();
            app.await(() -> saved("historie", "bemerkung", "per Ultraschall").size() >= 1);
            assertEquals(List.of("2002 TRU Tp per Ultraschall"), saved("historie", "bemerkung", "per Ultraschall"));
            // the list reloads without BELLA, examined since her last service
            app.awaitRows(tk, r -> r.size() == 1 && r.get(0).startsWith("4 DORA") && !app.activity.getProgressOverlay().isShown());
            app.backToFarmDashboard();

            // K: hold CILLI, tap ELLA; sheet: observation → group Fütterung (its one type BCS) → first value, a note, save
            RecyclerView rv = app.openFarmTile("K").getView().findViewById(R.id.recyclerView);
            select(app, rv, "3 CILLI", "5 ELLA");
            assertEquals("2 Tiere ausgewählt", ((TextView) app.view(R.id.sheetHeader)).getText().toString());
            // the open sheet leaves the rows above it in view: the list's bottom padding is the sheet's height
            RecyclerView k = rv;
            View sheet = app.view(R.id.bottomSheetContainer);
            app.await(() -> sheet.getHeight() > 0 && k.getPaddingBottom() == sheet.getHeight());
            int[] row = new int[2];
            int[] sheetTop = new int[2];
            k.getChildAt(0).getLocationInWindow(row);
            sheet.getLocationInWindow(sheetTop);
            assertTrue(row[1] + k.getChildAt(0).getHeight() <= sheetTop[1]);
            app.tapRow(app.view(R.id.rv_main), "Aktion / Beobachtung erfassen");
            app.tapRow(app.view(R.id.rv_gruppen), "Fütterung");
            BeobachtungDialogFragment beobachtung = app.dialog(BeobachtungDialogFragment.class);
            Spinner wert = beobachtung.getView().findViewById(R.id.spn_wert);
            app.await(() -> wert.getSelectedItem() != null);
            ((EditText) beobachtung.getView().findViewById(R.id.et_bemerkung)).setText("vor dem Kalben");
            beobachtung.getView().findViewById(R.id.btn_save).performClick();
            app.await(() -> saved("historie", "bemerkung", "vor dem Kalben").size() >= 2);
            // one entry per selected animal, filed by the server as observation BCS with the value
            assertEquals(List.of("2003 BCS 2 vor dem Kalben", "2005 BCS 2 vor dem Kalben"), saved("historie", "bemerkung", "vor dem Kalben"));
            // the list reloads, the selection is gone, the hidden sheet leaves no padding
            app.await(() -> ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) k.getAdapter()).getSelectedItemCount() == 0);
            app.await(() -> k.getPaddingBottom() == 0);
            app.awaitRows(rv, r -> r.size() == 2 && !app.activity.getProgressOverlay().isShown());

            // T: hold CILLI; sheet: appointment, type Trockenstellen, a note, save
            app.backToFarmDashboard();
            rv = app.openFarmTile("T").getView().findViewById(R.id.recyclerView);
            select(app, rv, "3 CILLI");
            app.tapRow(app.view(R.id.rv_main), "Termin erfassen");
            TerminDialogFragment termin = app.dialog(TerminDialogFragment.class);
            Spinner typ = termin.getView().findViewById(R.id.spn_typ);
            app.await(() -> typ.getAdapter() != null && typ.getAdapter().getCount() > 2);
            for (int i = 0; i < typ.getCount(); i++) {
                if (typ.getItemAtPosition(i) != null && "TS".equals(((AwTerminTyp) typ.getItemAtPosition(i)).getCode())) {
                    typ.setSelection(i);
                }
            }
            ((EditText) termin.getView().findViewById(R.id.et_notiz)).setText("Euter prüfen");
            termin.getView().findViewById(R.id.btn_save).performClick();
            app.await(() -> saved("termine", "notiz", "Euter prüfen").size() >= 1);
            assertEquals(List.of("2003 TS  Euter prüfen"), saved("termine", "notiz", "Euter prüfen"));
        }
    }
}
