/*
 * Receives a tap on an image meta row together with its entity.
 */
package at.plandata.rdv4m_mobile.images.view;

import at.plandata.rdv4m_mobile.images.data.ImageMetaEntity;

public interface ImageMetaCallback {

    void onItemClick(ImageMetaItem item, ImageMetaEntity entity);

}
