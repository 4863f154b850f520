/*
 * Maps ImageEntity objects to rows of the image table for DBFlow: it supplies the create, insert,
 * update and delete SQL, binds model fields to statement parameters in column order, and rebuilds
 * a model from a cursor row. Dates pass through the DateConverter taken from the database holder
 * and are stored as INTEGER. The link to the metadata record is stored as metaEntity_id. Saving
 * saves the linked ImageMetaEntity first, and loading fetches it with a second query.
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

public final class ImageEntity_Table extends ModelAdapter<ImageEntity> {
    /**
     * Primary Key
     */
    public static final Property<String> filenameProperty = new Property<>(ImageEntity.class, "filename");

    /**
     * Looks up the registered adapter for the model class when the converter is needed and reuses
     * its converter, so conditions on this column convert Date values the same way row binding
     * does.
     */
    public static final TypeConvertedProperty<Long, Date> dateTakenProperty = new TypeConvertedProperty<Long, Date>(
            ImageEntity.class, "dateTaken", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    ImageEntity_Table adapter = (ImageEntity_Table)
                            FlowManager.getModelAdapter(modelClass);
                    return adapter.dateConverter;
                }
            });

    public static final Property<String> descriptionProperty = new Property<>(ImageEntity.class, "description");

    public static final Property<Integer> metaEntityIdProperty = new Property<>(ImageEntity.class, "metaEntity_id");

    /**
     * Same order as the columns of the insert and update statements.
     */
    public static final IProperty[] allColumns = {filenameProperty, dateTakenProperty, descriptionProperty, metaEntityIdProperty};

    private final DateConverter dateConverter;

    public ImageEntity_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Every bind and load of dateTaken goes through this converter.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<ImageEntity> getModelClass() {
        return ImageEntity.class;
    }

    @Override
    public final String getTableName() {
        return "`image`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // bindToInsertValues fills the four placeholders at positions start+1 to start+4.
        return "INSERT INTO `image`(`filename`,`dateTaken`,`description`,`metaEntity_id`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Filename is the primary key, so two entities with equal filenames share one row. The
        // foreign key to the meta table's id takes no action on update or delete.
        return "CREATE TABLE IF NOT EXISTS `image`(`filename` TEXT, `dateTaken` INTEGER, `description` TEXT, `metaEntity_id` INTEGER, PRIMARY KEY(" +
                "`filename`), FOREIGN KEY(`metaEntity_id`) REFERENCES " + FlowManager.getTableName(ImageMetaEntity.class) + "(`id`) ON UPDATE NO ACTION ON " +
                "DELETE NO " +
                "ACTION) ;";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The fifth placeholder is the key in the WHERE clause.
        return "UPDATE `image` SET `filename`=?,`dateTaken`=?,`description`=?,`metaEntity_id`=? WHERE `filename`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `image` WHERE `filename`=?";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, ImageEntity model) {
        sqLiteStatement.bindStringOrNull(1, model.filename);
    }

    @Override
    public final boolean exists(ImageEntity model, DatabaseWrapper wrapper) {
        // True when a row with this filename exists; DBFlow's save uses it to choose between
        // update and insert.
        return SQLite.selectCountOf().from(ImageEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ImageEntity model) {
        model.filename = cursor.getStringOrDefault("filename");

        int index_dateTaken = cursor.getColumnIndex("dateTaken");
        // An index of -1 means the column is missing from the row's projection. That case and SQL
        // NULL both pass null to the converter.
        if (index_dateTaken != -1 && !cursor.isNull(index_dateTaken)) {
            model.dateTaken =
                    dateConverter.getModelValue(cursor.getLong(index_dateTaken));
        } else {
            model.dateTaken =
                    dateConverter.getModelValue(null);
        }

        model.description = cursor.getStringOrDefault("description");

        int index_metaEntity_id = cursor.getColumnIndex("metaEntity_id");
        if (index_metaEntity_id != -1 && !cursor.isNull(index_metaEntity_id)) {
            // Runs one extra select per loaded image; if no meta row has the stored id,
            // querySingle yields null.
            model.metaEntity = SQLite.select().from(ImageMetaEntity.class).where()
                    .and(ImageMetaEntity_Table.idProperty.eq(cursor.getInt(index_metaEntity_id))).querySingle();
        } else {
            model.metaEntity = null;
        }
    }

    @Override
    public final void bindToInsertValues(DatabaseStatement databaseStatement, ImageEntity model, int start) {
        // Indices are offset by start, so with start 0 filename binds to parameter 1 and
        // metaEntity_id to 4. A null date binds SQL NULL without calling the converter.
        databaseStatement.bindStringOrNull(1 + start, model.filename);
        databaseStatement.bindNumberOrNull(2 + start, model.dateTaken != null ? dateConverter.getDBValue(model.dateTaken) : null);
        databaseStatement.bindStringOrNull(3 + start, model.description);
        if (model.metaEntity != null) {
            // Only the linked entity's id is stored; its own row is written by saveForeignKeys.
            databaseStatement.bindLong(4 + start, model.metaEntity.id);
        } else {
            databaseStatement.bindNull(4 + start);
        }
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, ImageEntity model) {
        sqLiteStatement.bindStringOrNull(1, model.filename);
        sqLiteStatement.bindNumberOrNull(2, model.dateTaken != null ? dateConverter.getDBValue(model.dateTaken) : null);
        sqLiteStatement.bindStringOrNull(3, model.description);
        if (model.metaEntity != null) {
            sqLiteStatement.bindLong(4, model.metaEntity.id);
        } else {
            sqLiteStatement.bindNull(4);
        }

        // The WHERE key comes from the same filename field, so an update never changes a row's
        // key.
        sqLiteStatement.bindStringOrNull(5, model.filename);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ImageEntity model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(filenameProperty.eq(model.filename));
        return clause;
    }

    @Override
    public final void saveForeignKeys(ImageEntity model, DatabaseWrapper wrapper) {
        // Saving the meta entity, which in turn saves its tier, puts the referenced rows in place
        // for the metaEntity_id this row stores.
        if (model.metaEntity != null) {
            model.metaEntity.save(wrapper);
        }
    }

    @Override
    public final ImageEntity newInstance() {
        return new ImageEntity();
    }
}
