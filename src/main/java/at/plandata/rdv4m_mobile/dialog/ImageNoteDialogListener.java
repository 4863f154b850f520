/*
 * Callback contract for reporting an image entity whose note changed.
 */
package at.plandata.rdv4m_mobile.dialog;

import at.plandata.rdv4m_mobile.images.data.ImageEntity;

public interface ImageNoteDialogListener {
	void onNoteChanged(ImageEntity entity);
}
