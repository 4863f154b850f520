/*
 * Creates every screen fragment of the app through static methods that fill in each fragment's
 * builder arguments. Titles come either from string resources of the given Context or from fixed
 * literals. Subtitles usually come from the header string of the animal, farm or entry passed in.
 * Most methods pass arguments straight through to the builder. Two methods also set a callback or
 * pager reference on the built instance. Builders differ per fragment in naming (builder or
 * newBuilder; withTitle, title or setTitle), so each method has to use the names of its own
 * target's builder.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.Betrieb;
import at.plandata.rdv4m_mobile.domain.DigitalesKalbMeldung;
import at.plandata.rdv4m_mobile.domain.DynamischeTierlisteID;
import at.plandata.rdv4m_mobile.domain.Kalb;
import at.plandata.rdv4m_mobile.domain.MitgliedBesamung;
import at.plandata.rdv4m_mobile.domain.Probemelkung;
import at.plandata.rdv4m_mobile.domain.Tagesliste;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.domain.TutorialEintrag;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.AuffaelligeTiereFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.AuffaelligeTiereFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.BesamungenFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.BesamungenFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.BrunstFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.BrunstFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.DiagnosenFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.DiagnosenFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.ExportSelektionFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.ExportSelektionFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.FehlendeDatenFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.FehlendeDatenFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.KalbenFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.KalbenFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.MLPVorbereitungFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.MLPVorbereitungFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.TagesbeobachtungenFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.TagesbeobachtungenFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.TageslisteFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.TageslisteFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.TageslistePagerFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.TageslistePagerFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.TermineFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.TermineFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.TrockenFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.TrockenFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.TuErgebnisseFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.TuErgebnisseFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.TuFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.TuFragment_;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.ZuchtwerteExtListeFragment;
import at.plandata.rdv4m_mobile.fragment.aktionslisten.ZuchtwerteExtListeFragment_;
import at.plandata.rdv4m_mobile.fragment.digitaleskalb.DigitalesKalbMeldungFragment;
import at.plandata.rdv4m_mobile.fragment.digitaleskalb.DigitalesKalbMeldungFragment_;
import at.plandata.rdv4m_mobile.fragment.digitaleskalb.DigitalesKalbMeldungenFragment;
import at.plandata.rdv4m_mobile.fragment.digitaleskalb.DigitalesKalbMeldungenFragment_;
import at.plandata.rdv4m_mobile.fragment.hit.HitAbgangFragment;
import at.plandata.rdv4m_mobile.fragment.hit.HitAbgangFragment_;
import at.plandata.rdv4m_mobile.fragment.hit.HitGeburtFragment;
import at.plandata.rdv4m_mobile.fragment.hit.HitGeburtFragment_;
import at.plandata.rdv4m_mobile.fragment.hit.HitLOMBestellungFragment;
import at.plandata.rdv4m_mobile.fragment.hit.HitLOMBestellungFragment_;
import at.plandata.rdv4m_mobile.fragment.hit.HitTodFragment;
import at.plandata.rdv4m_mobile.fragment.hit.HitTodFragment_;
import at.plandata.rdv4m_mobile.fragment.hit.HitZugangFragment;
import at.plandata.rdv4m_mobile.fragment.hit.HitZugangFragment_;
import at.plandata.rdv4m_mobile.images.data.ImageMetaEntity;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.util.extractors.ProbemelkungStringValueExtractors;

import java.util.Date;
import java.util.List;

/**
 * Stateless holder of static factory methods; each call returns a new fragment instance and
 * nothing is cached between calls.
 */
public final class FragmentFactory {

    /**
     * Only a title is set, taken from a string resource.
     */
    public static AuffaelligeTiereFragment createAuffaelligeTiere(final Context context) {
        return AuffaelligeTiereFragment_.builder().withTitle(context.getString(R.string.title_auffaellige_tiere)).build();
    }

    /**
     * This builder names its setter title rather than withTitle.
     */
    public static BesamungenFragment createBesamungen(final Context context) {
        return BesamungenFragment_.builder().title(context.getString(R.string.title_besamung)).build();
    }

