/*
 * Turns each call of the app's REST interface into one asynchronous HTTP request built with the
 * Fast Android Networking library, and passes the parsed result or the failure to the caller's
 * RestCallback. Every request first goes through buildUrl, which appends a relative path to a
 * configurable base address. It then goes through preparePost, prepareGet or prepareDelete, which
 * attach bearer headers from the application's current API token, a fixed user agent and a tag
 * equal to the URL. Each endpoint method fills path placeholders such as {tsuid}, adds query
 * parameters and a JSON body, and picks whether to keep the response out of the cache. It then
 * parses the reply into a domain object, a list or a raw string. Most prefetch methods send the
 * same GET as a reading counterpart, but without a callback, so a later identical read can be
 * answered from the cache; clearRequstCache and cancelAllRequests act on all requests at once.
 */
package at.plandata.rdv4m_mobile.communication;

import android.net.Uri;
import android.os.Build;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.RdvMobileApplication;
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
import at.plandata.rdv4m_mobile.domain.TierUpdate;
import at.plandata.rdv4m_mobile.domain.Totgeburt;
import at.plandata.rdv4m_mobile.domain.TutorialEintrag;
import at.plandata.rdv4m_mobile.domain.ZuchtwertTier;
import at.plandata.rdv4m_mobile.domain.hit.HitCodeset;
import at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel;
import at.plandata.rdv4m_mobile.domain.hit.HitLogin;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldung;
import at.plandata.rdv4m_mobile.domain.hit.HitResponse;
import at.plandata.rdv4m_mobile.domain.hit.HitTier;
import at.plandata.rdv4m_mobile.util.AuthUtils;
import at.plandata.rdv4m_mobile.util.Logger;
import at.plandata.rdv4m_mobile.util.Prefs_;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementierung der RestClient-Schnittstelle.
 */
public class RestClientImpl implements RestClient {
    /**
     * Log tag passed to Logger by clearRequstCache and cancelAllRequests.
     */
    private static final String TAG = "RestClientImpl";
    
    /**
     * The platform API level is appended with no separator, so on API level 30 the value is
     * "2310.0.6a30"; every builder below sets it as the user agent.
     */
    public static final String USERAGENT = "2310.0.6a" + Build.VERSION.SDK_INT;

    /**
     * Supplies the API token for each request's headers and the HTTP client whose cache
     * clearRequstCache empties; it is not assigned in this class, so it must be set before any
     * request or cache method runs, or those calls throw a NullPointerException.
     */
    RdvMobileApplication application;

    /**
     * Read by buildUrl whenever useApiToken is true, which covers every request except
     * prefetchTutorialEintraege, so it too must be set before requests are built.
     */
    protected Prefs_ prefs;

    /**
     * Shorthand used by almost every endpoint below; it passes useApiToken as true.
     */
    private String buildUrl(String path) {
        return buildUrl(path, true);
    }

    /**
     * Returns the absolute URL as a string; the builders later replace each placeholder through
     * addPathParameter, whose name must match the braces exactly, e.g. "lfbis" for
     * "login/{lfbis}", or the placeholder stays in the sent URL.
     */
    private String buildUrl(String path, boolean useApiToken) {
        if (useApiToken) {
            // the preference is read, but its value does not influence the URL
            prefs.getDemoMode().getOr(Boolean.FALSE).booleanValue();
        }
        // appendEncodedPath leaves the path text unchanged, so placeholders such as "{tsuid}" stay
        // intact for the builders to fill in later. Paths must not start with a slash, or the
        // segment separator would be doubled.
        // The base URL is the system property "rdv.api.url" where set (runs and tests here point it
        // at the stand-in server in stubs/server), else the server's address.
        return Uri.parse(System.getProperty("rdv.api.url", "https://api.example/rdv-api-ng/v1")).buildUpon().appendEncodedPath(path).toString();
    }

    /**
     * The bearer headers come from application.getApiToken() each time a request is prepared,
     * so every request carries the value current at that moment.
     */
    private ANRequest.PostRequestBuilder preparePost(String url) {
        // The tag is the URL before placeholder substitution, so all requests built from one path
        // template share a tag, e.g. every getTierInfo call is tagged with the
        // ".../tier/{tsuid}/info" form whatever the tsuid.
        return new ANRequest.PostRequestBuilder<>(url)
                .addHeaders(AuthUtils.createBearerAuthHeaders(application.getApiToken())).setUserAgent(USERAGENT)
                .setTag(url);
    }

