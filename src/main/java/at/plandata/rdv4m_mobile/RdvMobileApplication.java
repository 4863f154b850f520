/*
 * Holds the session state that activities share (selected Betrieb, API token, permission list,
 * read-only and deep-link flags) and sets up app-wide libraries at startup. onCreate configures
 * crash reporting, oversize-bundle reporting, date pickers, icon fonts, networking and the
 * database, in that order. reporting and restClient are not assigned in this class, so a subclass
 * must set them before onCreate and onTerminate run. initNetworking builds one OkHttp client that
 * logs failed responses and hands it, together with a Jackson mapper, to AndroidNetworking.
 */
package at.plandata.rdv4m_mobile;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import at.privinia.android.commons.util.StringUtils;
import at.privinia.android.datetimepicker.DateTimePickers;
import at.privinia.android.reporting.library.Reporting;
import at.plandata.rdv4m_mobile.communication.RestClient;
import at.plandata.rdv4m_mobile.domain.Berechtigung;
import at.plandata.rdv4m_mobile.domain.Betrieb;
import at.plandata.rdv4m_mobile.util.Logger;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.icons.RdvIconModule;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.utils.Utils;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.gu.toolargetool.TooLargeTool;
import com.jacksonandroidnetworking.JacksonParserFactory;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.pnuema.android.savestateobserver.OversizeBundleRegistrar;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressLint({"Registered"})
public class RdvMobileApplication extends MultiDexApplication {

    // These instances are shared: SimpleDateFormat keeps mutable parse state, so two threads must
    // not use one at the same time. This one gives a two-digit day and month and a four-digit
    // year, separated by dots.
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN);
    // The same date, prefixed by the full German weekday name; it matches the pattern handed to
    // DateTimePickers.
    public static final SimpleDateFormat dateFormatLong = new SimpleDateFormat("EEEE, dd.MM.yyyy", Locale.GERMAN);
    // Year-month-day; the Jackson mapper uses the same pattern through its own instance.
    public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.GERMAN);
    private static final String logTag = RdvMobileApplication.class.getSimpleName();
    protected RestClient restClient;
    Reporting reporting;
    private OkHttpClient httpClient;
    private Betrieb selectedBetrieb;
    // Null or empty means every lookup finds nothing, so hasPermission is false for every pair.
    private List<Berechtigung> permissions;
    private boolean readOnly;
    private boolean fromDeepLink;
    private String apiToken;

    // Narrows the list to the topic first, then returns the first entry whose right matches;
    // returns null when none does, including when no permissions are set.
    @Nullable
    public Berechtigung findPermission(String thema, String recht) {

        final List<Berechtigung> berechtigungen = findPermissionsForTopic(thema);
        for (Berechtigung b : berechtigungen) {

            if (StringUtils.equals(b.getRecht(), recht))
                return b;
        }

        return null;
    }

    // Always returns a new list, never null, and it is empty when permissions are unset, so
    // callers may modify it freely.
    @NonNull
    public List<Berechtigung> findPermissionsForTopic(String thema) {

        final List<Berechtigung> result = new ArrayList<>();

        if (permissions == null || permissions.isEmpty())
            return result;

        for (Berechtigung b : permissions) {

            if (StringUtils.equals(b.getThema(), thema))
                result.add(b);
        }

        return result;
    }

    public String getApiToken() {
        return apiToken;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public Betrieb getSelectedBetrieb() {
        return selectedBetrieb;
    }

    public boolean hasPermission(String thema, String recht) {

        return findPermission(thema, recht) != null;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    // The list is kept by reference, so later changes the caller makes to it show up in lookups.
    public void setPermissions(List<Berechtigung> permissions) {
        this.permissions = permissions;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public void setFromDeepLink(boolean fromDeepLink) {
        this.fromDeepLink = fromDeepLink;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public void onCreate() {

        Logger.silentFormatted(logTag, ">>> onCreate");

        super.onCreate();

        // reporting must already be non-null here.
        reporting.getCrashlyticsHolder().setCustomKey("git", TextUtils.getVersionInfo());

        // nur in der "dev"-Variante zu große Bundles protokollieren
        if (StringUtils.equals("by", "dev"))
            TooLargeTool.startLogging(this);

        // Every oversize notice goes to crash reporting as a "toolarge" event.
        OversizeBundleRegistrar.INSTANCE.registerListener(this::reportOversize);

        DateTimePickers.initialize(this,
                "EEEE, dd.MM.yyyy",
                "EEEE, dd.MM.yyyy HH:mm");

        Iconify.with(new FontAwesomeModule())
                .with(new RdvIconModule());

        // Package-private and overridable; if an override runs it on another thread, the HTTP
        // client may not exist yet when FlowManager.init runs.
        initNetworking();

        FlowManager.init(this);
    }

    // Returns Unit because the listener is a Kotlin function type, so the method reference must
    // produce a value.
    private Unit reportOversize(String message) {
        reporting.getCrashlyticsHolder().logEvent("toolarge", message);
        return Unit.INSTANCE;
    }

    @Override
    public void onTerminate() {
        Logger.silentFormatted(logTag, ">>> onTerminate");

        restClient.cancelAllRequests();
        super.onTerminate();
    }

    public void setSelectedBetrieb(Betrieb selectedBetrieb) {
        this.selectedBetrieb = selectedBetrieb;

        // Clearing the Betrieb leaves a "session" breadcrumb, so crash reports show when the
        // session was dropped.
        if (selectedBetrieb == null)
            reporting.getCrashlyticsHolder().logEvent("session", "RdvMobileApplication.setSelectedBetrieb(null)");
    }

    void initNetworking() {

        // 10 * 1024 * 1024 = 10,485,760 bytes of response cache in the "cache_an" directory;
        // connect, read and write each time out after 60 seconds, and every response passes
        // through logFailedResponse.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .cache(Utils.getCache(this, 10 * 1024 * 1024, "cache_an"))
                .addInterceptor(this::logFailedResponse)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        // getHttpClient returns null until this line has run.
        httpClient = client;
        AndroidNetworking.initialize(this, client);

        // With these auto-detect features off, fields, getters, is-getters and creators take part
        // only when annotated, while setters are still auto-detected. Empty beans serialize
        // without error, unknown JSON properties are skipped, and dates use year-month-day.
        ObjectMapper om = new ObjectMapper()
                .disable(MapperFeature.AUTO_DETECT_CREATORS, MapperFeature.AUTO_DETECT_FIELDS, MapperFeature.AUTO_DETECT_GETTERS,
                        MapperFeature.AUTO_DETECT_IS_GETTERS)
                .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
                .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                .setDateFormat(new SimpleDateFormat("yyyy-MM-dd", Locale.GERMAN));

        AndroidNetworking.setParserFactory(new JacksonParserFactory(om));
    }

    // Passes every response through unchanged and logs only codes outside 200-299. For example, a
    // 404 on a GET becomes "GET <path> -> 404"; the encoded path leaves out the query string.
    private Response logFailedResponse(Interceptor.Chain chain) throws IOException {

        final Request request = chain.request();
        // An IOException from proceed propagates, so a failure that produces no response at all is
        // not logged here.
        final Response r = chain.proceed(request);

        if (!r.isSuccessful()) {

            final String message = String.format(Locale.getDefault(),
                    "%s %s -> %d", request.method(), request.url().encodedPath(), r.code());
            Logger.errorFormatted(logTag, message);
            reporting.getCrashlyticsHolder().logEvent("http err", message);
        }

        return r;
    }

    public boolean isFromDeepLink() {
        return fromDeepLink;
    }
}
