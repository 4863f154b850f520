package at.plandata.rdv4m_mobile.images.data;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class ImageDatabase {

    /**
     * Adds the nullable TEXT column "code" to the image_meta table for databases created before
     * this schema version; existing rows get NULL there.
     */
    public static class MigrationV2 extends AlterTableMigration<ImageMetaEntity> {

        public MigrationV2(Class<ImageMetaEntity> table) {
            super(table);
        }

        @Override
        public void b() {
            // Add code property
            d(SQLiteType.TEXT, "code");
        }

    }

}
