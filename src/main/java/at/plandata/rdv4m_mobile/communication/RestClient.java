/*
 * Declares the asynchronous REST operations the app uses. Every method returns void, and methods
 * that take a RestCallback report their result only through it, which hands it on only while its
 * lifecycle owner is started. Logins take a Login or HitLogin, and the other calls take ids,
 * domain objects or query values. Many get methods have a prefetch twin with the same inputs,
 * minus the callback and any force flag. Flags such as forceFetch, forceRefresh, force and noCache
 * are passed next to the query data.
 */
package at.plandata.rdv4m_mobile.communication;

import androidx.annotation.Nullable;

import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.domain.AnpaarungsVorschlag;
import at.plandata.rdv4m_mobile.domain.AwTerminTyp;
import at.plandata.rdv4m_mobile.domain.BeobachtungGruppe;
import at.plandata.rdv4m_mobile.domain.Berechtigung;
import at.plandata.rdv4m_mobile.domain.Besamung;
import at.plandata.rdv4m_mobile.domain.BesamungsZeitraum;
import at.plandata.rdv4m_mobile.domain.Betrieb;
import at.plandata.rdv4m_mobile.domain.BrunstradSektor;
import at.plandata.rdv4m_mobile.domain.Codeset;
import at.plandata.rdv4m_mobile.domain.DiagnoseTierGruppe;
import at.plandata.rdv4m_mobile.domain.DigitalesKalbAuswahlwert;
import at.plandata.rdv4m_mobile.domain.DigitalesKalbMeldung;
import at.plandata.rdv4m_mobile.domain.DynamischeTierliste;
import at.plandata.rdv4m_mobile.domain.DynamischeTierlisteID;
import at.plandata.rdv4m_mobile.domain.ExterieurZuchtwerteTier;
import at.plandata.rdv4m_mobile.domain.FehlendeDaten;
import at.plandata.rdv4m_mobile.domain.Geburtsgewicht;
import at.plandata.rdv4m_mobile.domain.Geburtsverlauf;
import at.plandata.rdv4m_mobile.domain.Kalb;
import at.plandata.rdv4m_mobile.domain.LocationsData;
import at.plandata.rdv4m_mobile.domain.Login;
import at.plandata.rdv4m_mobile.domain.MLPVorbereitungTier;
import at.plandata.rdv4m_mobile.domain.MilchgueteEintrag;
import at.plandata.rdv4m_mobile.domain.MitgliedBesamung;
import at.plandata.rdv4m_mobile.domain.Probemelkung;
import at.plandata.rdv4m_mobile.domain.ProbemelkungTier;
import at.plandata.rdv4m_mobile.domain.Stier;
import at.plandata.rdv4m_mobile.domain.StierVorschlag;
import at.plandata.rdv4m_mobile.domain.Tagesbeobachtung;
import at.plandata.rdv4m_mobile.domain.Tagesliste;
import at.plandata.rdv4m_mobile.domain.Termin;
import at.plandata.rdv4m_mobile.domain.TerminErinnerung;
import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;
import at.plandata.rdv4m_mobile.domain.TierInfoParcel;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.domain.Totgeburt;
import at.plandata.rdv4m_mobile.domain.TutorialEintrag;
import at.plandata.rdv4m_mobile.domain.ZuchtwertTier;
import at.plandata.rdv4m_mobile.domain.hit.HitCodeset;
import at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel;
import at.plandata.rdv4m_mobile.domain.hit.HitLogin;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldung;
import at.plandata.rdv4m_mobile.domain.hit.HitResponse;
import at.plandata.rdv4m_mobile.domain.hit.HitTier;

import java.util.Date;
import java.util.List;

public interface RestClient {

    /**
     * Takes only the Login and delivers a list of Betrieb; postForBetriebToken takes the same
     * Login together with one lfbis.
     */
    void postForBetriebListe(Login login, RestCallback<List<Betrieb>> callback);
    /**
     * Exchanges the login plus the chosen Betrieb's lfbis for an ApiToken that later calls are
     * made with.
     */
    void postForBetriebToken(Login login, Long lfbis, RestCallback<ApiToken> callback);
    /**
     * HIT calls authenticate with a HitLogin instead of a Login; betriebId is not marked nullable
     * here, unlike in postForHitVorgangsfehler.
     */
    void postForHitFreieOhrmarken(HitLogin login, String betriebId, RestCallback<List<String>> callback);
    void postForHitLogin(HitLogin login, RestCallback<HitResponse> callback);
    void postForHitVorgangsfehler(HitLogin login, @Nullable String betriebId, RestCallback<HitResponse> callback);
    /**
     * Takes no login argument at all, only the callback for the Betrieb list.
     */
    void postForBetriebseinstieg(RestCallback<List<Betrieb>> callback);