    /**
     * Builds a DELETE request but is typed as a post builder, which lets deleteAktion,
     * deleteTermin and deleteEigenbestandsbesamung attach a JSON body; headers, user agent and tag
     * follow the same rules as preparePost.
     */
    private ANRequest.PostRequestBuilder prepareDelete(String url) {
        return new ANRequest.DeleteRequestBuilder(url)
                .addHeaders(AuthUtils.createBearerAuthHeaders(application.getApiToken())).setUserAgent(USERAGENT)
                .setTag(url);
    }

    /**
     * GET counterpart of preparePost, used by every read and prefetch method below.
     */
    private ANRequest.GetRequestBuilder prepareGet(String url) {
        return new ANRequest.GetRequestBuilder<>(url)
                .addHeaders(AuthUtils.createBearerAuthHeaders(application.getApiToken())).setUserAgent(USERAGENT)
                .setTag(url);
    }

    @Override
    public void clearRequstCache() {
        // Evicting every stored response forces the next cacheable GET back to the network; an
        // IOException from the cache is logged and swallowed, so callers never see a failure.
        try {
            application.getHttpClient().cache().evictAll();
        } catch (IOException e) {
            Logger.error(TAG, "IOE while clearing cache", e);
        }
    }

    @Override
    public void cancelAllRequests() {
        // Acts on every pending request sent through AndroidNetworking, prefetches included, not
        // only on those of one screen or tag.
        Logger.silentFormatted(TAG, "breche alle requests ab");
        AndroidNetworking.cancelAll();
    }

    @Override
    public void postForBetriebseinstieg(RestCallback<List<Betrieb>> callback) {
        // Posts an empty JSON object to the login path, and the callback receives the reply as a
        // list of Betrieb; unlike postForBetriebListe no Login body is sent, so the request
        // carries only the bearer headers. The response bypasses the cache in both directions.
        preparePost(buildUrl("login")).addApplicationJsonBody(new JSONObject()).doNotCacheResponse().getResponseOnlyFromNetwork()
              .build().getAsObjectList(Betrieb.class, callback);
    }

    @Override
    public void postForBetriebListe(Login login, RestCallback<List<Betrieb>> callback) {
        // Same path and list type as postForBetriebseinstieg, but the Login is serialised as the
        // body; the reply is neither stored in nor read from the cache.
        preparePost(buildUrl("login")).addApplicationJsonBody(login).doNotCacheResponse()
                .getResponseOnlyFromNetwork().build().getAsObjectList(Betrieb.class, callback);
    }

    @Override
    public void postForBetriebToken(Login login, Long lfbis, RestCallback<ApiToken> callback) {
        // The cache is emptied before the farm token is requested, so no response stored earlier
        // can be served afterwards; a null lfbis becomes the path segment "null" through
        // String.valueOf.
        clearRequstCache();
        preparePost(buildUrl("login/{lfbis}")).addApplicationJsonBody(login)
                .addPathParameter("lfbis", String.valueOf(lfbis)).doNotCacheResponse()
                .getResponseOnlyFromNetwork().build().getAsObject(ApiToken.class, callback);
    }

    @Override
    public void postForHitLogin(HitLogin hitLogin, RestCallback<HitResponse> callback) {
        // The HitLogin is the JSON body and the reply is parsed into a HitResponse, the same type
        // that postForHitVorgangsfehler and saveHitMeldung return.
        preparePost(buildUrl("hit/login")).addApplicationJsonBody(hitLogin).build()
                .getAsObject(HitResponse.class, callback);
    }

    @Override
    public void postForHitVorgangsfehler(HitLogin hitLogin, String fuid,
            RestCallback<HitResponse> callback) {
        ANRequest.PostRequestBuilder request = preparePost(buildUrl("hit/vorgangsfehler"))
                .addApplicationJsonBody(hitLogin);
        // fuid is sent as the bnr15 query parameter only when StringUtils.isNotEmpty accepts it;
        // otherwise the request carries just the HitLogin body.
        if (StringUtils.isNotEmpty(fuid)) {
            request.addQueryParameter("bnr15", fuid);
        }
        request.build().getAsObject(HitResponse.class, callback);
    }

