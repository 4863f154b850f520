/*
 * List of tutorial entries loaded through the REST client and shown in a flexible RecyclerView
 * adapter. loadItems fetches the entries, wraps each one as an adapter item, replaces the data set
 * and reports the count, and on error it falls back to the empty action. A tap on an entry of type
 * "w" opens it in a web view. Otherwise, a URL containing "youtu" opens the YouTube fragment when
 * a video ID can be extracted from it.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.TutorialEintrag;
import at.plandata.rdv4m_mobile.fragment.base.AbstractListFragmentNew;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.TutorialAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TutorialFragment
    extends AbstractListFragmentNew<TutorialAdapter, TutorialAdapter.Item, TutorialEintrag>
    implements FlexibleAdapter.OnItemClickListener {

  private String extractYoutubeId(String url) {
    String pattern = "http(?:s)?://(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w#]+/)+))([^&#?\\n]+)";
    Pattern compiledPattern = Pattern.compile(pattern);
    Matcher matcher = compiledPattern.matcher(url);
    if(matcher.find()){
      return matcher.group(1);
    }
    return null;
  }

  private void openVideo(final TutorialEintrag eintrag) {
    final String videoId = extractYoutubeId(eintrag.getUrl());
    // isEmpty catches both a URL that did not match (null) and an empty ID.
    if (StringUtils.isEmpty(videoId)) {
      snackbarHelper.showLong("Fehler beim Laden der Video-URL");
      return;
    }

    activity.showFragment(FragmentFactory.createYoutube(activity, eintrag, videoId));
  }

  protected List<TutorialAdapter.Item> toItems(List<TutorialEintrag> result) {
    final List<TutorialAdapter.Item> res = new ArrayList<>(result.size());

    for (TutorialEintrag eintrag : result) {
      res.add(new TutorialAdapter.Item(eintrag));
    }

    return res;
  }

  @Override
  protected TutorialAdapter createAdapter() {
    return new TutorialAdapter(new ArrayList<TutorialAdapter.Item>(), this);
  }

  @Override
  protected int getTintModule() {
    // Returns 0 as the tint module for this list.
    return 0;
  }

  @Override
  public boolean onItemClick(View view, int position) {
    final TutorialEintrag eintrag = adapter.getItem(position).getEintrag();

    // The type check comes first, so a "w" entry opens in the web view even if its URL points to
    // YouTube.
    if (eintrag.getType().equalsIgnoreCase("w")) {
      activity.showFragment(FragmentFactory.createWebView(activity, eintrag));
    }
    else if (StringUtils.contains(eintrag.getUrl(), "youtu")) {
      openVideo(eintrag);
    }
    // The click counts as handled in every case, including entries that open nothing.
    return true;
  }

  @Override
  protected void loadItems(boolean overwrite) {
    restClient.getTutorialEintraege(overwrite, new RestCallback<List<TutorialEintrag>>(activity, this, new RestErrorCallback(activity) {
      @Override
      public void onRestError() {
        super.onRestError();
        setupEmptyAction();
      }
    }) {
      @Override
      public void handleResponse(List<TutorialEintrag> response) {
        // The whole data set is replaced with animation, and showResult then receives the number
        // of entries.
        adapter.updateDataSet(toItems(response), true);
        showResult(response.size());
      }
    });
  }

  @Override
  protected RecyclerView.ItemDecoration createItemDecoration() {
    // Adds a 4 offset around items, including the left and right edges of the list.
    return new FlexibleItemDecoration(activity).withLeftEdge(true).withRightEdge(true).withOffset(4);
  }
}
