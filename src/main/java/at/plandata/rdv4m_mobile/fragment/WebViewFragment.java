/*
 * Downloads an HTML page with Jsoup, trims it and shows the result in a WebView. loadPage shows
 * progress, configures the view and calls fetchDocument, which parses the page, applies
 * page-specific filtering, removes empty divs and hands off to displayDocument, which hides
 * progress and loads the HTML. fetchDocument does network I/O, so WebViewFragment_ runs it on a
 * worker and moves displayDocument back to the UI thread.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.view.View;
import android.webkit.WebView;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebViewFragment extends BaseFragment {
    WebView webView;

    String url;

    private Document document;

    /**
     * Wiki pages are recognised by their generator meta tag and stripped of layout chrome;
     * otherwise a URL containing the help marker goes to handleHelpPage, and any other page stays
     * as parsed.
     */
    private void filterDocument() throws IOException {
        String generator = document.select("meta[name=generator]").attr("content");

        if (generator.contains("DokuWiki")) {
            cleanDokuWikiPage();
        } else if (StringUtils.contains(url, "RDV4MHelp")) {
            handleHelpPage();
        }
    }

    @Override
    protected int getTintModule() {
        return 0;
    }

    void fetchDocument() {
        try {
            document = Jsoup.connect(url).get();

            filterDocument();
        } catch (IOException e) {
            e.printStackTrace();
            // Ohne geladene Seite wird eine leere angezeigt, damit die Fortschrittsanzeige endet.
            document = Document.createShell(url);
        }

        // Applies to fetched and fallback documents alike; hasText ignores images, so a div
        // holding only an image, as in <div><img></div>, is removed too.
        Elements divs = document.select("div");

        for (Element div : divs) {
            if (!div.hasText())
                div.remove();
        }

        displayDocument();
    }

    void displayDocument() {
        activity.hideProgress();

        // The view is null once the fragment's view was destroyed while the page was loading;
        // progress is still hidden first.
        if (webView == null)
            return;

        // Using url as base makes relative links, images and stylesheets resolve against the
        // page's own address.
        webView.loadDataWithBaseURL(url, document.outerHtml(), "text/html", "UTF-8", null);
    }

    private void handleHelpPage() throws IOException {
        // Help pages are shown unchanged
    }

    private void configureWebView() {
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Overview mode together with a wide viewport zooms out so the full page width fits the
        // screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
    }

    /**
     * Clears the background image, removes header, footer, table of contents, page tools and info
     * blocks, and drops the class from .page so its styling no longer applies.
     */
    void cleanDokuWikiPage() {
        document.body().attr("style", "background-image: none");

        document.select("#dokuwiki__header").remove();
        document.select("#dokuwiki__footer").remove();
        document.select("#dw__toc").remove();
        document.select("#dokuwiki__pagetools").remove();
        document.select(".docInfo").remove();
        document.select(".pageId").remove();
        document.select(".ally").remove();
        document.select(".sectionedit1").remove();
        document.select(".page").removeAttr("class");
    }

    void loadPage() {
        activity.showProgress();

        configureWebView();
        fetchDocument();
    }
}