    @Override
    public void postForHitFreieOhrmarken(HitLogin hitLogin, String bnr15, RestCallback<List<String>> callback) {
        // Here bnr15 fills a path segment rather than a query parameter, and the reply is parsed
        // as a list of plain strings.
        preparePost(buildUrl("hit/{bnr15}/ohrmarken")).addPathParameter("bnr15", bnr15).addApplicationJsonBody(hitLogin).build()
                .getAsObjectList(String.class, callback);
    }

    @Override
    public void getTierInfo(Long tsuid, RestCallback<TierInfoParcel> callback) {
        // tsuid is converted with String.valueOf, so a null id yields the segment "null" rather
        // than an exception; the same holds wherever a Long tsuid argument fills a path below.
        prepareGet(buildUrl("tier/{tsuid}/info")).addPathParameter("tsuid", String.valueOf(tsuid)).build()
                .getAsObject(TierInfoParcel.class, callback);
    }

    @Override
    public void getTierHistorie(Long tsuid, boolean noCache, RestCallback<List<TierHistorieEintrag>> callback) {
        // Same URL as prefetchTierHistorie for the same tsuid, so without noCache the history may
        // come from that prefetched entry; noCache adds doNotCacheResponse.
        ANRequest.GetRequestBuilder get = prepareGet(buildUrl("tier/{tsuid}/aktion"))
                .addPathParameter("tsuid", String.valueOf(tsuid));
        if (noCache) get.doNotCacheResponse();
        get.build().getAsObjectList(TierHistorieEintrag.class, callback);
    }

    @Override
    public void getBeobachtung(TierHistorieEintrag aktion, RestCallback<TierHistorieEintrag> callback) {
        // Despite its name this is a POST: the whole TierHistorieEintrag is the body and the
        // server's reply is parsed into a new TierHistorieEintrag.
        preparePost(buildUrl("tier/beobachtung")).addApplicationJsonBody(aktion).build()
                .getAsObject(TierHistorieEintrag.class, callback);
    }

    @Override
    public void saveAktion(TierHistorieEintrag aktion, boolean force,
            RestCallback callback) {
        // The tsuid path segment is taken from the action itself, and force is sent as the literal
        // "true" or "false"; the reply goes to the callback as a raw string rather than a parsed
        // object.
        preparePost(buildUrl("tier/{tsuid}/aktion"))
                .addPathParameter("tsuid", String.valueOf(aktion.getTsuid())).addQueryParameter("force", String.valueOf(force))
                .addApplicationJsonBody(aktion).build().getAsString(callback);
    }

    @Override
    public void saveAktionen(List<TierHistorieEintrag> aktionen,
            RestCallback callback) {
        // The whole list is sent as one JSON array in a single request, so one callback reports
        // the outcome for all actions together.
        preparePost(buildUrl("tier/aktion")).addApplicationJsonBody(aktionen).build()
                .getAsString(callback);
    }

    @Override
    public void saveHitMeldung(HitMeldung meldung, String meldeart, RestCallback<HitResponse> callback) {
        // meldeart becomes the last path segment, so each kind of report reaches its own endpoint;
        // the body is the serialised HitMeldung.
        preparePost(buildUrl("hit/meldung/{meldeart}")).addPathParameter("meldeart", meldeart).addApplicationJsonBody(meldung).build().getAsObject(HitResponse.class, callback);
    }

    @Override
    public void prefetchHitTiere(String meldeart) {
        // Carries the same meldeart query as getHitTiere, so only a later getHitTiere with an
        // equal meldeart asks for the prefetched URL.
        prepareGet(buildUrl("hit/tiere")).addQueryParameter("meldeart", meldeart).build().prefetch();
    }

    @Override
    public void prefetchTierliste() {
        prepareGet(buildUrl("betrieb/tier")).build().prefetch();
    }

    @Override
    public void getHitTiere(String meldeart, RestCallback<List<HitTier>> callback) {
        prepareGet(buildUrl("hit/tiere")).addQueryParameter("meldeart", meldeart).build()
                .getAsObjectList(HitTier.class, callback);
    }

    @Override
    public void prefetchRdvCodeset() {
        prepareGet(buildUrl("codeset/rdv")).build().prefetch();
    }