    /**
     * A null farm gives an empty-string subtitle, unlike the animal-based factories below, which
     * pass null.
     */
    public static BetriebDashboardFragment createBetriebDashboard(final Context context, final Betrieb betrieb) {
        return BetriebDashboardFragment_.newBuilder()
                .withTitle(context.getString(R.string.title_betrieb))
                .withSubtitle(betrieb == null ? "" : betrieb.getHeaderString())
                .build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static BrunstFragment createBrunst(final Context context) {
        return BrunstFragment_.builder().title(context.getString(R.string.title_brunstbeobachtung)).build();
    }

    /**
     * Built through newBuilder, with a resource title only.
     */
    public static BrunstradFragment createBrunstrad(final Context context) {
        return BrunstradFragment_.newBuilder().withTitle(context.getString(R.string.title_brunstrad)).build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static DiagnosenFragment createDiagnosen(final Context context) {
        return DiagnosenFragment_.builder().title(context.getString(R.string.title_diagnosen)).build();
    }

    /**
     * meldung must not be null: its birth date is formatted into the subtitle, giving "Geburt am "
     * followed by the formatted date, and the whole report is passed on as an argument.
     */
    public static DigitalesKalbMeldungFragment createDigitalesKalbMeldung(final Context context,
                                                                          final DigitalesKalbMeldung meldung) {
        return DigitalesKalbMeldungFragment_
                .newBuilder()
                .withTitle("Digitales Kalb")
                .withSubtitle(String.format("Geburt am %s", TextUtils.formatDate(meldung.getGeburtsdatum())))
                .withMeldung(meldung)
                .build();
    }

    /**
     * Title and subtitle are fixed literals; no report is passed, and the context is not used.
     */
    public static DigitalesKalbMeldungenFragment createDigitalesKalbMeldungen(final Context context) {
        return DigitalesKalbMeldungenFragment_
                .newBuilder()
                .withTitle("Digitales Kalb")
                .withSubtitle("Meldungen")
                .build();
    }

    /**
     * id must not be null: its name becomes the title and the id itself is passed on as the
     * selected list.
     */
    public static DynamischeTierlisteFragment createDynamischeTierliste(final Context context, final DynamischeTierlisteID id) {
        return DynamischeTierlisteFragment_
                .builder()
                .withTitle(id.getName())
                .withSelectedTierliste(id)
                .build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static DynamischeTierlistenAuswahlFragment createDynamischeTierlistenAuswahl(final Context context) {
        return DynamischeTierlistenAuswahlFragment_
                .builder()
                .withTitle(context.getString(R.string.dynamische_tierlisten))
                .build();
    }

    /**
     * A null tier is allowed here: the subtitle becomes null and the null tier is passed on
     * unchanged.
     */
    public static EbbFragment createEbb(final Context context, final TierParcel tier) {
        return EbbFragment_
                .builder()
                .withTitle(context.getString(R.string.title_ebb))
                .withSubtitle(tier != null ? tier.getHeaderString() : null)
                .withTier(tier)
                .build();
    }

    /**
     * Passes tier even when null, since the parameter is marked nullable; the title is a fixed
     * literal rather than a resource.
     */
    public static EbbListFragment createEbbList(final Context context, @Nullable final TierParcel tier) {
        return EbbListFragment_
                .builder()
                .withTier(tier)
                .withTitle("Eigenbestandsbesamungen")
                .withSubtitle(tier != null ? tier.getHeaderString() : null)
                .build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static ExportSelektionFragment createExportSelektion(final Context context) {
        return ExportSelektionFragment_.builder().withTitle(context.getString(R.string.title_export_selektion)).build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static FehlendeDatenFragment createFehlendeDaten(final Context context) {
        return FehlendeDatenFragment_.builder().withTitle(context.getString(R.string.title_fehlende_daten)).build();
    }

    /**
     * entity and its tier must not be null: the title is the display text of the animal
     * identification and the subtitle is the entity's own title; position is passed on unchanged.
     */
    public static GalleryFragment createGallery(final Context context,
                                                @NonNull final ImageMetaEntity entity,
                                                final int position) {
        return GalleryFragment_
                .builder()
                .withTitle(StringUtils.toDisplayText(entity.getTier().getTieridentifikation()))
                .withSubtitle(entity.getTitle())
                .withMeta(entity)
                .withPosition(position)
                .build();
    }

    /**
     * Null tier is tolerated and gives a null subtitle; this builder uses title, subtitle and tier
     * as its setter names.
     */
    public static HitAbgangFragment createHitAbgang(final Context context, final TierParcel tier) {
        return HitAbgangFragment_
                .builder()
                .title(context.getString(R.string.title_meldung_abgang))
                .subtitle(tier != null ? tier.getHeaderString() : null)
                .tier(tier)
                .build();
    }

    /**
     * Null tier is tolerated and gives a null subtitle.
     */
    public static HitDashboardFragment createHitDashboard(final Context context, final TierParcel tier) {
        return HitDashboardFragment_
                .builder()
                .withTitle(context.getString(R.string.title_hit))
                .withSubtitle(tier != null ? tier.getHeaderString() : null)
                .withTier(tier)
                .build();
    }

    /**
     * Null tier is tolerated and gives a null subtitle.
     */
    public static HitGeburtFragment createHitGeburt(final Context context, final TierParcel tier) {
        return HitGeburtFragment_
                .builder()
                .withTitle(context.getString(R.string.title_meldung_geburt))
                .withSubtitle(tier != null ? tier.getHeaderString() : null)
                .withTier(tier)
                .build();
    }

    /**
     * Null tier is tolerated and gives a null subtitle.
     */
    public static HitLOMBestellungFragment createHitLomBestellung(final Context context, final TierParcel tier) {
        return HitLOMBestellungFragment_
                .builder()
                .withTitle(context.getString(R.string.title_meldung_om_bestellung))
                .withSubtitle(tier != null ? tier.getHeaderString() : null)
                .withTier(tier)
                .build();
    }

    /**
     * Null tier is tolerated and gives a null subtitle.
     */
    public static HitTodFragment createHitTod(final Context context, final TierParcel tier) {
        return HitTodFragment_
                .builder()
                .withTitle(context.getString(R.string.title_meldung_tod))
                .withSubtitle(tier != null ? tier.getHeaderString() : null)
                .withTier(tier)
                .build();
    }

    /**
     * Null tier is tolerated and gives a null subtitle.
     */
    public static HitZugangFragment createHitZugang(final Context context, final TierParcel tier) {
        return HitZugangFragment_
                .builder()
                .withTitle(context.getString(R.string.title_meldung_zugang))
                .withSubtitle(tier != null ? tier.getHeaderString() : null)
                .withTier(tier)
                .build();
    }

    /**
     * Same title and subtitle rule as createGallery, but without a position; entity and its tier
     * must not be null.
     */
    public static ImagesFragment createImages(final Context context, @NonNull final ImageMetaEntity entity) {
        return ImagesFragment_
                .builder()
                .withTitle(StringUtils.toDisplayText(entity.getTier().getTieridentifikation()))
                .withSubtitle(entity.getTitle())
                .withMeta(entity)
                .build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static ImagesMetaFragment createImagesMeta(final Context context) {
        return ImagesMetaFragment_.builder().withTitle(context.getString(R.string.title_images)).build();
    }

    /**
     * Takes no context; the title is a fixed literal.
     */
    public static InfoFragment createInfo() {
        return InfoFragment_
                .builder()
                .setTitle("Info")
                .build();
    }

    /**
     * tier must not be null because its header becomes the subtitle; the calf list is passed on as
     * given.
     */
    public static KaelberFragment createKaelber(final Context context, final TierParcel tier, final List<Kalb> kalber) {
        return KaelberFragment_
                .builder()
                .setTitle("Kälber")
                .setSubtitle(tier.getHeaderString())
                .setTier(tier)
                .setKalbs(kalber)
                .build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static KalbenFragment createKalben(final Context context) {
        return KalbenFragment_.builder().withTitle(context.getString(R.string.title_zum_kalben)).build();
    }

    /**
     * No title is set. lfbis is a boxed Long and may be passed as null.
     */
    public static LoginFragment createLogin(final Context context, final boolean autoLogin, final Long lfbis) {
        // autoLogin is passed on as the called-from-another-app flag.
        return LoginFragment_
                .builder()
                .withCalledFromAnotherApp(autoLogin)
                .withLfbis(lfbis)
                .build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static MLPVorbereitungFragment createMlpVorbereitung(final Context context) {
        return MLPVorbereitungFragment_
                .builder()
                .withTitle(context.getString(R.string.title_mlp_vorbereitung))
                .build();
    }

    /**
     * Title and subtitle are the same fixed literal.
     */
    public static MessagesFragment createMessages(final Context context) {
        return MessagesFragment_
                .builder()
                .withTitle("Nachrichten")
                .withSubtitle("Nachrichten")
                .build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static MilchgueteFragment createMilchguete(final Context context) {
        return MilchgueteFragment_
                .newBuilder()
                .withTitle(context.getString(R.string.title_milchguete))
                .build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static NeuerStierFragment createNeuerStier(@NonNull final Context context) {
        return NeuerStierFragment_
                .newBuilder()
                .withTitle(context.getString(R.string.title_neuer_stier))
                .build();
    }

    /**
     * The subtitle is the sampling date that the extractor takes from pm, and pm itself is passed
     * on.
     */
    public static PMDetailsFragment createPmDetails(final Context context, final Probemelkung pm) {
        return PMDetailsFragment_
                .newBuilder()
                .withTitle(context.getString(R.string.title_pm_ergebnisse))
                .withSubtitle(ProbemelkungStringValueExtractors.probedatumExtractor().extract(pm))
                .withProbemelkung(pm)
                .build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static PMErgebnisseFragment createPmErgebnisse(final Context context) {
        return PMErgebnisseFragment_.builder().withTitle(context.getString(R.string.title_pm_ergebnisse)).build();
    }

    /**
     * Both title and subtitle come from string resources.
     */
    public static PMTableConfigFragment createPmTableConfig(final Context context) {
        return PMTableConfigFragment_
                .builder()
                .withTitle(context.getString(R.string.title_pm_spaltenauswahl))
                .withSubtitle(context.getString(R.string.title_pm_spaltenauswahl_description))
                .build();
    }

    /**
     * Resource title with a fixed subtitle literal.
     */
    public static PmDetailsFilterFragment createPmDetailsFilter(final Context context) {
        return PmDetailsFilterFragment_.builder()
                .withTitle(context.getString(R.string.title_pm_details))
                .withSubtitle("Filter einstellen")
                .build();
    }

    /**
     * No arguments are set at all.
     */
    public static SettingsFragment createSettings() {
        return SettingsFragment_.builder().build();
    }

    /**
     * besamung may be null; the subtitle then falls back to the fixed "Keine Station ausgewählt!"
     * text. The title joins "Auswahl " with the resource string for the bull.
     */
    public static StierAuswahlFragment createStierAuswahl(final Context context,
                                                          final TierParcel tier,
                                                          final MitgliedBesamung besamung,
                                                          final StierAuswahlFragment.Callback callback) {
        final String stationsStatus = besamung != null ? besamung.getHeaderString() : "Keine Station ausgewählt!";
        final StierAuswahlFragment fragment = StierAuswahlFragment_
                .builder()
                .setTitle("Auswahl " + context.getString(R.string.common_stier))
                .setSubtitle(stationsStatus)
                .setTier(tier)
                .setStation(besamung)
                .build();

        // The callback is set on the built instance, not through the builder, so it is not part of
        // the fragment's arguments.
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * The day is used twice: formatted with date and time as the subtitle, and passed on as the
     * date argument.
     */
    public static TagesbeobachtungenFragment createTagesbeobachtungen(@NonNull final Context context, @NonNull final Date day) {
        return TagesbeobachtungenFragment_
                .builder()
                .title(context.getString(R.string.title_tagesbeobachtungen))
                .subtitle(TextUtils.formatDateTime(day))
                .datum(day)
                .build();
    }

    /**
     * The pager receives no arguments, not even a title.
     */
    public static TagesbeobachtungenPagerFragment createTagesbeobachtungenPager(final Context context) {
        return TagesbeobachtungenPagerFragment_.builder().build();
    }

    /**
     * tages must not be null: its date, formatted with date and time, becomes the subtitle, and
     * its entries are passed on.
     */
    public static TageslisteFragment createTageslist(final Context context, final Tagesliste tages) {
        return TageslisteFragment_
                .builder()
                .title(context.getString(R.string.title_tagesliste))
                .subtitle(TextUtils.formatDateTime(tages.getDatum()))
                .eintraege(tages.getEintraege())
                .build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static TageslistePagerFragment createTageslistePager(final Context context) {
        return TageslistePagerFragment_.builder().title(context.getString(R.string.title_tagesliste)).build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static TermineFragment createTermine(final Context context) {
        return TermineFragment_.builder().withTitle(context.getString(R.string.title_termine)).build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static TierAuswahlFragment createTierAuswahl(final Context context) {
        return TierAuswahlFragment_.builder().withTitle(context.getString(R.string.title_tierauswahl)).build();
    }

    /**
     * tier must not be null, since its header becomes the title. compressedTiere is passed through
     * as the compressed animal list argument.
     */
    public static TierDashboardFragment createTierDashboard(final Context context, final TierParcel tier, final byte[] compressedTiere) {
        return TierDashboardFragment_
                .builder()
                .withTier(tier)
                .withTitle(tier.getHeaderString())
                .withCompressedTiere(compressedTiere)
                .build();
    }

    /**
     * The screen an animal opens with from any list: its dashboard, with the compressed neighbour
     * list passed on to the pagers of its tiles.
     */
    public static TierDashboardFragment createTierPager(final Context context, final TierParcel tier, final byte[] compressedTiere) {
        // Delegates directly, so both methods return the same kind of fragment with identical
        // arguments.
        return createTierDashboard(context, tier, compressedTiere);
    }

    /**
     * tier must not be null, since its header becomes the subtitle.
     */
    public static TierHistorieFragment createTierHistorie(final Context context, final TierParcel tier, final TierHistoriePagerFragment pager) {
        final TierHistorieFragment fragment = TierHistorieFragment_
                .builder()
                .withTitle(context.getString(R.string.title_tierdetails))
                .withSubtitle(tier.getHeaderString())
                .withTier(tier)
                .build();
        // The pager reference is set on the built instance rather than through the builder, so it
        // is not part of the fragment's arguments.
        fragment.setPagerFragment(pager);
        return fragment;
    }

    /**
     * Receives the current animal and the compressed list; no subtitle is set.
     */
    public static TierHistoriePagerFragment createTierHistoriePager(final Context context, final TierParcel tier, final byte[] compressedTiere) {
        return TierHistoriePagerFragment_
                .builder()
                .withTitle(context.getString(R.string.title_tierdetails))
                .withCurrentTier(tier)
                .withCompressedTier(compressedTiere)
                .build();
    }

    /**
     * tier must not be null; its header goes through toDisplayText before becoming the subtitle.
     */
    public static TierinfoFragment createTierinfo(final Context context, final TierParcel tier, final byte[] compressedTiere) {
        return TierinfoFragment_
                .builder()
                .withTitle(context.getString(R.string.title_tierinfo))
                .withSubtitle(StringUtils.toDisplayText(tier.getHeaderString()))
                .withTier(tier)
                .withCompressedTier(compressedTiere)
                .build();
    }

    /**
     * The builder names its setters title, currentTier and tiereCompressed.
     */
    public static TierinfoPagerFragment createTierinfoPager(final Context context, final TierParcel tier, final byte[] compressedTiere) {
        return TierinfoPagerFragment_
                .builder()
                .title(context.getString(R.string.title_tierinfo))
                .currentTier(tier)
                .tiereCompressed(compressedTiere)
                .build();
    }

    /**
     * Null tier is tolerated and gives a null subtitle.
     */
    public static TotgeburtFragment createTotgeburt(final Context context, final TierParcel tier) {
        return TotgeburtFragment_
                .builder()
                .title(context.getString(R.string.title_meldung_totgeburt))
                .subtitle(tier != null ? tier.getHeaderString() : null)
                .tier(tier)
                .build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static TrockenFragment createTrockenstellen(final Context context) {
        return TrockenFragment_
                .builder()
                .withTitle(context.getString(R.string.title_trockenstellen))
                .build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static TuErgebnisseFragment createTuErgebnisse(final Context context) {
        return TuErgebnisseFragment_
                .builder()
                .withTitle(context.getString(R.string.title_tu_ergebnisse))
                .build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static TuFragment createTu(final Context context) {
        return TuFragment_
                .builder()
                .withTitle(context.getString(R.string.title_zur_tu))
                .build();
    }

    /**
     * Only a title is set, taken from a string resource.
     */
    public static TutorialFragment createTutorial(final Context context) {
        return TutorialFragment_.builder().setTitle(context.getString(R.string.title_tutorial)).build();
    }

    /**
     * entry must not be null: its view title becomes the subtitle and its URL is passed on.
     */
    public static WebViewFragment createWebView(final Context context, final TutorialEintrag entry) {
        return WebViewFragment_
                .builder()
                .setTitle(context.getString(R.string.title_tutorial))
                .setSubtitle(entry.getViewTitle())
                .setUrl(entry.getUrl())
                .build();
    }

    /**
     * betrieb must not be null here, because its header is read directly; createBetriebDashboard
     * instead tolerates null.
     */
    public static WelcomeFragment createWelcome(final Context context, final Betrieb betrieb) {
        return WelcomeFragment_
                .builder()
                .setTitle(context.getString(R.string.title_willkommen))
                .setSubtitle(betrieb.getHeaderString())
                .build();
    }

    /**
     * The video id is passed through exactly as the caller gives it. The description comes from the
     * tutorial entry, which must not be null.
     */
    public static YoutubeFragment createYoutube(final Context context,
                                                final TutorialEintrag tutorial,
                                                final String videoId) {
        // Uses the tutorial title resource, the same one as createTutorial and createWebView.
        return YoutubeFragment_
                .builder()
                .title(context.getString(R.string.title_tutorial))
                .subtitle(tutorial.getViewTitle())
                .description(tutorial.getDescription())
                .videoId(videoId)
                .build();
    }

    /**
     * Null tier is tolerated and gives a null subtitle.
     */
    public static ZrbFragment createZrb(final Context context, final TierParcel tier) {
        return ZrbFragment_.builder()
                .title(context.getString(R.string.title_zrb))
                .subtitle(tier != null ? tier.getHeaderString() : null)
                .tier(tier)
                .build();
    }

    /**
     * The title is the caller's header string, not a resource.
     */
    public static ZuchtwertePagerFragment createZuchtwertePager(final Context context,
                                                                final String header,
                                                                final TierParcel tier,
                                                                final byte[] compressedTiere) {
        return ZuchtwertePagerFragment_
                .builder()
                .withTitle(header)
                .withCurrentTier(tier)
                .withCompressedTiers(compressedTiere)
                .build();
    }

    /**
     * The caller supplies the title; tier must not be null because its header is read directly.
     */
    public static ZuchtwerteExtFragment createZuchtwerteExt(final Context context,
                                                            final String title,
                                                            final TierParcel tier) {
        return ZuchtwerteExtFragment_
                .builder()
                .withTitle(title)
                .withSubtitle(tier.getHeaderString())
                .withTier(tier)
                .build();
    }

    /**
     * The caller supplies the title, and no other argument is set.
     */
    public static ZuchtwerteExtListeFragment createZuchtwerteExtListe(final Context context,
                                                                      final String title) {
        return ZuchtwerteExtListeFragment_
                .builder()
                .title(title)
                .build();
    }
}
