/*
 * Builds the static item lists for the app's dashboards, HIT report menus, HIT error list and
 * welcome screen. Each list holds adapter items in a fixed display order. Their fragments are
 * created through FragmentFactory at the time the list is built, and some entries are left out or
 * get a false flag depending on the application's session state, such as read-only mode, deep-link
 * start or the selected Betrieb.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.content.Context;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.domain.hit.HitFehler;
import at.plandata.rdv4m_mobile.fragment.FragmentFactory;
import at.plandata.rdv4m_mobile.util.Prefs_;

import java.util.ArrayList;
import java.util.List;

public final class ItemFactory {
    /**
     * Throwing AssertionError stops instantiation, even through reflection; the class only offers
     * static factories.
     */
    private ItemFactory() {
        throw new AssertionError();
    }

    /**
     * Each call creates a new fragment for every entry through FragmentFactory. Each entry holds a
     * short code, an optional icon token or plain label (null for some), a title and a fragment,
     * plus a boolean that some entries compute from the session. For example, TE gets false in
     * read-only mode and MG gets false when the app was started from a deep link.
     */
    public static List<DashboardAdapter.Item> getDashboardItems(Context context, RdvMobileApplication application) {
        List<DashboardAdapter.Item> items = new ArrayList<>();
        items.add(new DashboardAdapter.Item("BB", "{fa-search}", context.getString(R.string.title_brunstbeobachtung), FragmentFactory.createBrunst(context), true));
        items.add(new DashboardAdapter.Item("B", "{rdv-sperma}", context.getString(R.string.title_besamung), FragmentFactory.createBesamungen(context), true));
        items.add(new DashboardAdapter.Item("TK", null, context.getString(R.string.title_zur_tu), FragmentFactory.createTu(context), true));
        items.add(new DashboardAdapter.Item("TU", null, context.getString(R.string.title_tu_ergebnisse), FragmentFactory.createTuErgebnisse(context), true));
        items.add(new DashboardAdapter.Item("T", null, context.getString(R.string.title_trockenstellen), FragmentFactory.createTrockenstellen(context), true));
        items.add(new DashboardAdapter.Item("AU", "{fa-exclamation}", context.getString(R.string.title_auffaellige_tiere), FragmentFactory.createAuffaelligeTiere(context), true));
        items.add(new DashboardAdapter.Item("K", null, context.getString(R.string.title_zum_kalben), FragmentFactory.createKalben(context), true));
        items.add(new DashboardAdapter.Item("TA", "{fa-list}", context.getString(R.string.title_tagesliste), FragmentFactory.createTageslistePager(context), true));
        items.add(new DashboardAdapter.Item("PME", "PM", context.getString(R.string.title_pm_ergebnisse), FragmentFactory.createPmErgebnisse(context), true));
        items.add(new DashboardAdapter.Item("TE", "{fa-calendar}", context.getString(R.string.title_termine), FragmentFactory.createTermine(context), !application.isReadOnly()));
        items.add(new DashboardAdapter.Item("MG", "{rdv-milch}", context.getString(R.string.title_milchguete), FragmentFactory.createMilchguete(context), !application.isFromDeepLink()));
        // The EBB entry exists only when a Betrieb is selected, because its flag reads that
        // Betrieb's isEbb; without the check the call would fail on a null Betrieb.
        if (application.getSelectedBetrieb() != null) {
            items.add(new DashboardAdapter.Item("EBB", "{rdv-sperma}", context.getString(R.string.title_ebb), FragmentFactory.createEbb(context, null), application.getSelectedBetrieb().isEbb()));
        }
        items.add(new DashboardAdapter.Item("HIT", null, context.getString(R.string.title_hit), FragmentFactory.createHitDashboard(context, null), true));
        items.add(new DashboardAdapter.Item("TG", "Tod", context.getString(R.string.meldung_totgeburt_no_hit), FragmentFactory.createTotgeburt(context, null), true));
        items.add(new DashboardAdapter.Item("BRR", "{rdv-brunstrad}", context.getString(R.string.title_brunstrad), FragmentFactory.createBrunstrad(context), true));
        items.add(new DashboardAdapter.Item("ZWEXT", "{fa-bar-chart}", context.getString(R.string.title_zuchtwerte_ext), FragmentFactory.createZuchtwerteExtListe(context, context.getString(R.string.title_zuchtwerte_ext)), true));
        // FD passes a constant false, as DK does further down.
        items.add(new DashboardAdapter.Item("FD", "{fa-bolt}", context.getString(R.string.title_fehlende_daten), FragmentFactory.createFehlendeDaten(context), false));
        items.add(new DashboardAdapter.Item("DI", "{rdv-notes-medical}", context.getString(R.string.title_diagnosen), FragmentFactory.createDiagnosen(context), !application.isReadOnly()));
        items.add(new DashboardAdapter.Item("TB", "{fa-history}", context.getString(R.string.title_tagesbeobachtungen), FragmentFactory.createTagesbeobachtungenPager(context), true));
        items.add(new DashboardAdapter.Item("MLPV", "{fa-question}", context.getString(R.string.title_mlp_vorbereitung), FragmentFactory.createMlpVorbereitung(context), true));
        items.add(new DashboardAdapter.Item("DK", "DK", "Digitales Kalb", FragmentFactory.createDigitalesKalbMeldungen(context), false));
        items.add(new DashboardAdapter.Item("ES", null, context.getString(R.string.title_export_selektion), FragmentFactory.createExportSelektion(context), true));
        items.add(new DashboardAdapter.Item("DYNT", "{fa-bars}", context.getString(R.string.dynamische_tierlisten), FragmentFactory.createDynamischeTierlistenAuswahl(context), true));

        return items;
    }

    /**
     * Kacheln des Tier-Dashboards. compressedTiere ist die komprimierte Tierliste, mit der die Pager zu den
     * Nachbartieren blättern. Die Kälber-Kachel hat kein Fragment: sie werden erst beim Tippen
     * geladen.
     */
    public static List<DashboardAdapter.Item> getTierDashboardItems(Context context, RdvMobileApplication application, TierParcel tier, byte[] compressedTiere) {
        List<DashboardAdapter.Item> items = new ArrayList<>();
        // Sex is compared to "w" through StringUtils.isEqual; the result controls the flags of the
        // calf and EBB entries.
        boolean weiblich = StringUtils.isEqual(tier.getGeschlecht(), "w");
        items.add(new DashboardAdapter.Item("HI", "{fa-history}", context.getString(R.string.title_tierdetails), FragmentFactory.createTierHistoriePager(context, tier, compressedTiere), true));
        items.add(new DashboardAdapter.Item("TI", "{fa-info}", context.getString(R.string.title_tierinfo), FragmentFactory.createTierinfoPager(context, tier, compressedTiere), true));
        // Has a null fragment; the Javadoc above says calves are loaded only on tap.
        items.add(new DashboardAdapter.Item("KA", "{rdv-kuh}", "Kälber", null, weiblich));
        // All three conditions must hold. && stops evaluating at the first false, so isEbb is not
        // called when no Betrieb is selected.
        items.add(new DashboardAdapter.Item("EBBL", "{rdv-sperma}", "Eigenbestandsbesamungen", FragmentFactory.createEbbList(context, tier), weiblich && application.getSelectedBetrieb() != null && application.getSelectedBetrieb().isEbb()));

        return items;
    }

    /**
     * A non-null tier gives four entries, with birth bound to that animal and no Zugang entry. A
     * null tier gives five, with birth and Zugang both created without an animal. The three
     * entries after the branch always receive the given tier, which may be null.
     */
    public static List<DashboardAdapter.Item> getMeldungItems(Context context, TierParcel tier) {
        List<DashboardAdapter.Item> items = new ArrayList<>();

        if (tier != null) {
            items.add(new DashboardAdapter.Item("GEBURT", "{fa-birthday-cake}", context.getString(R.string.title_meldung_geburt), FragmentFactory.createHitGeburt(context, tier), true));
        } else {
            items.add(new DashboardAdapter.Item("GEBURT", "{fa-birthday-cake}", context.getString(R.string.title_meldung_geburt), FragmentFactory.createHitGeburt(context, null), true));
            // In this branch tier is always null, so this matches passing null directly.
            items.add(new DashboardAdapter.Item("ZUGANG", "{fa-sign-in}", context.getString(R.string.title_meldung_zugang), FragmentFactory.createHitZugang(context, tier), true));
        }

        items.add(new DashboardAdapter.Item("ABGANG", "{fa-sign-out}", context.getString(R.string.title_meldung_abgang), FragmentFactory.createHitAbgang(context, tier), true));
        items.add(new DashboardAdapter.Item("TOD", "Tod", context.getString(R.string.title_meldung_tod), FragmentFactory.createHitTod(context, tier), true));
        items.add(new DashboardAdapter.Item("OM-NACHBESTELLUNG", "{fa-tags}", context.getString(R.string.title_meldung_om_bestellung), FragmentFactory.createHitLomBestellung(context, tier), true));

        return items;
    }

    /**
     * Keeps the order of the input, one item per HitFehler; the list is presized to the input
     * size.
     */
    public static List<HitFehlerAdapter.Item> createHitFehlerItems(List<HitFehler> fehler) {
        List<HitFehlerAdapter.Item> items = new ArrayList<>(fehler.size());

        for (HitFehler hitFehler : fehler) {
            int statuscode = hitFehler.getStatuscode();
            String icon;

            // Statuscode becomes a coloured Iconify token: 0 a check mark, 1 an exclamation mark,
            // 2 a question mark, and 3 and 4 the same warning triangle. Any other code, such as 5
            // or -1, gets an empty icon.
            switch (statuscode) {
                case 0:
                    icon = "{fa-check @color/accent}";
                    break;
                case 1:
                    icon = "{fa-exclamation @color/warning}";
                    break;
                case 2:
                    icon = "{fa-question-circle @color/primary}";
                    break;
                case 3:
                case 4:
                    icon = "{fa-exclamation-triangle @color/error}";
                    break;
                default:
                    icon = "";
                    break;
            }

            items.add(new HitFehlerAdapter.Item(icon, hitFehler.getFehlermeldung()));
        }

        return items;
    }

    /**
     * The welcome tiles appear in a fixed order: Betrieb, Tierauswahl, Nachrichten, Einstellungen,
     * Images, Info. A read-only session leaves out Nachrichten and Images, so it gets four tiles
     * instead of six.
     */
    public static List<WelcomeAdapter.Item> getWelcomeItems(Context context, RdvMobileApplication application, Prefs_ prefs) {
        List<WelcomeAdapter.Item> items = new ArrayList<>();

        // The Betrieb dashboard is built for the currently selected Betrieb, read once when the
        // list is built.
        items.add(new WelcomeAdapter.Item(context.getString(R.string.title_betrieb_icon), context.getString(R.string.title_betrieb), context.getString(R.string.title_betrieb_description), FragmentFactory.createBetriebDashboard(context, application.getSelectedBetrieb()), R.color.welcome_betrieb));

        items.add(new WelcomeAdapter.Item(context.getString(R.string.title_tierauswahl_icon), context.getString(R.string.title_tierauswahl), context.getString(R.string.title_tierauswahl_description), FragmentFactory.createTierAuswahl(context), R.color.welcome_tier));

        // Messages and images are only offered when the session is not read-only.
        if (!application.isReadOnly()) {
            items.add(new WelcomeAdapter.Item(context.getString(R.string.title_nachrichten_icon), context.getString(R.string.title_nachrichten), context.getString(R.string.title_nachrichten_description), FragmentFactory.createMessages(context), R.color.welcome_nachrichten));
        }

        items.add(new WelcomeAdapter.Item("{fa-cogs}", context.getString(R.string.title_einstellungen), context.getString(R.string.title_einstellungen_description), FragmentFactory.createSettings(), R.color.welcome_einstellungen));

        if (!application.isReadOnly()) {
            items.add(new WelcomeAdapter.Item("{fa-image}", context.getString(R.string.title_images), context.getString(R.string.title_images_description), FragmentFactory.createImagesMeta(context), R.color.welcome_images));
        }

        items.add(new WelcomeAdapter.Item("{fa-info}", context.getString(R.string.title_info), context.getString(R.string.title_info_description), FragmentFactory.createInfo(), R.color.welcome_info));

        return items;
    }
}