    /**
     * RestCallback.onError returns at once for the error detail requestCancelledError, so requests
     * that end that way reach neither the log nor the user.
     */
    void cancelAllRequests();

    void prefetchDigitalesKalbAuswahlwerte();
    void getDigitalesKalbAuswahlwerte(RestCallback<List<DigitalesKalbAuswahlwert>> callback);

    void getAktionsliste(String typ, boolean forceFetch, RestCallback<List<AktionslisteEintrag>> callback);

    /**
     * Delivers the same AktionslisteEintrag element type as getAktionsliste, but is keyed by a
     * Probemelkung instead of a typ string.
     */
    void getAuffaelligeTiere(boolean forceFetch, Probemelkung letzeProbemelkung, RestCallback<List<AktionslisteEintrag>> callback);

    void getBrunstrad(String typ, boolean forceFetch, RestCallback<List<BrunstradSektor>> callback);

    /**
     * RestClientImpl_ overrides this to run on a background thread, so callers get control back
     * before the work is done.
     */
    void clearRequstCache();

    void getDiagnosen(boolean forceFetch, RestCallback<List<DiagnoseTierGruppe>> callback);

    /**
     * Delivers a single ExterieurZuchtwerteTier for the tierid rather than a list, and has no
     * force flag, unlike getGenomischeZuchtwerte.
     */
    void getExterieurzuchtwerte(Long tierid, RestCallback<ExterieurZuchtwerteTier> callback);

    void getGenomischeZuchtwerte(boolean forceFetch, RestCallback<List<ZuchtwertTier>> callback);

    void getMLPVorbereitung(boolean forceFetch, RestCallback<List<MLPVorbereitungTier>> callback);

    void prefetchStiervorschlaege(Long tierid);
    void getStiervorschlaege(Long tierid, RestCallback<List<StierVorschlag>> callback);

    void getTerminAuswahltypen(RestCallback<List<AwTerminTyp>> callback);

    void getStierpool(MitgliedBesamung besamungsanstalt, RestCallback<List<Stier>> callback);
    /**
     * Uses a raw RestCallback, as do several save, check and delete methods below, so its
     * handleResponse gets an untyped Object.
     */
    void setTiername(Long tierid, String tiername, Integer snr, RestCallback callback);
    void findStiere(String kengnummer, RestCallback<List<Stier>> callback);

    /**
     * Asks for the mating suggestions of the animal and breed given; save is sent as the
     * "speichern" parameter.
     */
    void getOptibullCalc(Long tierId, String rasse, boolean save, RestCallback<List<AnpaarungsVorschlag>> callback);

    /**
     * The two Dates bound the period asked for, as a from and to pair.
     */
    void getMilchguete(Date zeitraumVon, Date zeitraumBis, RestCallback<List<MilchgueteEintrag>> callback);

    void getTierInfo(Long tierId, RestCallback<TierInfoParcel> callback);

    void getWochenplan(RestCallback<List<Tagesliste>> callback);

    void getBesamungsanstalten(RestCallback<List<MitgliedBesamung>> callback);
    void prefetchBesamungsanstalten();
    /**
     * Takes the whole TierParcel, while most animal calls here take a Long id.
     */
    void getEigenbestandsbesamungen(TierParcel tier, RestCallback<List<Besamung>> callback);

    void prefetchTierHistorie(Long tierId);
    void getTierHistorie(Long tierId, boolean forceFetch, RestCallback<List<TierHistorieEintrag>> callback);
    /**
     * Takes a TierHistorieEintrag and delivers one back, the same type that saveAktion and
     * deleteAktion accept.
     */
    void getBeobachtung(TierHistorieEintrag tierHist, RestCallback<TierHistorieEintrag> callback);
    void getBeobachtungsgruppen(RestCallback<List<BeobachtungGruppe>> callback);

