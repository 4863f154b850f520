/*
 * Callback that receives one string result when an operation is done.
 */
package at.plandata.rdv4m_mobile.util;

public interface StringCallback {
    void onResult(String result);
}
