/*
 * Callback that reports either completion or cancellation of some operation.
 */
package at.plandata.rdv4m_mobile.util;

public interface SimpleCallback {
    void onFinished();
    void onCancelled();
}