    @Override
    public void getRdvCodeset(RestCallback<List<Codeset>> callback) {
        // Reads the URL that prefetchRdvCodeset fetches, so after a prefetch the list may come
        // from the cache.
        prepareGet(buildUrl("codeset/rdv")).build().getAsObjectList(Codeset.class, callback);
    }

    @Override
    public void prefetchTierHistorie(Long tsuid) {
        prepareGet(buildUrl("tier/{tsuid}/aktion")).addPathParameter("tsuid", String.valueOf(tsuid)).build().prefetch();
    }

    @Override
    public void getTierliste(boolean noCache, RestCallback<List<TierParcel>> callback) {
        ANRequest.GetRequestBuilder get = prepareGet(buildUrl("betrieb/tier")).addQueryParameter("sorted", String.valueOf(noCache));
        if (noCache) get.doNotCacheResponse();
        get.build()
                .getAsObjectList(TierParcel.class, callback);
    }

    @Override
    public void prefetchHitConfig() {
        prepareGet(buildUrl("hit/login")).build().prefetch();
    }

    @Override
    public void getHitConfig(RestCallback<HitConfigParcel> callback) {
        // A GET on the path that postForHitLogin POSTs to; here no body is sent and the reply is
        // read as a HitConfigParcel.
        prepareGet(buildUrl("hit/login")).build().getAsObject(HitConfigParcel.class, callback);
    }

    @Override
    public void prefetchHitCodesets() {
        prepareGet(buildUrl("hit/codeset")).build().prefetch();
    }

    @Override
    public void getHitCodesets(RestCallback<List<HitCodeset>> callback) {
        prepareGet(buildUrl("hit/codeset")).build().getAsObjectList(HitCodeset.class, callback);
    }

    @Override
    public void prefetchTutorialEintraege() {
        // Passing false skips the preference read in buildUrl; the resulting URL is the same one
        // getTutorialEintraege reads.
        prepareGet(buildUrl("codeset/tutorial", false)).build().prefetch();
    }

    @Override
    public void getTutorialEintraege(boolean noCache,
            RestCallback<List<TutorialEintrag>> callback) {
        ANRequest.GetRequestBuilder get = prepareGet(buildUrl("codeset/tutorial"));
        if (noCache) get.doNotCacheResponse();
        get.build().getAsObjectList(TutorialEintrag.class, callback);
    }

    @Override
    public void checkTotgeburt(Totgeburt totgeburt, RestCallback callback) {
        // Posts the same Totgeburt body as saveTotgeburt, but to the "check" sub-path; both
        // replies come back as raw strings.
        preparePost(buildUrl("tier/totgeburt/check")).addApplicationJsonBody(totgeburt)
                .build().getAsString(callback);
    }

    @Override
    public void saveTotgeburt(Totgeburt totgeburt, RestCallback callback) {
        preparePost(buildUrl("tier/totgeburt")).addApplicationJsonBody(totgeburt).build()
                .getAsString(callback);
    }

    @Override
    public void prefetchHitBalisnummern() {
        prepareGet(buildUrl("hit/balisnr")).build().prefetch();
    }

    @Override
    public void getHitBalisnummern(RestCallback<List<String>> callback) {
        prepareGet(buildUrl("hit/balisnr")).build().getAsObjectList(String.class, callback);
    }

    @Override
    public void deleteAktion(TierHistorieEintrag aktion, RestCallback callback) {
        // A DELETE that carries the whole action as a JSON body, with its tsuid also in the path,
        // mirroring saveAktion without the force flag.
        prepareDelete(buildUrl("tier/{tsuid}/aktion"))
                .addPathParameter("tsuid", String.valueOf(aktion.getTsuid())).addApplicationJsonBody(aktion).build()
                .getAsString(callback);
    }

    @Override
    public void getAuffaelligeTiere(boolean noCache, Probemelkung probe,
            RestCallback<List<AktionslisteEintrag>> callback) {
        ANRequest.GetRequestBuilder get = prepareGet(buildUrl("betrieb/aktion"))
                .addQueryParameter("typ", "AU");
        // The datum filter is added only when both probe and its Probedatum are set, formatted
        // with the application's isoDateFormat; otherwise only typ "AU" is sent.
        if (probe != null && probe.getProbedatum() != null)
            get.addQueryParameter("datum", RdvMobileApplication.isoDateFormat.format(probe.getProbedatum()));
        if (noCache) get.doNotCacheResponse();
        get.build().getAsObjectList(AktionslisteEintrag.class, callback);
    }

