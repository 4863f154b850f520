/*
 * Injects the Reporting instance before the parent's onCreate, so onMessageReceived finds it set.
 */
package at.plandata.rdv4m_mobile.communication;

import android.annotation.SuppressLint;

import at.privinia.android.reporting.library.Reporting_;

@SuppressLint("Registered")
public final class MessageService_
        extends MessageService {

  private void init_() {
    reporting = Reporting_.getInstance(this);
  }

  @Override
  public void onCreate() {
    init_();

    super.onCreate();
  }
}
