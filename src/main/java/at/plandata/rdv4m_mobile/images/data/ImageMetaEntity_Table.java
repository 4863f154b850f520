/*
 * Maps ImageMetaEntity objects to the image_meta table for DBFlow: it holds the create, insert,
 * update and delete SQL, binds the six columns in order, and fills a model from a cursor row.
 * Dates pass through the holder's DateConverter and are stored as INTEGER. The tier link is stored
 * as tier_tsuid; saving saves the tier first, and loading fetches it with its own query. In
 * databases from before version 2, the code column is present only once ImageDatabase.MigrationV2
 * has run.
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

public final class ImageMetaEntity_Table extends ModelAdapter<ImageMetaEntity> {
    /**
     * Primary Key
     */
    public static final Property<Integer> idProperty = new Property<>(ImageMetaEntity.class, "id");

    public static final Property<String> typeProperty = new Property<>(ImageMetaEntity.class, "type");

    /**
     * Fetches the converter from the registered adapter when needed, so conditions on date convert
     * values the same way row binding does.
     */
    public static final TypeConvertedProperty<Long, Date> dateProperty = new TypeConvertedProperty<Long, Date>(
            ImageMetaEntity.class, "date", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    ImageMetaEntity_Table adapter = (ImageMetaEntity_Table)
                            FlowManager.getModelAdapter(modelClass);
                    return adapter.dateConverter;
                }
            });

    public static final Property<String> titleProperty = new Property<>(ImageMetaEntity.class, "title");

    public static final Property<String> codeProperty = new Property<>(ImageMetaEntity.class, "code");

    /**
     * Read with getLong and written with bindNumberOrNull below.
     */
    public static final Property<Long> tierTsuidProperty = new Property<>(ImageMetaEntity.class, "tier_tsuid");

    /**
     * Same order as the insert and update columns.
     */
    public static final IProperty[] allColumns = {idProperty, typeProperty, dateProperty, titleProperty, codeProperty, tierTsuidProperty};

    private final DateConverter dateConverter;

    public ImageMetaEntity_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // All binds and loads of date use this converter.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<ImageMetaEntity> getModelClass() {
        return ImageMetaEntity.class;
    }

    @Override
    public final String getTableName() {
        return "`image_meta`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Six placeholders, filled by bindToInsertValues at start+1 to start+6.
        return "INSERT INTO `image_meta`(`id`,`type`,`date`,`title`,`code`,`tier_tsuid`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The id key is always bound from the model rather than assigned by SQLite. An instance
        // made with the empty constructor and never filled has id 0, so all such instances map to
        // one row.
        return "CREATE TABLE IF NOT EXISTS `image_meta`(`id` INTEGER, `type` TEXT, `date` INTEGER, `title` TEXT, `code` TEXT, `tier_tsuid` INTEGER, " +
                "PRIMARY KEY(`id`), FOREIGN KEY(`tier_tsuid`) REFERENCES " + FlowManager.getTableName(ImageTierEntity.class) + "(`tsuid`) ON UPDATE NO " +
                "ACTION ON DELETE NO ACTION) ;";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Placeholder seven is the key in the WHERE clause.
        return "UPDATE `image_meta` SET `id`=?,`type`=?,`date`=?,`title`=?,`code`=?,`tier_tsuid`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `image_meta` WHERE `id`=?";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, ImageMetaEntity model) {
        sqLiteStatement.bindLong(1, model.id);
    }

    @Override
    public final boolean exists(ImageMetaEntity model, DatabaseWrapper wrapper) {
        // True when a row with this id exists; DBFlow's save uses it to choose between update and
        // insert.
        return SQLite.selectCountOf().from(ImageMetaEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ImageMetaEntity model) {
        // A missing or null id column yields the cursor's default int.
        model.id = cursor.getIntOrDefault("id");

        model.type = cursor.getStringOrDefault("type");

        int index_date = cursor.getColumnIndex("date");
        // Index -1 means the column is missing from the row. That case and SQL NULL both pass null
        // to the converter.
        if (index_date != -1 && !cursor.isNull(index_date)) {
            model.date = dateConverter.getModelValue(cursor.getLong(index_date));
        } else {
            model.date = dateConverter.getModelValue(null);
        }

        model.title = cursor.getStringOrDefault("title");

        // Falls back to the cursor's default when the row has no code column.
        model.code = cursor.getStringOrDefault("code");

        int index_tier_tsuid = cursor.getColumnIndex("tier_tsuid");
        if (index_tier_tsuid != -1 && !cursor.isNull(index_tier_tsuid)) {
            // One extra select per loaded record; if no tier row has that tsuid, querySingle
            // yields null.
            model.tier = SQLite.select().from(ImageTierEntity.class).where()
                    .and(ImageTierEntity_Table.tsuidProperty.eq(cursor.getLong(index_tier_tsuid))).querySingle();
        } else {
            model.tier = null;
        }
    }

    @Override
    public final void bindToInsertValues(DatabaseStatement databaseStatement, ImageMetaEntity model, int start) {
        // With start 0, id binds to parameter 1 and tier_tsuid to 6. A null date binds SQL NULL
        // without calling the converter.
        databaseStatement.bindLong(1 + start, model.id);
        databaseStatement.bindStringOrNull(2 + start, model.type);
        databaseStatement.bindNumberOrNull(3 + start, model.date != null ? dateConverter.getDBValue(model.date) : null);
        databaseStatement.bindStringOrNull(4 + start, model.title);
        databaseStatement.bindStringOrNull(5 + start, model.code);
        if (model.tier != null) {
            // Only the tier's tsuid is stored; the tier row is written by saveForeignKeys.
            databaseStatement.bindNumberOrNull(6 + start, model.tier.tsuid);
        } else {
            databaseStatement.bindNull(6 + start);
        }
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, ImageMetaEntity model) {
        sqLiteStatement.bindLong(1, model.id);
        sqLiteStatement.bindStringOrNull(2, model.type);
        sqLiteStatement.bindNumberOrNull(3, model.date != null ? dateConverter.getDBValue(model.date) : null);
        sqLiteStatement.bindStringOrNull(4, model.title);
        sqLiteStatement.bindStringOrNull(5, model.code);
        if (model.tier != null) {
            sqLiteStatement.bindNumberOrNull(6, model.tier.tsuid);
        } else {
            sqLiteStatement.bindNull(6);
        }

        // The WHERE key comes from the same id field, so an update never changes a row's key.
        sqLiteStatement.bindLong(7, model.id);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ImageMetaEntity model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.id));
        return clause;
    }

    @Override
    public final void saveForeignKeys(ImageMetaEntity model, DatabaseWrapper wrapper) {
        // Saves the tier so the tier_tsuid this row stores refers to a stored tier row.
        if (model.tier != null) {
            model.tier.save(wrapper);
        }
    }

    @Override
    public final ImageMetaEntity newInstance() {
        return new ImageMetaEntity();
    }
}
