/*
 * Holds list settings: eleven optional filter value pairs and an ordered list of Column entries,
 * each with an id, a display title and a selected flag. initColumns replaces the list with fifteen
 * default columns whose titles come from string resources, getVisibleColumns narrows it to the
 * selected entries in list order, and isFilterSet reports whether any filter pair is present. All
 * state is plain mutable fields with no synchronization, and getColumns hands out the stored list
 * itself, so changes made through it change these settings.
 */
package at.plandata.rdv4m_mobile.domain;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import at.plandata.rdv4m.mobile.by.R;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Einstellungen, Sortierung, Filter etc für Prüfmelkung
 */
public class PmSettings {

  /**
   * Datenklasse, die die Properties der Spalte beinhaltet
   */
  public static class Column implements Serializable {
    /**
     * Sole basis of equals and hashCode, so it identifies a column regardless of title or
     * selection; it is expected to hold one of the ColumnName constants.
     */
    private String id;
    private String title;
    /**
     * Decides whether getVisibleColumns includes this column; it can be toggled after construction
     * through setSelected.
     */
    private boolean selected;

    /**
     * Siehe {@link #Column(String, String, boolean)}, default = selected false
     */
    public Column(@NonNull String id,
                  String title) {
      // Delegates with selected set to false, so a column built this way stays hidden until
      // setSelected(true) is called.
      this(id, title, false);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      // Only the id is compared: a Column("knr", "A", true) equals a Column("knr", "B", false), so
      // contains, indexOf or remove on a column list find an entry by id alone.
      if (obj instanceof Column) {
        return ((Column) obj).id.equals(id);
      } else {
        return false;
      }
    }

    public String getId() {
      return id;
    }

    public String getTitle() {
      return title;
    }

    @Override
    public int hashCode() {
      // Kept consistent with equals by hashing only the id, so columns with the same id land in
      // the same hash bucket.
      return id.hashCode();
    }

    public boolean isSelected() {
      return selected;
    }

    /**
     * @param selected Soll Spalte ausgewählt sein? (Default false)
     */
    public Column(@NonNull String id,
                  String title,
                  boolean selected) {
      this.id = id;
      this.title = title;
      this.selected = selected;
    }

    public void setSelected(boolean selected) {
      this.selected = selected;
    }
  }

