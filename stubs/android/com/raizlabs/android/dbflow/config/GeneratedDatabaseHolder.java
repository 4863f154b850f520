/*
 * Stand-in for the GeneratedDatabaseHolder that DBFlow's annotation processor writes (DBFlow is
 * not served): registers the Date converter and the ImageDatabase with its tables and migration.
 */
package com.raizlabs.android.dbflow.config;

import at.plandata.rdv4m_mobile.images.data.ImageDatabase;
import at.plandata.rdv4m_mobile.images.data.ImageEntity_Table;
import at.plandata.rdv4m_mobile.images.data.ImageMetaEntity;
import at.plandata.rdv4m_mobile.images.data.ImageMetaEntity_Table;
import at.plandata.rdv4m_mobile.images.data.ImageTierEntity_Table;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        // Only the Date converter is registered in this stub; DBFlow's generated holder also
        // registers its other built-in converters, such as those for Boolean and Calendar.
        typeConverters.put(Date.class, new DateConverter());

        DatabaseDefinition imageDatabase = new DatabaseDefinition(ImageDatabase.NAME, ImageDatabase.VERSION);
        imageDatabase.addModelAdapter(new ImageTierEntity_Table(this, imageDatabase), this);
        imageDatabase.addModelAdapter(new ImageMetaEntity_Table(this, imageDatabase), this);
        imageDatabase.addModelAdapter(new ImageEntity_Table(this, imageDatabase), this);
        imageDatabase.addMigration(ImageDatabase.MigrationV2.VERSION,
                new ImageDatabase.MigrationV2(ImageMetaEntity.class));
    }
}
