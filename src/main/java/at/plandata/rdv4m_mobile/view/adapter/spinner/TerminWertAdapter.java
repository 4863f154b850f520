/*
 * Feeds a spinner from a list of AwTerminWert items and shows each item's Bezeichnung both in the
 * closed spinner and in the drop-down. Callers can also look up a position by code. initInflater
 * starts with an empty list, so the count is zero until setItems swaps in real data and asks the
 * spinner to redraw.
 */
package at.plandata.rdv4m_mobile.view.adapter.spinner;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.domain.AwTerminWert;

import java.util.ArrayList;
import java.util.List;

public class TerminWertAdapter extends AbstractSpinnerAdapter {

  private List<AwTerminWert> items;

  @Override
  void initInflater() {
    super.initInflater();

    items = new ArrayList<>();
  }

  @Override
  protected String getDropDownText(int position) {
    return items.get(position).getBezeichnung();
  }

  @Override
  protected String getItemText(int position) {
    return items.get(position).getBezeichnung();
  }

  @Override
  public AwTerminWert getItem(int position) {
    return items.get(position);
  }

  /**
   * Scans the list in order, compares with StringUtils.isEqual, and returns the first matching
   * index, or -1 when nothing matches (for example, on an empty list).
   */
  public int indexOfCode(String code) {
    for (int i = 0; i < items.size(); i++) {
      if (StringUtils.isEqual(code, items.get(i).getCode())) {
        return i;
      }
    }

    return -1;
  }

  public void setItems(List<AwTerminWert> items) {
    // Keeps the caller's list object itself rather than a copy, so later changes to that list show
    // up on the next redraw.
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids change whenever setItems reorders the data.
    return position;
  }
}
