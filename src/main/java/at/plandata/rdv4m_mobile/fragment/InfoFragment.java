/*
 * Builds the app information screen as an expandable list with an about entry, an imprint entry
 * and a section for third-party libraries read from a raw resource. setupContent calls
 * setupRecycler, which creates the adapter from the items returned by buildItems. The library
 * entry is not in that returned list; addLibraries hands it to the adapter. aboutText,
 * impressumText, contentCredit and designCredit are read inside buildItems, so they must be set
 * before setupContent runs.
 */
package at.plandata.rdv4m_mobile.fragment;

import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.commons.util.LibraryUtils;
import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.InfoAdapter;

import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import lombok.val;

public class InfoFragment extends BaseFragment {

    private InfoAdapter adapter;
    RecyclerView recyclerView;
    CharSequence aboutText;
    String impressumText;
    CharSequence contentCredit;
    CharSequence designCredit;

    @Override
    protected int getTintModule() {
        return 0;
    }

    void setupContent() {
        setupRecycler();
    }

    private void setupRecycler() {
        adapter = new InfoAdapter(buildItems(), this);
        // Expanding one entry collapses any other open entry and scrolls the expanded one into
        // view.
        adapter.setAutoCollapseOnExpand(true).setAutoScrollOnExpand(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FlexibleItemDecoration(activity));
    }

    private List<InfoAdapter.InfoItem> buildItems() {
        val items = new ArrayList<InfoAdapter.InfoItem>();

        val about = new InfoAdapter.InfoItem(R.mipmap.ic_launcher_foreground, getString(R.string.app_name), "Version 2310.0.6 release\n" + TextUtils.getVersionInfo(), null);

        about.addSubItem(new InfoAdapter.InfoSubItem("Über " + getString(R.string.app_name), aboutText));
        // The rating text is a formatted string resource that takes the app's package id as its
        // argument.
        about.addSubItem(new InfoAdapter.InfoSubItem(null, getString(R.string.info_app_rate, "at.plandata.rdv4m.mobile.by")));

        items.add(about);
        val impressum = new InfoAdapter.InfoItem(R.drawable.lkv, "Impressum", impressumText, null);

        impressum.addSubItem(new InfoAdapter.InfoSubItem("Für den Inhalt:", contentCredit));

        // The design credit sub-item is left out when its text is empty.
        if (StringUtils.isNotEmpty(designCredit)) {
            impressum.addSubItem(new InfoAdapter.InfoSubItem("Für die Gestaltung:", designCredit));
        }

        items.add(impressum);

        addLibrarySection(new InfoAdapter.InfoItem(R.drawable.ic_libs, "Softwarebibliotheken", "Verwendete Softwarebibliotheken und deren Metadaten", null));

        return items;
    }

    void addLibrarySection(InfoAdapter.InfoItem item) {
        addLibraries(LibraryUtils.getLibraries(activity, R.raw.libs), item);
    }

    /**
     * Each library becomes one sub-item with an HTML body. Author and license lines each end in
     * <br>, and a globe icon token comes before the website links, which appear only if at least
     * one website exists. For example, a library with only a license yields "Lizenz: X<br>".
     */
    void addLibraries(List<LibraryUtils.Library> libs, InfoAdapter.InfoItem item) {
        for (LibraryUtils.Library library : libs) {
            val desc = new StringBuilder();

            if (StringUtils.hasText(library.getAuthor())) {
                desc.append("Autor: ").append(library.getAuthor()).append("<br>");
            }

            if (StringUtils.hasText(library.getLicense())) {
                desc.append("Lizenz: ").append(library.getLicense()).append("<br>");
            }

            if (StringUtils.hasText(library.getLibraryWebsite()) || StringUtils.hasText(library.getAuthorWebsite())) {
                desc.append("{fa-globe baseline}\t");

                if (StringUtils.hasText(library.getLibraryWebsite())) {
                    desc.append("<a href=\"").append(library.getLibraryWebsite()).append("\">Software</a>").append("\t\t");
                }

                if (StringUtils.hasText(library.getAuthorWebsite())) {
                    desc.append("<a href=\"").append(library.getAuthorWebsite()).append("\">Entwickler</a>");
                }

            }

            // The title is the name, a space and the version; a null version gives a trailing
            // space instead of the word null.
            item.addSubItem(new InfoAdapter.InfoSubItem(library.getName() + " " + StringUtils.nullToEmpty(library.getVersion()), desc.toString()));
        }

        adapter.addItem(item);
    }
}