    @Override
    public void getAktionsliste(String typ, boolean noCache, RestCallback<List<AktionslisteEintrag>> callback) {
        // typ is passed through as given; getAuffaelligeTiere is this same request with typ fixed
        // to "AU" plus an optional date.
        ANRequest.GetRequestBuilder get = prepareGet(buildUrl("betrieb/aktion"))
                .addQueryParameter("typ", typ);
        if (noCache) get.doNotCacheResponse();
        get.build().getAsObjectList(AktionslisteEintrag.class, callback);
    }

    @Override
    public void getLocationen(RestCallback<LocationsData> callback) {
        prepareGet(buildUrl("betrieb/locationen")).build()
                .getAsObject(LocationsData.class, callback);
    }

    @Override
    public void prefetchLocationen() {
        prepareGet(buildUrl("betrieb/locationen")).build().prefetch();
    }

    @Override
    public void findStiere(String query, RestCallback<List<Stier>> callback) {
        // The query text goes out unchanged as the "search" parameter; the builder handles URL
        // encoding.
        prepareGet(buildUrl("ebb/stier")).addQueryParameter("search", query).build()
                .getAsObjectList(Stier.class, callback);
    }

    @Override
    public void getTerminerinnerungen(RestCallback<List<TerminErinnerung>> callback) {
        prepareGet(buildUrl("termin/erinnerungen")).build()
                .getAsObjectList(TerminErinnerung.class, callback);
    }

    @Override
    public void getTermine(String art, RestCallback<List<Termin>> callback) {
        // art is the only filter; saveTermin and deleteTermin use the same "termin" path with POST
        // and DELETE.
        prepareGet(buildUrl("termin")).addQueryParameter("art", art).build()
                .getAsObjectList(Termin.class, callback);
    }

    @Override
    public void getTerminAuswahltypen(RestCallback<List<AwTerminTyp>> callback) {
        prepareGet(buildUrl("termin/auswahltypen")).build()
                .getAsObjectList(AwTerminTyp.class, callback);
    }

    @Override
    public void getBerechtigungen(RestCallback<List<Berechtigung>> callback) {
        prepareGet(buildUrl("betrieb/berechtigungen")).build()
                .getAsObjectList(Berechtigung.class, callback);
    }

    @Override
    public void getOptibullCalc(Long tsuid, String rasse, boolean save,
            RestCallback<List<AnpaarungsVorschlag>> callback) {
        // All three values travel as query parameters: tsuid via String.valueOf, rasse as given,
        // and save under the name "speichern" as "true" or "false".
        prepareGet(buildUrl("ebb/optibull/calc")).addQueryParameter("tsuid", String.valueOf(tsuid)).addQueryParameter("rasse", rasse)
                .addQueryParameter("speichern", String.valueOf(save)).build()
                .getAsObjectList(AnpaarungsVorschlag.class, callback);
    }

    @Override
    public void getMilchguete(Date from, Date to,
            RestCallback<List<MilchgueteEintrag>> callback) {
        prepareGet(buildUrl("betrieb/milchguete")).build().getAsObjectList(MilchgueteEintrag.class, callback);
    }

    @Override
    public void getGenomischeZuchtwerte(boolean noCache, RestCallback<List<ZuchtwertTier>> callback) {
        prepareGet(buildUrl("betrieb/genomischezuchtwerte")).build()
                .getAsObjectList(ZuchtwertTier.class, callback);

    }

    @Override
    public void getBrunstrad(String typ, boolean noCache, RestCallback<List<BrunstradSektor>> callback) {
        // typ is added before the noCache check, so the filter is sent whether or not the cache is
        // bypassed.
        ANRequest.GetRequestBuilder get = prepareGet(buildUrl("betrieb/brunstrad")).addQueryParameter("typ", typ);
        if (noCache)
            get.doNotCacheResponse();
        get.build()
                .getAsObjectList(BrunstradSektor.class, callback);
    }

