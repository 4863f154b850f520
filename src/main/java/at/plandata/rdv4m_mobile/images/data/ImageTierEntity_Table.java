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

/**
 * DBFlow adapter for the `tier` table. Column order is the same in the bind methods, the SQL
 * strings and allColumnProperties; changing one means changing all of them.
 */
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
            @Override
            public TypeConverter a(
                Class<?> modelClass) {
              // Looks up the adapter registered for the model class to reach its date converter at
              // query time.
              return ((ImageTierEntity_Table) FlowManager.e(modelClass)).dateConverter;
            }
          });

  /**
   * Table nutzart;.
   */
  public static final Property<String> nutzartProperty = new Property<>(ImageTierEntity.class, "nutzart");

  /**
   * The column is named lebensnummer, while the entity field is called lnr.
   */
  public static final IProperty[] allColumnProperties = {
    tsuidProperty, snrProperty, nameProperty, tieridentifikationProperty, rasseProperty, lebensnummerProperty, geschlechtProperty, geburtsdatumProperty, nutzartProperty
  };

  private final DateConverter dateConverter;

  public ImageTierEntity_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<ImageTierEntity> j() {
    return ImageTierEntity.class;
  }

  @Override
  public final String b() {
    return "`tier`";
  }

  /**
   * Binds the nine columns at start+1 to start+9 in the same order as the INSERT statement.
   */
  @Override
  public final void d(DatabaseStatement databaseStatement, ImageTierEntity model, int start) {
    databaseStatement.g(start + 1, model.tsuid);
    databaseStatement.g(start + 2, model.snr);
    databaseStatement.f(start + 3, model.name);
    databaseStatement.f(start + 4, model.tieridentifikation);
    databaseStatement.f(start + 5, model.rasse);
    databaseStatement.f(start + 6, model.lnr);
    databaseStatement.f(start + 7, model.geschlecht);
    Date date = model.geburtsdatum;
    // The date is stored as an INTEGER through the converter; a null date binds SQL NULL.
    databaseStatement.g(start + 8, date != null ? dateConverter.a(date) : null);
    databaseStatement.f(start + 9, model.nutzart);
  }

  /**
   * Binds the SET values to placeholders 1 to 9 and the WHERE tsuid to placeholder 10, matching
   * the UPDATE statement.
   */
  @Override
  public final void c(DatabaseStatement databaseStatement, ImageTierEntity model) {
    databaseStatement.g(1, model.tsuid);
    databaseStatement.g(2, model.snr);
    databaseStatement.f(3, model.name);
    databaseStatement.f(4, model.tieridentifikation);
    databaseStatement.f(5, model.rasse);
    databaseStatement.f(6, model.lnr);
    databaseStatement.f(7, model.geschlecht);
    Date date = model.geburtsdatum;
    databaseStatement.g(8, date != null ? dateConverter.a(date) : null);
    databaseStatement.f(9, model.nutzart);
    databaseStatement.g(10, model.tsuid);
  }

  /**
   * Binds only the primary key, for the DELETE statement.
   */
  @Override
  public final void a(DatabaseStatement databaseStatement, ImageTierEntity model) {
    databaseStatement.g(1, model.tsuid);
  }

  @Override
  public final void q(FlowCursor cursor, ImageTierEntity model) {
    // A null default leaves a missing or NULL tsuid or snr as null rather than 0.
    model.tsuid = cursor.y("tsuid", null);
    model.snr = cursor.v("snr", null);
    model.name = cursor.G("name");
    model.tieridentifikation = cursor.G("tieridentifikation");
    model.rasse = cursor.G("rasse");
    model.lnr = cursor.G("lebensnummer");
    model.geschlecht = cursor.G("geschlecht");
    int index_geburtsdatum = cursor.getColumnIndex("geburtsdatum");
    // An absent or NULL column is passed to the converter as null instead of reading getLong,
    // which would return 0.
    if (index_geburtsdatum != -1 && !cursor.isNull(index_geburtsdatum)) {
      model.geburtsdatum = dateConverter.c(cursor.getLong(index_geburtsdatum));
    } else {
      model.geburtsdatum = dateConverter.c(null);
    }
    model.nutzart = cursor.G("nutzart");
  }

  /**
   * Existence is checked by primary key alone.
   */
  @Override
  public final boolean h(ImageTierEntity model, DatabaseWrapper wrapper) {
    return SQLite.c().c(ImageTierEntity.class).t(l(model)).g(wrapper);
  }

  @Override
  public final OperatorGroup l(ImageTierEntity model) {
    OperatorGroup clause = OperatorGroup.G();
    clause.E(tsuidProperty.a(model.tsuid));
    return clause;
  }

  /**
   * tsuid is the primary key but nullable INTEGER; SQLite allows NULL in a non-rowid
   * composite-free primary key declared this way unless it aliases rowid, which INTEGER PRIMARY
   * KEY in a table constraint does not.
   */
  @Override
  public final String B() {
    String builder = "CREATE TABLE IF NOT EXISTS " + b() + "("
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
  public final String L() {
    String builder = "UPDATE " + b() + " SET "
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
  public final String E() {
    String builder = "DELETE FROM " + b()
            + " WHERE `tsuid`=?";
    return builder;
  }

  @Override
  public final String A() {
    String builder = "INSERT INTO `tier`(`tsuid`,`snr`,`name`,`tieridentifikation`,`rasse`,`lebensnummer`,`geschlecht`,`geburtsdatum`,`nutzart`) VALUES (?,?,?,?,?,?,?,?,?)";
    return builder;
  }



  @Override
  public final ImageTierEntity t() {
    return new ImageTierEntity();
  }
}
