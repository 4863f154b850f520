/*
 * Adds wiring around MainActivity. onCreate swaps in this activity's own view-change notifier,
 * injects the helper singletons and reads the intent extras, all before the parent's onCreate. It
 * then inflates the layout, so onViewChanged binds the toolbar, message view, root layout and
 * progress overlay and calls onViewsReady. A local broadcast receiver is registered during init
 * and unregistered in onDestroy. It routes "login" broadcasts to onTokenLogin and "newMessage"
 * broadcasts to onRemoteMessage. IntentBuilder_ builds the intents that launch this activity,
 * including the lfbis extra.
 */
package at.plandata.rdv4m_mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Each setContentView overload fires this notifier, so the views are bound again whenever the
   * content is replaced.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private final IntentFilter intentFilter;
  private final BroadcastReceiver localReceiver;

  public MainActivity_() {
    new HashMap<>();
    intentFilter = new IntentFilter();
    // Broadcasts without extras get an empty Bundle, so getString returns null instead of the code
    // failing on a null bundle.
    localReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
          bundle = new Bundle();
        }
        // The return keeps a login broadcast from also reaching onRemoteMessage.
        if ("login".equals(intent.getAction())) {
          onTokenLogin(bundle.getString("token"));
          return;
        }
        String lfbis = bundle.getString("lfbis");
        onRemoteMessage(lfbis);
      }
    };
  }

  /**
   * This runs while onCreate has installed onViewChangedNotifier_ as the current notifier, so the
   * listener registration lands on this activity's notifier.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = RdvMobileApplication_.getInstance();
    restClient = RestClientImpl_.getInstance_(this);
    reporting = Reporting_.getInstance(this);
    tintManager = TintManager_.getInstance(this);
    snackbarHelper = SnackbarHelper_.getInstance(this);
    readIntentExtras();

    // The receiver is registered on every onCreate and removed in onDestroy, so each instance
    // listens only while it exists.
    intentFilter.addAction("newMessage");
    // The token login from IntentHandlerActivity ("login" with the extra "token").
    intentFilter.addAction("login");
    LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, intentFilter);

  }

  /**
   * Each field is assigned only when its key is present, so a value from an earlier intent
   * survives a new intent that lacks the key; readExtras in the parent runs afterwards.
   */
  private void readIntentExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("betriebToken")) {
        this.betriebToken = extras.getString("betriebToken");
      }
      if (extras.containsKey("betriebLfbis")) {
        this.betriebLfbis = extras.getString("betriebLfbis");
      }
      if (extras.containsKey("readOnly")) {
        this.readOnly = extras.getBoolean("readOnly");
      }
    }
    readExtras();
  }

  public static IntentBuilder_ intentBuilder(Context context) {
    return new IntentBuilder_(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is restored after super.onCreate, so only the registration inside
    // init_ goes to this activity's notifier.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This is called after the restore and goes through the override below, which triggers
    // onViewChanged.
    setContentView(R.layout.activity_main);
  }

  @Override
  public void onDestroy() {
    // The receiver is unregistered before the parent tears down, so no broadcast reaches a
    // destroyed activity.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() == android.R.id.home) {
      return handleHomeUp();
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent intent) {
    super.setIntent(intent);
    readIntentExtras();
  }

  @Override
  public void showFragment(final androidx.fragment.app.Fragment fragment) {
    // The parent call is handed to the UI thread executor with no delay, so callers on any thread
    // can show a fragment.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MainActivity_.super.showFragment(fragment);
      }
    }, 0L);

  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // All four fields are assigned before onViewsReady, which can therefore rely on them.
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    messageView = hasViews.internalFindViewById(R.id.tv_additional_text);
    coordinatorLayout = hasViews.internalFindViewById(R.id.root);
    progressOverlay = hasViews.internalFindViewById(R.id.progress);
    onViewsReady();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment supportFragment_;
    private android.app.Fragment appFragment;

    public IntentBuilder_(Context context) {
      super(context, MainActivity_.class);
    }

    /**
     * The start goes through the support fragment first, then the framework fragment, then an
     * Activity context; with any other context it is a plain start, the requestCode is dropped and
     * no result comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment_ != null) {
        supportFragment_.startActivityForResult(intent, requestCode);
      } else if (appFragment != null) {
        appFragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(
              (Activity) context, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent, lastOptions);
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * The key "betriebLfbis" is the one readIntentExtras reads into betriebLfbis.
     */
    public IntentBuilder_ withBetriebLfbis(String betriebLfbis) {
      return super.extra("betriebLfbis", betriebLfbis);
    }
  }
}
