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
     * Dates are stored as INTEGER through the database's Date converter.
     */
    public static final TypeConvertedProperty<Long, Date> dateTakenProperty = new TypeConvertedProperty<Long, Date>(
            ImageEntity.class, "dateTaken", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter a(Class<?> modelClass) {
                    ImageEntity_Table adapter = (ImageEntity_Table)
                            FlowManager.e(modelClass);
                    return adapter.dateConverter;
                }
            });

    public static final Property<String> descriptionProperty = new Property<>(ImageEntity.class, "description");

    public static final Property<Integer> metaEntityIdProperty = new Property<>(ImageEntity.class, "metaEntity_id");

    public static final IProperty[] allColumns = {filenameProperty, dateTakenProperty, descriptionProperty, metaEntityIdProperty};

    private final DateConverter dateConverter;

    public ImageEntity_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<ImageEntity> j() {
        return ImageEntity.class;
    }

    @Override
    public final String b() {
        return "`image`";
    }

    @Override
    public final String A() {
        return "INSERT INTO `image`(`filename`,`dateTaken`,`description`,`metaEntity_id`) VALUES (?,?,?,?)";
    }

    @Override
    public final String B() {
        // The foreign key uses NO ACTION, so deleting an image_meta row does not touch images
        // pointing to it.
        return "CREATE TABLE IF NOT EXISTS `image`(`filename` TEXT, `dateTaken` INTEGER, `description` TEXT, `metaEntity_id` INTEGER, PRIMARY KEY(" +
                "`filename`), FOREIGN KEY(`metaEntity_id`) REFERENCES " + FlowManager.k(ImageMetaEntity.class) + "(`id`) ON UPDATE NO ACTION ON " +
                "DELETE NO " +
                "ACTION) ;";
    }

    @Override
    public final String L() {
        // The primary key appears both in SET and in WHERE, so statements bind five values, the
        // filename twice.
        return "UPDATE `image` SET `filename`=?,`dateTaken`=?,`description`=?,`metaEntity_id`=? WHERE `filename`=?";
    }

    @Override
    public final String E() {
        return "DELETE FROM `image` WHERE `filename`=?";
    }

    @Override
    public final void a(DatabaseStatement sqLiteStatement, ImageEntity model) {
        sqLiteStatement.f(1, model.filename);
    }

    @Override
    public final boolean h(ImageEntity model, DatabaseWrapper wrapper) {
        return SQLite.c().c(ImageEntity.class).t(l(model)).g(wrapper);
    }

    @Override
    public final void q(FlowCursor cursor, ImageEntity model) {
        model.filename = cursor.G("filename");

        int index_dateTaken = cursor.getColumnIndex("dateTaken");
        // A missing or NULL column is passed to the converter as null rather than skipped.
        if (index_dateTaken != -1 && !cursor.isNull(index_dateTaken)) {
            model.dateTaken =
                    dateConverter.c(cursor.getLong(index_dateTaken));
        } else {
            model.dateTaken =
                    dateConverter.c(null);
        }

        model.description = cursor.G("description");

        int index_metaEntity_id = cursor.getColumnIndex("metaEntity_id");
        if (index_metaEntity_id != -1 && !cursor.isNull(index_metaEntity_id)) {
            // Each image row with a metaEntity_id runs one extra query to load its meta entity.
            model.metaEntity = SQLite.a().c(ImageMetaEntity.class).t()
                    .p(ImageMetaEntity_Table.idProperty.a(cursor.getInt(index_metaEntity_id))).o();
        } else {
            // A dangling id that matches no meta row also yields null from the query above.
            model.metaEntity = null;
        }
    }

    @Override
    public final void d(DatabaseStatement databaseStatement, ImageEntity model, int start) {
        databaseStatement.f(1 + start, model.filename);
        databaseStatement.g(2 + start, model.dateTaken != null ? dateConverter.a(model.dateTaken) : null);
        databaseStatement.f(3 + start, model.description);
        // A null meta entity is bound as SQL NULL.
        if (model.metaEntity != null) {
            databaseStatement.d(4 + start, model.metaEntity.id);
        } else {
            databaseStatement.h(4 + start);
        }
    }

    @Override
    public final void c(DatabaseStatement sqLiteStatement, ImageEntity model) {
        sqLiteStatement.f(1, model.filename);
        sqLiteStatement.g(2, model.dateTaken != null ? dateConverter.a(model.dateTaken) : null);
        sqLiteStatement.f(3, model.description);
        if (model.metaEntity != null) {
            sqLiteStatement.d(4, model.metaEntity.id);
        } else {
            sqLiteStatement.h(4);
        }

        // The fifth parameter is the WHERE filename of the UPDATE statement.
        sqLiteStatement.f(5, model.filename);
    }

    @Override
    public final OperatorGroup l(ImageEntity model) {
        OperatorGroup clause = OperatorGroup.G();
        clause.E(filenameProperty.a(model.filename));
        return clause;
    }

    @Override
    public final void Q(ImageEntity model, DatabaseWrapper wrapper) {
        // Saving an image first saves its meta entity so the foreign key id exists in image_meta.
        if (model.metaEntity != null) {
            model.metaEntity.save(wrapper);
        }
    }

    @Override
    public final ImageEntity t() {
        return new ImageEntity();
    }
}
