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

    public static final TypeConvertedProperty<Long, Date> dateProperty = new TypeConvertedProperty<Long, Date>(
            ImageMetaEntity.class, "date", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter a(Class<?> modelClass) {
                    ImageMetaEntity_Table adapter = (ImageMetaEntity_Table)
                            FlowManager.e(modelClass);
                    return adapter.dateConverter;
                }
            });

    public static final Property<String> titleProperty = new Property<>(ImageMetaEntity.class, "title");

    public static final Property<String> codeProperty = new Property<>(ImageMetaEntity.class, "code");

    public static final Property<Long> tierTsuidProperty = new Property<>(ImageMetaEntity.class, "tier_tsuid");

    public static final IProperty[] allColumns = {idProperty, typeProperty, dateProperty, titleProperty, codeProperty, tierTsuidProperty};

    private final DateConverter dateConverter;

    public ImageMetaEntity_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<ImageMetaEntity> j() {
        return ImageMetaEntity.class;
    }

    @Override
    public final String b() {
        return "`image_meta`";
    }

    @Override
    public final String A() {
        return "INSERT INTO `image_meta`(`id`,`type`,`date`,`title`,`code`,`tier_tsuid`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String B() {
        // The code column is part of the fresh schema; older databases receive it through
        // MigrationV2.
        return "CREATE TABLE IF NOT EXISTS `image_meta`(`id` INTEGER, `type` TEXT, `date` INTEGER, `title` TEXT, `code` TEXT, `tier_tsuid` INTEGER, " +
                "PRIMARY KEY(`id`), FOREIGN KEY(`tier_tsuid`) REFERENCES " + FlowManager.k(ImageTierEntity.class) + "(`tsuid`) ON UPDATE NO " +
                "ACTION ON DELETE NO ACTION) ;";
    }

    @Override
    public final String L() {
        // The id is bound in SET and again in WHERE, seven parameters in total.
        return "UPDATE `image_meta` SET `id`=?,`type`=?,`date`=?,`title`=?,`code`=?,`tier_tsuid`=? WHERE `id`=?";
    }

    @Override
    public final String E() {
        return "DELETE FROM `image_meta` WHERE `id`=?";
    }

    @Override
    public final void a(DatabaseStatement sqLiteStatement, ImageMetaEntity model) {
        sqLiteStatement.d(1, model.id);
    }

    @Override
    public final boolean h(ImageMetaEntity model, DatabaseWrapper wrapper) {
        return SQLite.c().c(ImageMetaEntity.class).t(l(model)).g(wrapper);
    }

    @Override
    public final void q(FlowCursor cursor, ImageMetaEntity model) {
        model.id = cursor.h("id");

        model.type = cursor.G("type");

        int index_date = cursor.getColumnIndex("date");
        if (index_date != -1 && !cursor.isNull(index_date)) {
            model.date = dateConverter.c(cursor.getLong(index_date));
        } else {
            model.date = dateConverter.c(null);
        }

        model.title = cursor.G("title");

        model.code = cursor.G("code");

        int index_tier_tsuid = cursor.getColumnIndex("tier_tsuid");
        if (index_tier_tsuid != -1 && !cursor.isNull(index_tier_tsuid)) {
            // Each meta row with a tier runs one extra query to load its tier.
            model.tier = SQLite.a().c(ImageTierEntity.class).t()
                    .p(ImageTierEntity_Table.tsuidProperty.a(cursor.getLong(index_tier_tsuid))).o();
        } else {
            model.tier = null;
        }
    }

    @Override
    public final void d(DatabaseStatement databaseStatement, ImageMetaEntity model, int start) {
        databaseStatement.d(1 + start, model.id);
        databaseStatement.f(2 + start, model.type);
        databaseStatement.g(3 + start, model.date != null ? dateConverter.a(model.date) : null);
        databaseStatement.f(4 + start, model.title);
        databaseStatement.f(5 + start, model.code);
        if (model.tier != null) {
            // The tier key is bound as a long, matching tier_tsuid as a long column.
            databaseStatement.g(6 + start, model.tier.tsuid);
        } else {
            databaseStatement.h(6 + start);
        }
    }

    @Override
    public final void c(DatabaseStatement sqLiteStatement, ImageMetaEntity model) {
        sqLiteStatement.d(1, model.id);
        sqLiteStatement.f(2, model.type);
        sqLiteStatement.g(3, model.date != null ? dateConverter.a(model.date) : null);
        sqLiteStatement.f(4, model.title);
        sqLiteStatement.f(5, model.code);
        if (model.tier != null) {
            sqLiteStatement.g(6, model.tier.tsuid);
        } else {
            sqLiteStatement.h(6);
        }

        // The seventh parameter is the WHERE id of the UPDATE statement.
        sqLiteStatement.d(7, model.id);
    }

    @Override
    public final OperatorGroup l(ImageMetaEntity model) {
        OperatorGroup clause = OperatorGroup.G();
        clause.E(idProperty.a(model.id));
        return clause;
    }

    @Override
    public final void Q(ImageMetaEntity model, DatabaseWrapper wrapper) {
        // The tier is saved first so tier_tsuid refers to an existing row.
        if (model.tier != null) {
            model.tier.save(wrapper);
        }
    }

    @Override
    public final ImageMetaEntity t() {
        return new ImageMetaEntity();
    }
}