    @Override
    public void getBeobachtungsgruppen(RestCallback<List<BeobachtungGruppe>> callback) {
        prepareGet(buildUrl("betrieb/beobachtunggruppe")).build()
                .getAsObjectList(BeobachtungGruppe.class, callback);
    }

    @Override
    public void prefetchBeobachtungsgruppen() {
        prepareGet(buildUrl("betrieb/beobachtunggruppe")).build().prefetch();
    }

    @Override
    public void getExterieurzuchtwerte(Long tsuid, RestCallback<ExterieurZuchtwerteTier> callback) {
        prepareGet(buildUrl("tier/{tsuid}/exterieurzuchtwerte"))
                .addPathParameter("tsuid", String.valueOf(tsuid)).build()
                .getAsObject(ExterieurZuchtwerteTier.class, callback);
    }

    @Override
    public void getWochenplan(RestCallback<List<Tagesliste>> callback) {
        prepareGet(buildUrl("betrieb/wochenplan")).build()
                .getAsObjectList(Tagesliste.class, callback);
    }

    @Override
    public void getTagesbeobachtungen(boolean noCache, Date datum,
            RestCallback<List<Tagesbeobachtung>> callback) {
        ANRequest.GetRequestBuilder get = prepareGet(buildUrl("betrieb/tagesbeobachtungen"));
        if (noCache) get.doNotCacheResponse();
        // datum is formatted with isoDateFormat, the formatter getAuffaelligeTiere uses, and sent
        // as the "datum" query parameter.
        get.addQueryParameter("datum", RdvMobileApplication.isoDateFormat.format(datum)).build()
                .getAsObjectList(Tagesbeobachtung.class, callback);
    }

    @Override
    public void getMLPVorbereitung(boolean noCache, RestCallback<List<MLPVorbereitungTier>> callback) {
        ANRequest.GetRequestBuilder get = prepareGet(buildUrl("betrieb/mlpvorbereitung"));
        if (noCache) get.doNotCacheResponse();
        get.build()
                .getAsObjectList(MLPVorbereitungTier.class, callback);
    }

    @Override
    public void getDiagnosen(boolean noCache, RestCallback<List<DiagnoseTierGruppe>> callback) {
        ANRequest.GetRequestBuilder get = prepareGet(buildUrl("betrieb/diagnosen"));
        if (noCache) get.doNotCacheResponse();
        get.build().getAsObjectList(DiagnoseTierGruppe.class, callback);
    }

    @Override
    public void getDynamischeTierlisten(RestCallback<List<DynamischeTierlisteID>> callback) {
        prepareGet(buildUrl("betrieb/dynamischetierlisten")).build().getAsObjectList(DynamischeTierlisteID.class, callback);
    }

    @Override
    public void getDynamischeTierliste(DynamischeTierlisteID dynTierId, RestCallback<DynamischeTierliste> callback) {
        // dynTierId is dereferenced for its name, so it must not be null; the list is selected on
        // the server by that name alone.
        prepareGet(buildUrl("betrieb/dynamischetierliste"))
                .addQueryParameter("name", dynTierId.getName())
                .build().getAsObject(DynamischeTierliste.class, callback);
    }

    @Override
    public void getFehlendeDaten(boolean noCache, RestCallback<FehlendeDaten> callback) {
        ANRequest.GetRequestBuilder get = prepareGet(buildUrl("betrieb/fehlendedaten"));
        if (noCache) get.doNotCacheResponse();
        get.build().getAsObject(FehlendeDaten.class, callback);
    }

    @Override
    public void getKaelber(Long tsuid, RestCallback<List<Kalb>> callback) {
        // Returns the calves listed for the animal whose tsuid fills the path.
        prepareGet(buildUrl("tier/{tsuid}/kaelber"))
                .addPathParameter("tsuid", String.valueOf(tsuid)).build().getAsObjectList(Kalb.class, callback);
    }

    @Override
    public void prefetchDigitalesKalbAuswahlwerte() {
        prepareGet(buildUrl("digitaleskalb/auswahlwerte")).build().prefetch();
    }

    @Override
    public void getDigitalesKalbAuswahlwerte(RestCallback<List<DigitalesKalbAuswahlwert>> callback) {
        prepareGet(buildUrl("digitaleskalb/auswahlwerte")).build()
                .getAsObjectList(DigitalesKalbAuswahlwert.class, callback);
    }

