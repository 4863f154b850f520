/*
 * Maps ImageTierEntity to the SQLite table `tier` for DBFlow. Static Property objects name the
 * columns for typed queries, such as ImageRepository's ordering by snr and lebensnummer. The
 * instance methods supply the SQL for create, insert, update and delete, and bind model fields to
 * its ? placeholders by position. loadFromCursor fills a model from a result row by column name.
 * geburtsdatum is the one converted column: a Date in the model, stored as a Long through the
 * DateConverter the adapter holds. The placeholder order in each SQL string must match the
 * positions used by its bind method.
 */
package at.plandata.rdv4m_mobile.images.data;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class ImageTierEntity_Table extends ModelAdapter<ImageTierEntity> {
  /**
   * Table tsuid;.
   */
  public static final Property<Long> tsuidProperty = new Property<>(ImageTierEntity.class, "tsuid");

  /**
   * Table snr;.
   */
  public static final Property<Integer> snrProperty = new Property<>(ImageTierEntity.class, "snr");

  /**
   * Table name;.
   */
  public static final Property<String> nameProperty = new Property<>(ImageTierEntity.class, "name");

  /**
   * Table tieridentifikation;.
   */
  public static final Property<String> tieridentifikationProperty = new Property<>(ImageTierEntity.class, "tieridentifikation");

  /**
   * Table rasse;.
   */
  public static final Property<String> rasseProperty = new Property<>(ImageTierEntity.class, "rasse");

  /**
   * Table lebensnummer;.
   */
  public static final Property<String> lebensnummerProperty = new Property<>(ImageTierEntity.class, "lebensnummer");

  /**
   * Table geschlecht;.
   */
  public static final Property<String> geschlechtProperty = new Property<>(ImageTierEntity.class, "geschlecht");

  /**
   * Table geburtsdatum;.
   */
  public static final TypeConvertedProperty<Long, Date> geburtsdatumProperty =
      new TypeConvertedProperty<>(ImageTierEntity.class, "geburtsdatum",
          true,
          new TypeConvertedProperty.TypeConverterGetter() {
            // Resolves the converter at query time from the registered adapter instance, because
            // the static property cannot reach the instance field dateConverter directly.
            @Override
            public TypeConverter getTypeConverter(
                Class<?> modelClass) {
              return ((ImageTierEntity_Table) FlowManager.getModelAdapter(modelClass)).dateConverter;
            }
          });

  /**
   * Table nutzart;.
   */
  public static final Property<String> nutzartProperty = new Property<>(ImageTierEntity.class, "nutzart");

  /**
   * Listed in the same order as the columns in the creation and insert SQL.
   */
  public static final IProperty[] allColumnProperties = {
    tsuidProperty, snrProperty, nameProperty, tieridentifikationProperty, rasseProperty, lebensnummerProperty, geschlechtProperty, geburtsdatumProperty, nutzartProperty
  };

  /**
   * Taken from the database holder in the constructor, and used by every bind method and by
   * loadFromCursor for geburtsdatum.
   */
  private final DateConverter dateConverter;

  public ImageTierEntity_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<ImageTierEntity> getModelClass() {
    return ImageTierEntity.class;
  }

  @Override
  public final String getTableName() {
    // The backticks quote the name; the table is called tier, not after the entity class.
    return "`tier`";
  }

  @Override
  public final void bindToInsertValues(DatabaseStatement databaseStatement, ImageTierEntity model, int start) {
    // Positions start+1 to start+9 follow the column list of getCompiledStatementQuery, and start
    // lets a caller shift them; with start 0, tsuid binds to the first ?.
    databaseStatement.bindNumberOrNull(start + 1, model.tsuid);
    databaseStatement.bindNumberOrNull(start + 2, model.snr);
    databaseStatement.bindStringOrNull(start + 3, model.name);
    databaseStatement.bindStringOrNull(start + 4, model.tieridentifikation);
    databaseStatement.bindStringOrNull(start + 5, model.rasse);
    // lnr goes into the lebensnummer column.
    databaseStatement.bindStringOrNull(start + 6, model.lnr);
    databaseStatement.bindStringOrNull(start + 7, model.geschlecht);
    Date date = model.geburtsdatum;
    // A null date binds SQL NULL without calling the converter.
    databaseStatement.bindNumberOrNull(start + 8, date != null ? dateConverter.getDBValue(date) : null);
    databaseStatement.bindStringOrNull(start + 9, model.nutzart);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ImageTierEntity model) {
    // Positions 1 to 9 fill the SET list, and position 10 fills the WHERE clause.
    databaseStatement.bindNumberOrNull(1, model.tsuid);
    databaseStatement.bindNumberOrNull(2, model.snr);
    databaseStatement.bindStringOrNull(3, model.name);
    databaseStatement.bindStringOrNull(4, model.tieridentifikation);
    databaseStatement.bindStringOrNull(5, model.rasse);
    databaseStatement.bindStringOrNull(6, model.lnr);
    databaseStatement.bindStringOrNull(7, model.geschlecht);
    Date date = model.geburtsdatum;
    databaseStatement.bindNumberOrNull(8, date != null ? dateConverter.getDBValue(date) : null);
    databaseStatement.bindStringOrNull(9, model.nutzart);
    // The WHERE key is the model's current tsuid, the same value written to the SET list, so the
    // update touches the row that already has that key.
    databaseStatement.bindNumberOrNull(10, model.tsuid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ImageTierEntity model) {
    // Fills the single ? in getDeleteStatementQuery.
    databaseStatement.bindNumberOrNull(1, model.tsuid);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ImageTierEntity model) {
    // The null default keeps a NULL or absent column as null instead of 0.
    model.tsuid = cursor.getLongOrDefault("tsuid", null);
    model.snr = cursor.getIntOrDefault("snr", null);
    model.name = cursor.getStringOrDefault("name");
    model.tieridentifikation = cursor.getStringOrDefault("tieridentifikation");
    model.rasse = cursor.getStringOrDefault("rasse");
    // The column name differs from the field name lnr.
    model.lnr = cursor.getStringOrDefault("lebensnummer");
    model.geschlecht = cursor.getStringOrDefault("geschlecht");
    int index_geburtsdatum = cursor.getColumnIndex("geburtsdatum");
    // -1 means the cursor has no geburtsdatum column; in that case, as with a NULL value, the
    // converter receives null.
    if (index_geburtsdatum != -1 && !cursor.isNull(index_geburtsdatum)) {
      model.geburtsdatum = dateConverter.getModelValue(cursor.getLong(index_geburtsdatum));
    } else {
      model.geburtsdatum = dateConverter.getModelValue(null);
    }
    model.nutzart = cursor.getStringOrDefault("nutzart");
  }

  @Override
  public final boolean exists(ImageTierEntity model, DatabaseWrapper wrapper) {
    // Checks for the row through the tsuid-only clause from getPrimaryConditionClause.
    return SQLite.selectCountOf().from(ImageTierEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ImageTierEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // tsuid alone identifies a row, which matches the PRIMARY KEY in the creation SQL.
    clause.and(tsuidProperty.eq(model.tsuid));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes the statement a no-op once the table exists, so column changes here do
    // not alter an existing table. geburtsdatum is INTEGER because the converter stores a Long.
    String builder = "CREATE TABLE IF NOT EXISTS " + getTableName() + "("
            + "`tsuid` INTEGER, "
            + "`snr` INTEGER, "
            + "`name` TEXT, "
            + "`tieridentifikation` TEXT, "
            + "`rasse` TEXT, "
            + "`lebensnummer` TEXT, "
            + "`geschlecht` TEXT, "
            + "`geburtsdatum` INTEGER, "
            + "`nutzart` TEXT, "
            + "PRIMARY KEY(`tsuid`)" + ") ;";
    return builder;
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Ten placeholders: nine SET values, then the tsuid of the WHERE clause, bound in that order
    // by bindToUpdateStatement.
    String builder = "UPDATE " + getTableName() + " SET "
            + "`tsuid`=?,"
            + "`snr`=?,"
            + "`name`=?,"
            + "`tieridentifikation`=?,"
            + "`rasse`=?,"
            + "`lebensnummer`=?,"
            + "`geschlecht`=?,"
            + "`geburtsdatum`=?,"
            + "`nutzart`=? WHERE `tsuid`=?";
    return builder;
  }

  @Override
  public final String getDeleteStatementQuery() {
    String builder = "DELETE FROM " + getTableName()
            + " WHERE `tsuid`=?";
    return builder;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // bindToInsertValues binds the nine placeholders in this column order.
    String builder = "INSERT INTO `tier`(`tsuid`,`snr`,`name`,`tieridentifikation`,`rasse`,`lebensnummer`,`geschlecht`,`geburtsdatum`,`nutzart`) VALUES (?,?,?,?,?,?,?,?,?)";
    return builder;
  }



  @Override
  public final ImageTierEntity newInstance() {
    // Gives DBFlow an empty model for loadFromCursor to fill.
    return new ImageTierEntity();
  }
}