  /**
   * Konstanten mit den gültigen Namen für Spalten in den PM-Settings.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ColumnName {
    /**
     * Compile-time string constants used as Column ids; the annotation itself is discarded after
     * compilation (SOURCE retention), and the constants serve as the column keys.
     */
    String KNR = "knr";
    String NAME = "name";
    String OHRMARKE = "ohrmarke";
    String LAKTATION = "laktation";
    String LAKTTAGE = "lakttage";
    String MILCH_KG = "milchKg";
    String FETT_PROZENT = "fettProzent";
    String EIWEISS_PROZENT = "eiweissProzent";
    String ZELLZAHL = "zellzahl";
    String LAKTOSE = "laktose";
    String FEQ = "feq";
    String HARNSTOFF = "harnstoff";
    String TIERIDENTIFIKATION = "tieridentifikation";
    String KETOMIR_KLASSE = "ketomir_klasse";
    String NEFA_KLASSE = "nefa_klasse";
  }

  /**
   * Each filter pair is null while that filter is not set; isFilterSet treats any non-null pair as
   * an active filter, even one whose elements are null.
   */
  private Pair<Integer, Integer> filterLaktation;
  private Pair<Integer, Integer> filterLaktTag;
  private Pair<Float, Float> filterMilchKg;
  private Pair<Float, Float> filterFettProzent;
  private Pair<Float, Float> filterEiweissProzent;
  private Pair<Integer, Integer> filterZellzahl;
  private Pair<Float, Float> filterLaktose;
  private Pair<Float, Float> filterFeq;
  private Pair<Float, Float> filterHarnstoff;
  private Pair<Integer, Integer> filterNefa;
  private Pair<Integer, Integer> filterKetoseklasse;
  /**
   * Order of this list is the order getVisibleColumns returns; it starts empty until initColumns
   * or setColumns fills it.
   */
  private List<Column> columns;

  /**
   * Konstruktor
   */
  public PmSettings() {
    this.filterLaktation = null;
    this.filterLaktTag = null;
    this.filterMilchKg = null;
    this.filterFettProzent = null;
    this.filterEiweissProzent = null;
    this.filterZellzahl = null;
    this.filterLaktose = null;
    this.filterFeq = null;
    this.filterHarnstoff = null;
    this.filterNefa = null;
    this.filterKetoseklasse = null;
    // An empty list means getVisibleColumns returns nothing until columns are supplied.
    columns = new ArrayList<>();
  }

  /**
   * @return Liste aller zur Verfügung stehenden Spalten
   */
  public List<Column> getColumns() {
    // Returns the stored list, not a copy, so callers that reorder it or toggle a column's
    // selection change these settings directly.
    return columns;
  }

  public Pair<Float, Float> getFilterEiweissProzent() {
    return filterEiweissProzent;
  }

  public Pair<Float, Float> getFilterFeq() {
    return filterFeq;
  }

  public Pair<Float, Float> getFilterFettProzent() {
    return filterFettProzent;
  }

  public Pair<Float, Float> getFilterHarnstoff() {
    return filterHarnstoff;
  }

  public Pair<Integer, Integer> getFilterKetoseklasse() {
    return filterKetoseklasse;
  }

  public Pair<Integer, Integer> getFilterLaktTag() {
    return filterLaktTag;
  }

  public Pair<Integer, Integer> getFilterLaktation() {
    return filterLaktation;
  }

  public Pair<Float, Float> getFilterLaktose() {
    return filterLaktose;
  }

  public Pair<Float, Float> getFilterMilchKg() {
    return filterMilchKg;
  }

  public Pair<Integer, Integer> getFilterNefa() {
    return filterNefa;
  }

  public Pair<Integer, Integer> getFilterZellzahl() {
    return filterZellzahl;
  }

  /**
   * @return Liste aller zur Verfügung stehenden Spalten, die ausgewählt sind
   */
  public List<Column> getVisibleColumns() {
    // Builds a new list each call, keeping the original order and the same Column instances, so
    // toggling a returned column also changes the stored one.
    List<Column> list = new ArrayList<>();
    for (Column column : columns) {
      if (column.isSelected()) {
        list.add(column);
      }
    }
    return list;
  }

  /**
   * Ersetzt die Spaltenliste durch die Standard-Spalten.
   *
   * @param context UI-Context für I18N
   */
  public void initColumns(final Context context) {
    // Replaces any previous list, including earlier selections, with fifteen columns in a fixed
    // order; titles are resolved through the given context at call time, so they follow its
    // current locale.
    columns = new ArrayList<Column>() {{
      // The three-argument constructor marks this column as shown; only KNR, NAME, MILCH_KG,
      // FETT_PROZENT and EIWEISS_PROZENT start selected, the others start hidden.
      add(new Column(PmSettings.ColumnName.KNR, context.getString(R.string.column_pm_knr), true));
      add(new Column(PmSettings.ColumnName.NAME, context.getString(R.string.column_pm_name), true));
      add(new Column(PmSettings.ColumnName.OHRMARKE, context.getString(R.string.column_pm_ohrmarke)));
      add(new Column(PmSettings.ColumnName.LAKTATION, context.getString(R.string.column_pm_laktation)));
      add(new Column(PmSettings.ColumnName.LAKTTAGE, context.getString(R.string.column_pm_lakt_tag)));
      add(new Column(PmSettings.ColumnName.MILCH_KG, context.getString(R.string.column_pm_milchkg), true));
      add(new Column(PmSettings.ColumnName.FETT_PROZENT, context.getString(R.string.column_pm_fettprozent), true));
      add(new Column(PmSettings.ColumnName.EIWEISS_PROZENT, context.getString(R.string.column_pm_eiweissprozent), true));
      add(new Column(PmSettings.ColumnName.ZELLZAHL, context.getString(R.string.column_pm_zellzahl)));
      add(new Column(PmSettings.ColumnName.LAKTOSE, context.getString(R.string.column_pm_laktose)));
      add(new Column(PmSettings.ColumnName.FEQ, context.getString(R.string.column_pm_feq)));
      add(new Column(PmSettings.ColumnName.HARNSTOFF, context.getString(R.string.column_pm_harnstoff)));
      add(new Column(PmSettings.ColumnName.TIERIDENTIFIKATION, context.getString(R.string.column_pm_tieridentifikation)));
      add(new Column(PmSettings.ColumnName.KETOMIR_KLASSE, context.getString(R.string.column_pm_ketomir_klasse)));
      add(new Column(PmSettings.ColumnName.NEFA_KLASSE, context.getString(R.string.column_pm_nefa_klasse)));
    }};
  }

  /**
   * @return Sind Filter gesetzt?
   */
  public boolean isFilterSet() {
    // Checks all eleven filter fields; a single non-null pair, for example only filterZellzahl,
    // makes the result true.
    return filterLaktation != null ||
      filterLaktTag != null ||
      filterMilchKg != null ||
      filterFettProzent != null ||
      filterEiweissProzent != null ||
      filterZellzahl != null ||
      filterLaktose != null ||
      filterFeq != null ||
      filterHarnstoff != null ||
      filterNefa != null ||
      filterKetoseklasse != null;
  }

  /**
   * Setzt die Liste aller zur Verfügung stehenden Spalten
   *
   * @param columns Liste mit allen Spalten
   */
  public void setColumns(List<Column> columns) {
    // Stores the given list as is, replacing the previous one.
    this.columns = columns;
  }

  public void setFilterEiweissProzent(Pair<Float, Float> filterEiweissProzent) {
    this.filterEiweissProzent = filterEiweissProzent;
  }

  public void setFilterFeq(Pair<Float, Float> filterFeq) {
    this.filterFeq = filterFeq;
  }

  public void setFilterFettProzent(Pair<Float, Float> filterFettProzent) {
    this.filterFettProzent = filterFettProzent;
  }

  public void setFilterHarnstoff(Pair<Float, Float> filterHarnstoff) {
    this.filterHarnstoff = filterHarnstoff;
  }

  public void setFilterKetoseklasse(Pair<Integer, Integer> filterKetoseklasse) {
    this.filterKetoseklasse = filterKetoseklasse;
  }

  public void setFilterLaktTag(Pair<Integer, Integer> filterLaktTag) {
    this.filterLaktTag = filterLaktTag;
  }

  public void setFilterLaktation(Pair<Integer, Integer> filterLaktation) {
    this.filterLaktation = filterLaktation;
  }

  public void setFilterLaktose(Pair<Float, Float> filterLaktose) {
    this.filterLaktose = filterLaktose;
  }

  public void setFilterMilchKg(Pair<Float, Float> filterMilchKg) {
    this.filterMilchKg = filterMilchKg;
  }

  public void setFilterNefa(Pair<Integer, Integer> filterNefa) {
    this.filterNefa = filterNefa;
  }

  public void setFilterZellzahl(Pair<Integer, Integer> filterZellzahl) {
    this.filterZellzahl = filterZellzahl;
  }
}
