/*
 * Dialog that shows the metadata of an ImageEntity. populateViews writes the capture date,
 * filename and description, then the title, date, type and tier identification from the meta
 * entity when one is present.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.widget.TextView;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.images.data.ImageEntity;
import at.plandata.rdv4m_mobile.images.data.ImageMetaEntity;
import at.plandata.rdv4m_mobile.util.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ImageInfoDialogFragment
    extends BaseDialogFragment
{

    /**
     * The pattern gives day.month.year, then hours and minutes on a 24-hour clock.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMAN);

    ImageEntity entity;

    TextView titleView;

    TextView metaDateView;

    TextView typeView;

    TextView tierView;

    TextView dateTakenView;

    TextView filenameView;

    TextView descriptionView;

    void populateViews() {
        // getDateTaken must return a non-null date here.
        dateTakenView.setText(DATE_FORMAT.format(entity.getDateTaken()));
        filenameView.setText(StringUtils.nullToEmpty(entity.getFilename()));
        descriptionView.setText(StringUtils.nullToEmpty(entity.getDescription()));

        ImageMetaEntity meta = entity.getMetaEntity();
        // Without a meta entity, or without a tier, the affected views keep whatever text they had
        // before.
        if (meta != null) {
            titleView.setText(StringUtils.nullToEmpty(meta.getTitle()));
            metaDateView.setText(TextUtils.formatDate(meta.getDate()));
            typeView.setText(StringUtils.nullToEmpty(meta.getType()));
            if (meta.getTier() != null) {
                tierView.setText(StringUtils.nullToEmpty(meta.getTier().getTieridentifikation()));
            }
        }
    }

    @Override
    protected String getDialogTitle() {
        return "Metadaten des Bildes";
    }

    void close() {
        dismiss();
    }

}