    @Override
    public void getDigitalesKalbMeldungen(
            RestCallback<List<DigitalesKalbMeldung>> callback) {
        prepareGet(buildUrl("digitaleskalb/meldungen")).build()
                .getAsObjectList(DigitalesKalbMeldung.class, callback);
    }

    @Override
    public void saveDigitalesKalbMeldung(DigitalesKalbMeldung meldung,
            RestCallback callback) {
        // Sends the DigitalesKalbMeldung as the JSON body; the reply is a raw string, unlike
        // getDigitalesKalbMeldungen, which parses a list.
        preparePost(buildUrl("digitaleskalb/meldung")).addApplicationJsonBody(meldung).build()
                .getAsString(callback);
    }

    @Override
    public void saveBesamung(Besamung besamung, RestCallback callback) {
        preparePost(buildUrl("ebb/besamung/save")).addApplicationJsonBody(besamung).build()
                .getAsString(callback);
    }

    @Override
    public void checkBesamung(Besamung besamung, RestCallback<Besamung> callback) {
        // Unlike saveBesamung and deleteEigenbestandsbesamung, which return raw strings, the check
        // reply is parsed back into a Besamung.
        preparePost(buildUrl("ebb/besamung/check")).addApplicationJsonBody(besamung).build()
                .getAsObject(Besamung.class, callback);
    }

    @Override
    public void deleteEigenbestandsbesamung(Besamung besamung,
            RestCallback callback) {
        prepareDelete(buildUrl("ebb/besamung/delete")).addApplicationJsonBody(besamung).build().getAsString(callback);
    }

    @Override
    public void getEigenbestandsbesamungen(TierParcel tier, RestCallback<List<Besamung>> callback) {
        ANRequest.GetRequestBuilder get = prepareGet(buildUrl("ebb/besamung/get"));
        // Without a tier no "tier" parameter is sent; with one, its tsuid is sent through
        // String.valueOf.
        if (tier != null) get.addQueryParameter("tier", String.valueOf(tier.getTsuid()));
        get.build().getAsObjectList(Besamung.class, callback);
    }

    @Override
    public void saveBesamungsZeitraum(BesamungsZeitraum zeitraum, RestCallback callback) {
        preparePost(buildUrl("ebb/besamungsZeitraum/save")).addApplicationJsonBody(zeitraum)
                .build().getAsString(callback);
    }

    @Override
    public void prefetchStiervorschlaege(Long tsuid) {
        prepareGet(buildUrl("ebb/{tsuid}/stiervorschlag")).addPathParameter("tsuid", String.valueOf(tsuid)).build().prefetch();
    }

    @Override
    public void getStiervorschlaege(Long tsuid, RestCallback<List<StierVorschlag>> callback) {
        // Same URL as prefetchStiervorschlaege for the same tsuid, so a prefetched reply may be
        // reused.
        prepareGet(buildUrl("ebb/{tsuid}/stiervorschlag")).addPathParameter("tsuid", String.valueOf(tsuid)).build()
                .getAsObjectList(StierVorschlag.class, callback);
    }

    @Override
    public void prefetchAbgangsursachen(TierParcel tier) {
        // Keyed by the animal's lnr, not its tsuid, and tier is dereferenced, so it must not be
        // null; the URL matches getAbgangsursachen for the same tier.
        prepareGet(buildUrl("tier/{lnr}/abgangsursachen")).addPathParameter("lnr", tier.getLnr()).build().prefetch();
    }

    @Override
    public void getAbgangsursachen(TierParcel tier, RestCallback<List<String>> callback) {
        prepareGet(buildUrl("tier/{lnr}/abgangsursachen")).addPathParameter("lnr", tier.getLnr()).build().getAsObjectList(String.class, callback);
    }

    @Override
    public void saveTermin(Termin termin, RestCallback callback) {
        preparePost(buildUrl("termin")).addApplicationJsonBody(termin).build().getAsString(callback);
    }

    @Override
    public void deleteTermin(Termin termin, RestCallback callback) {
        // A DELETE on the same "termin" path saveTermin POSTs to; only the HTTP method tells the
        // two apart, and the appointment to remove is the JSON body.
        prepareDelete(buildUrl("termin"))
                .addApplicationJsonBody(termin).build().getAsString(callback);
    }

