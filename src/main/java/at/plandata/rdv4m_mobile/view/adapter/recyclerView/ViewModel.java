/*
 * Display data that list rows read to label, mark and compare items.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

public interface ViewModel {
	String getViewTitle();

	String getIconString();

	boolean isDeletable();

	int getViewId();
}
