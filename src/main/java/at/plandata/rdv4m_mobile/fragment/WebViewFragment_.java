/*
 * Wires WebViewFragment like the other fragment subclasses and additionally reads url from the
 * arguments. After onCreate injects fields, onCreateView inflates the web view layout and
 * onViewCreated fires onViewChanged, which binds webView and calls loadPage. The two overrides
 * split threads: fetchDocument runs the parent's download on BackgroundExecutor, and when the
 * parent then calls displayDocument, that call reaches the override here and is posted to the UI
 * thread. Because onViewChanged runs on every view creation, a recreated view fetches the page
 * again.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewFragment_ extends WebViewFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this fragment during onCreate and calls onViewChanged once the content view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public WebViewFragment_() {
        new HashMap();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle bundle) {
        prefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        application = RdvMobileApplication_.getInstance();
        restClient = RestClientImpl_.getInstance_(getActivity());
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
        snackbarHelper = SnackbarHelper_.getInstance(getActivity());
    }

    /**
     * Same as the other subclasses plus url; an absent key leaves url unchanged, which may leave
     * it null for Jsoup.
     */
    private void injectExtras_() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("subtitle")) {
                subtitle = bundle.getString("subtitle");
            }
            if (bundle.containsKey("url")) {
                url = bundle.getString("url");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        if (contentView_ == null) {
            return null;
        } else {
            return contentView_.findViewById(i);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swapping notifiers lets init_ register this fragment on its own notifier; the old one is
        // restored after super.onCreate.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null) {
            // Inflated only when the parent supplies no view.
            contentView_ = layoutinflater.inflate(R.layout.fragment_webview, viewgroup, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // With webView null, a displayDocument arriving after the view is gone only hides
        // progress.
        webView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    void fetchDocument() {
        // Runs the parent's fetch on a background thread with no delay, so the network call never
        // blocks the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // Calling super reaches the parent's body directly; its own call to
                    // displayDocument still dispatches to the override below.
                    WebViewFragment_.super.fetchDocument();
                } catch (Throwable throwable) {
                    // Forwarding to the default handler keeps a failure inside the task from
                    // disappearing silently in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    @Override
    void displayDocument() {
        // Posted with zero delay because progress and the WebView must be touched on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                WebViewFragment_.super.displayDocument();
            }

        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        webView = (WebView) hasviews.internalFindViewById(R.id.webView);
        // Starts loading only after webView is bound, since configureWebView uses it right away.
        loadPage();
    }

    /**
     * Each setter stores one of the three keys that injectExtras_ reads; build creates the
     * subclass so those values are injected.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, WebViewFragment> {

        @Override
        public WebViewFragment build() {
            WebViewFragment webviewfragment = new WebViewFragment_();
            webviewfragment.setArguments(args);
            return webviewfragment;
        }

        public FragmentBuilder_ setSubtitle(String s) {
            args.putString("subtitle", s);
            return this;
        }

        public FragmentBuilder_ setTitle(String s) {
            args.putString("title", s);
            return this;
        }

        public FragmentBuilder_ setUrl(String s) {
            args.putString("url", s);
            return this;
        }

    }

}