    void prefetchBeobachtungsgruppen();
    void prefetchRdvCodeset();
    void getRdvCodeset(RestCallback<List<Codeset>> callback);
    void prefetchHitCodesets();
    void getHitCodesets(RestCallback<List<HitCodeset>> callback);
    void prefetchHitBalisnummern();
    void getHitBalisnummern(RestCallback<List<String>> callback);
    void prefetchHitConfig();
    void getHitConfig(RestCallback<HitConfigParcel> callback);

    void prefetchAbgangsursachen(TierParcel tier);
    void getAbgangsursachen(TierParcel tier, RestCallback<List<String>> callback);

    void getBerechtigungen(RestCallback<List<Berechtigung>> callback);

    void prefetchTutorialEintraege();
    void getTutorialEintraege(boolean forceFetch, RestCallback<List<TutorialEintrag>> callback);

    /**
     * Takes a DynamischeTierlisteID, the element type of the list that getDynamischeTierlisten
     * delivers.
     */
    void getDynamischeTierliste(DynamischeTierlisteID tierlisteTyp, RestCallback<DynamischeTierliste> callback);
    void getDynamischeTierlisten(RestCallback<List<DynamischeTierlisteID>> callback);

    void prefetchTierliste();

    void getTierliste(boolean force, RestCallback<List<TierParcel>> callback);

    void getDigitalesKalbMeldungen(RestCallback<List<DigitalesKalbMeldung>> callback);

    void prefetchLocationen();

    void getLocationen(RestCallback<LocationsData> callback);

    void getFehlendeDaten(boolean forceFetch, RestCallback<FehlendeDaten> callback);

    /**
     * noCache turns caching off for the request for the observations of the given date.
     */
    void getTagesbeobachtungen(boolean noCache, Date date, RestCallback<List<Tagesbeobachtung>> callback);
    void getProbemelkungen(boolean forceRefresh, RestCallback<List<Probemelkung>> callback);
    /**
     * Same as the overload above plus an int limit on the request.
     */
    void getProbemelkungen(boolean forceRefresh, int limit, RestCallback<List<Probemelkung>> callback);

    /**
     * The probe date is passed as a String here, while getTagesbeobachtungen takes a Date.
     */
    void getProbemelkungTiere(String probedatum, boolean forceRefresh, RestCallback<List<ProbemelkungTier>> callback);

    void getHitTiere(String meldeart, RestCallback<List<HitTier>> callback);
    void prefetchHitTiere(String meldeart);

    void getKaelber(Long mutterId, RestCallback<List<Kalb>> callback);

    void getTerminerinnerungen(RestCallback<List<TerminErinnerung>> callback);
    void getTermin(String terminId, RestCallback<Termin> callback);
    void getTermine(String art, RestCallback<List<Termin>> callback);

    /**
     * Unlike checkTotgeburt, its callback is typed and delivers a Besamung.
     */
    void checkBesamung(Besamung besamung, RestCallback<Besamung> callback);
    void checkTotgeburt(Totgeburt totgeburt, RestCallback callback);

    /**
     * force is passed on with the save as the "force" parameter.
     */
    void saveAktion(TierHistorieEintrag tierHist, boolean force, RestCallback callback);
    /**
     * Takes a whole list in one call and, unlike saveAktion, has no force flag.
     */
    void saveAktionen(List<TierHistorieEintrag> tierHist, RestCallback callback);
    void saveTermin(Termin termin, RestCallback callback);

    void deleteTermin(Termin termin, RestCallback callback);
    void deleteAktion(TierHistorieEintrag tierHist, RestCallback callback);



    void saveBesamung(Besamung besamung, RestCallback callback);

    void deleteEigenbestandsbesamung(Besamung besamung, RestCallback callback);

    /**
     * meldeart is the same kind of String that getHitTiere and prefetchHitTiere take; the answer
     * comes back as a HitResponse.
     */
    void saveHitMeldung(HitMeldung hitMeldung, String meldeart, RestCallback<HitResponse> callback);

    void saveTotgeburt(Totgeburt totgeburt, RestCallback callback);

    void saveGeburtsgewicht(Geburtsgewicht geburtsgewicht, RestCallback callback);

    void saveGeburtsverlauf(Geburtsverlauf geburtsverlauf, RestCallback callback);

    void saveBesamungsZeitraum(BesamungsZeitraum besamungsZeitraum, RestCallback callback);

    void saveStier(Stier stier, RestCallback callback);

    void saveDigitalesKalbMeldung(DigitalesKalbMeldung digitalesKalbMeldung, RestCallback callback);

}
