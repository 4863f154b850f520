/*
 * Builds a scrollable table of Probemelkung values, with one column per list element headed by its
 * day-month date, and one row per supplied label-and-extractor pair. Row labels go into the
 * separate rowHeaders layout, column headers into the columnHeaders row, and data rows into
 * dataTable. Clicking a column header or a cell passes that column's Probemelkung to the
 * SelectedListener. The views and the inflater come from PmErgebnisseView_, so populate may only
 * run after inflation, and each call first clears what the previous call added.
 */
package at.plandata.rdv4m_mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import at.privinia.android.commons.extractors.StringValueExtractor;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.Probemelkung;
import at.plandata.rdv4m_mobile.util.extractors.ProbemelkungStringValueExtractors;

import java.util.List;

public class PmErgebnisseView extends NestedScrollView {
  private final static String logTag = PmErgebnisseView.class.getSimpleName();
  LinearLayout rowHeaders;
  TableRow columnHeaders;
  TableLayout dataTable;
  /**
   * Used to create every header and cell; the subclass constructor sets it.
   */
  LayoutInflater inflater;

  private final Context context;

  public PmErgebnisseView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public PmErgebnisseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  private View createCell(Probemelkung pm
      , StringValueExtractor<Probemelkung> valueExtractor
      , SelectedListener selectedListener) {
    // Inflated with a null parent, so layout parameters on the cell layout's root are not applied,
    // and the TableRow supplies default ones when the cell is added.
    TextView cell = (TextView) inflater.inflate(R.layout.widget_pm_ergebnisse_cell, null);
    cell.setText(valueExtractor.extract(pm));
    // The lambda captures pm, so every cell in one column reports the same object regardless of
    // its row.
    cell.setOnClickListener((v) -> notifyCellSelected(selectedListener, pm, v));
    return cell;
  }

  private View createColumnHeader(Probemelkung pm, SelectedListener selectedListener) {
    TextView header = (TextView) inflater.inflate(R.layout.widget_pm_ergebnisse_columnheader, null);
    header.setText(ProbemelkungStringValueExtractors.probedatumDayMonthExtractor().extract(pm));
    header.setOnClickListener(v -> notifyColumnSelected(selectedListener, pm, v));
    return header;
  }

  /**
   * Added first to rowHeaders as the label for the row of date column headers. Its text is fixed
   * rather than taken from a resource.
   */
  private View createDateHeader() {
    TextView header = (TextView) inflater.inflate(R.layout.widget_pm_ergebnisse_columnheader, null);
    header.setText("PM-Datum");
    return header;
  }

  private View createRowHeader(String text) {
    TextView header = (TextView) inflater.inflate(R.layout.widget_pm_ergebnisse_rowheader, null);
    header.setText(text);
    return header;
  }

  private static void notifyCellSelected(SelectedListener selectedListener, Probemelkung pm, View view) {
    selectedListener.onSelected(pm);
  }

  private static void notifyColumnSelected(SelectedListener selectedListener, Probemelkung pm, View view) {
    selectedListener.onSelected(pm);
  }

  /**
   * Removes the header views and the data rows of dataTable, keeping the column header row.
   */
  private void clearTable() {
    columnHeaders.removeAllViews();
    rowHeaders.removeAllViews();
    // Iterates backwards so that removing a child does not shift the indices still to be visited.
    for (int i = dataTable.getChildCount() - 1; i >= 0; i--) {
      if (dataTable.getChildAt(i) != columnHeaders) {
        dataTable.removeViewAt(i);
      }
    }
  }

  public void populate(
      List<Probemelkung> probemelkungen
      , SelectedListener selectedListener
      , Pair<String, StringValueExtractor<Probemelkung>>... rows) {

    clearTable();
    // Example: five samples and four rows log "cells: 20". A null list throws NullPointerException
    // here, before any view is added.
    Log.d(logTag, "cells: " + probemelkungen.size() * rows.length);

    // first build all headers
    rowHeaders.addView(createDateHeader());
    for (Probemelkung pm : probemelkungen) {
      columnHeaders.addView(createColumnHeader(pm, selectedListener));
    }

    // Each pair's first element is the row label and its second extracts the cell text. Rows
    // appear in the order the pairs are passed.
    for (int rowNo = 0; rowNo < rows.length; rowNo++) {
      Pair<String, StringValueExtractor<Probemelkung>> vals = rows[rowNo];
      rowHeaders.addView(createRowHeader(vals.first));

      TableRow row = new TableRow(context);
      // Example: rows 0 and 2 get the modul_betrieb_table_row color and rows 1 and 3 white, giving
      // alternating stripes that start with the colored one.
      if (rowNo % 2 == 0) {
        row.setBackgroundColor(ContextCompat.getColor(context, R.color.modul_betrieb_table_row));
      } else {
        row.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
      }

      // Cells are added in list order, the same order used for the column headers, which keeps
      // each value under its own date.
      for (Probemelkung pm : probemelkungen) {
        row.addView(createCell(pm, vals.second, selectedListener));
      }
      dataTable.addView(row);
    }
  }

  /**
   * Receives the Probemelkung of the clicked column header or cell.
   */
  public interface SelectedListener {
    void onSelected(Probemelkung pm);
  }
}
