/*
 * Names the image database, sets its schema version to 2, and defines the migration that upgrades
 * the ImageMetaEntity table to that version.
 */
package at.plandata.rdv4m_mobile.images.data;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class ImageDatabase {

    public static final String NAME = "ImageDatabase";

    public static final int VERSION = 2;

    public static class MigrationV2 extends AlterTableMigration<ImageMetaEntity> {

        public static final int VERSION = 2;

        public MigrationV2(Class<ImageMetaEntity> table) {
            super(table);
        }

        /**
         * Adds the TEXT code column that ImageMetaEntity_Table reads and binds.
         */
        @Override
        public void onPreMigrate() {
            // Add code property
            addColumn(SQLiteType.TEXT, "code");
        }

    }

}
