/*
 * Provides one MessagingRestClient per process, created on the first getInstance_ call with the
 * application context, so the passed activity is not kept; init_ fills its prefs.
 */
package at.plandata.rdv4m_mobile.communication;

import android.content.Context;

import at.plandata.rdv4m_mobile.util.Prefs_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessagingRestClient_
        extends MessagingRestClient {

  private Context context;

  private static MessagingRestClient_ instance;

  private MessagingRestClient_(Context context) {
    this.context = context;

  }

  public static MessagingRestClient_ getInstance_(Context context) {
    if (instance == null) {
      // A null notifier while constructing keeps this object from registering with whatever view
      // notifier is active.
      OnViewChangedNotifier previousNotifier =
              OnViewChangedNotifier.replaceNotifier(null);
      instance = new MessagingRestClient_(context.getApplicationContext());
      instance.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance;
  }

  private void init_() {
    prefs = new Prefs_(context);
  }
}