    @Override
    public void getTermin(String id, RestCallback<Termin> callback) {
        // id fills the path segment as given, without conversion.
        prepareGet(buildUrl("termin/{id}")).addPathParameter("id", id).build()
                .getAsObject(Termin.class, callback);
    }

    @Override
    public void getProbemelkungen(boolean noCache, RestCallback<List<Probemelkung>> callback) {
        ANRequest.GetRequestBuilder get = prepareGet(buildUrl("betrieb/probemelkungen/uebersicht"));
        if (noCache) get.doNotCacheResponse();
        get.build().getAsObjectList(Probemelkung.class, callback);
    }

    @Override
    public void getProbemelkungen(boolean noCache, int count, RestCallback<List<Probemelkung>> callback) {
        ANRequest.GetRequestBuilder get = prepareGet(buildUrl("betrieb/probemelkungen/uebersicht"));
        // Same endpoint as the overload without count, plus anzahl; count is sent as decimal text,
        // e.g. 5 gives anzahl=5, with no check for zero or negative values.
        get.addQueryParameter("anzahl", String.valueOf(count));
        if (noCache) get.doNotCacheResponse();
        get.build().getAsObjectList(Probemelkung.class, callback);
    }

    @Override
    public void getProbemelkungTiere(String date, boolean noCache, RestCallback<List<ProbemelkungTier>> callback) {
        // date arrives already as text and is sent unchanged as "probedatum", unlike
        // getTagesbeobachtungen, which formats a Date itself.
        ANRequest.GetRequestBuilder get =
                prepareGet(buildUrl("betrieb/probemelkungen/detail"))
                .addQueryParameter("probedatum", date);
        if (noCache) get.doNotCacheResponse();
        get.build().getAsObjectList(ProbemelkungTier.class, callback);
    }

    @Override
    public void saveGeburtsgewicht(Geburtsgewicht gewicht, RestCallback callback) {
        // Missing birth data is saved through sub-paths of "betrieb/fehlendedaten": weight here
        // and the birth course in saveGeburtsverlauf.
        preparePost(buildUrl("betrieb/fehlendedaten/gewicht"))
                .addApplicationJsonBody(gewicht).build().getAsString(callback);
    }

    @Override
    public void saveGeburtsverlauf(Geburtsverlauf verlauf, RestCallback callback) {
        preparePost(buildUrl("betrieb/fehlendedaten/verlauf"))
                .addApplicationJsonBody(verlauf).build().getAsString(callback);
    }

    @Override
    public void getBesamungsanstalten(RestCallback<List<MitgliedBesamung>> callback) {
        prepareGet(buildUrl("ebb/ba")).build().getAsObjectList(MitgliedBesamung.class, callback);
    }

    @Override
    public void prefetchBesamungsanstalten() {
        // Same URL as getBesamungsanstalten, so a later read may be served from the prefetched
        // reply.
        prepareGet(buildUrl("ebb/ba")).build().prefetch();
    }

    @Override
    public void getStierpool(MitgliedBesamung ba, RestCallback<List<Stier>> callback) {
        // ba is dereferenced twice, so it must not be null; its RDV number goes out as "ba" and
        // its inseminator number as "besnr".
        prepareGet(buildUrl("ebb/ba/stierpool"))
                .addQueryParameter("ba", ba.getRdvNummer()).addQueryParameter("besnr", ba.getBesamerNummer())
                .build().getAsObjectList(Stier.class, callback);
    }

    @Override
    public void saveStier(Stier stier, RestCallback callback) {
        // A POST on the "ebb/stier" path that findStiere reads with a GET; the Stier is the body
        // and the reply a raw string.
        preparePost(buildUrl("ebb/stier"))
                .addApplicationJsonBody(stier).build().getAsString(callback);
    }

    /**
     * Posts to the bare "tier" path and passes the reply to the callback as a raw string.
     */
    @Override
    public void setTiername(Long tsuid, String tiername, Integer snr,
            RestCallback callback) {
        // Only tsuid, tiername and snr are sent, wrapped in a new TierUpdate, rather than a full
        // animal object.
        preparePost(buildUrl("tier")).addApplicationJsonBody(new TierUpdate(tsuid, tiername, snr))
                .build().getAsString(callback);
    }
}
