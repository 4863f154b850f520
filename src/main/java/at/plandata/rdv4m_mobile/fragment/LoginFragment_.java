/*
 * Wires a login screen to its views, arguments and shared helpers through the androidannotations
 * view-change notifier. onCreate fills the helper and argument fields before the parent's onCreate
 * runs. onCreateView supplies the root view, and onViewCreated then fires onViewChanged. That call
 * looks up the widgets, attaches the login-button and password-editor listeners, and finally calls
 * initViews. onDestroyView clears the root and every widget field, so lookups return null until
 * the next onViewCreated.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.MessagingRestClient_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.util.AmaController_;
import at.plandata.rdv4m_mobile.util.HitBean_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.joanzapata.iconify.widget.IconTextView;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragment_ extends LoginFragment implements HasViews, OnViewChangedListener {
   /**
    * Root view, set in onCreateView and cleared in onDestroyView. internalFindViewById searches
    * only inside it, so a lookup outside that window yields null.
    */
   private View contentView_;
   /**
    * This instance's own notifier. onCreate makes it current while init_ registers this fragment,
    * and onViewCreated fires it to bind the widgets.
    */
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   public LoginFragment_() {
      new HashMap();
   }

   public static FragmentBuilder_ builder() {
      return new FragmentBuilder_();
   }

   /**
    * Fills preferences, the argument fields and each helper field, taking helpers from getInstance
    * lookups on the host activity (the application object excepted). It relies on getActivity(),
    * so it is called from onCreate, where the fragment is attached.
    */
   private void init_(Bundle savedInstanceState) {
      this.prefs = new Prefs_(this.getActivity());
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      this.readArguments();
      this.application = RdvMobileApplication_.getInstance();
      this.restClient = RestClientImpl_.getInstance_(this.getActivity());
      this.validator = Validator_.getInstance(this.getActivity());
      this.tintManager = TintManager_.getInstance(this.getActivity());
      this.reporting = Reporting_.getInstance(this.getActivity());
      this.snackbarHelper = SnackbarHelper_.getInstance(this.getActivity());
      this.amaController = AmaController_.getInstance(this.getActivity());
      this.hitBean = HitBean_.getInstance(this.getActivity());
      this.messagingClient = MessagingRestClient_.getInstance_(this.getActivity());
   }

   /**
    * Copies only keys that are present, so a field keeps its prior value when its key is missing,
    * and nothing changes without arguments. "calledFromAnotherApp" lands in autoLogin and "lfbis"
    * in selectedId. The builder stores the latter as a Serializable, and it is cast back to Long
    * here.
    */
   private void readArguments() {
      Bundle args_ = this.getArguments();
      if (args_ != null) {
         if (args_.containsKey("title")) {
            this.title = args_.getString("title");
         }

         if (args_.containsKey("subtitle")) {
            this.subtitle = args_.getString("subtitle");
         }

         if (args_.containsKey("calledFromAnotherApp")) {
            this.autoLogin = args_.getBoolean("calledFromAnotherApp");
         }

         if (args_.containsKey("lfbis")) {
            this.selectedId = (Long)args_.getSerializable("lfbis");
         }
      }

   }

   public <T extends View> T internalFindViewById(int id) {
      return this.contentView_ == null?null:this.contentView_.findViewById(id);
   }

   public void onCreate(Bundle savedInstanceState) {
      // init_ registers this fragment with whichever notifier is current, so this instance's
      // notifier is made current first. The previous one is restored afterwards, so later
      // registrations go back to it. Running init_ before super.onCreate means the parent already
      // sees the fields filled.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      this.init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // A non-null view from the parent wins. Only when the parent returns null is the login
      // layout inflated, without attaching it to the container.
      this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
      if(this.contentView_ == null) {
         this.contentView_ = inflater.inflate(R.layout.fragment_login, container, false);
      }

      return this.contentView_;
   }

   public void onDestroyView() {
      super.onDestroyView();
      // Dropping these references releases the detached views; the widget fields stay null until
      // onViewChanged runs again.
      this.contentView_ = null;
      this.usernameInput = null;
      this.passwordInput = null;
      this.rememberCheckBox = null;
      this.demoCheckBox = null;
      this.loginCard = null;
      this.loginButton = null;
      this.versionText = null;
      this.betriebSwitcher = null;
      this.betriebRecycler = null;
      this.logoImage = null;
      this.loadingIcon = null;
      this.helpIcon = null;
      this.statusText = null;
      this.buildDateText = null;
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Runs after the parent's onViewCreated, so contentView_ is set and onViewChanged can find
      // the widgets.
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   /**
    * A lookup yields null if the id is absent from the layout, and the two listeners below are
    * attached only to views that were found. initViews runs last, once all widget fields are
    * assigned.
    */
   public void onViewChanged(HasViews hasViews) {
      this.usernameInput = (EditText)hasViews.internalFindViewById(R.id.et_username);
      this.passwordInput = (EditText)hasViews.internalFindViewById(R.id.et_password);
      this.rememberCheckBox = (CheckBox)hasViews.internalFindViewById(R.id.cb_remember);
      this.demoCheckBox = (CheckBox)hasViews.internalFindViewById(R.id.cb_demo);
      this.loginCard = (CardView)hasViews.internalFindViewById(R.id.card_login);
      CardView betriebCard = (CardView)hasViews.internalFindViewById(R.id.card_betriebsauswahl);
      this.loginButton = (Button)hasViews.internalFindViewById(R.id.btn_login);
      this.versionText = (TextView)hasViews.internalFindViewById(R.id.tv_version);
      this.betriebSwitcher = (ViewSwitcher)hasViews.internalFindViewById(R.id.switcher);
      this.betriebRecycler = (RecyclerView)hasViews.internalFindViewById(R.id.rv_betriebe);
      this.logoImage = (ImageView)hasViews.internalFindViewById(R.id.lkvlogo);
      this.loadingIcon = (IconTextView)hasViews.internalFindViewById(R.id.loading);
      this.helpIcon = (IconTextView)hasViews.internalFindViewById(R.id.lkvlogoAT);
      this.statusText = (TextView)hasViews.internalFindViewById(R.id.tv_direkteinstieg);
      this.buildDateText = (TextView)hasViews.internalFindViewById(R.id.tv_git);
      View view_loginButton = this.loginButton;
      if(view_loginButton != null) {
         view_loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               LoginFragment_.this.loginButton();
            }
         });
      }

      TextView view_passwordInput = this.passwordInput;
      if(view_passwordInput != null) {
         // Any editor action on the password field, whatever its actionId or key event, starts
         // attemptLogin. Returning true marks the action as consumed.
         view_passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
               LoginFragment_.this.attemptLogin();
               return true;
            }
         });
      }

      this.initViews();
   }

   public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LoginFragment> {
      public LoginFragment build() {
         LoginFragment_ fragment_ = new LoginFragment_();
         // Creates the concrete subclass rather than LoginFragment, so the injection and binding
         // above take effect. The arguments collected by the with... methods become the Bundle
         // that readArguments reads.
         fragment_.setArguments(this.args);
         return fragment_;
      }

      public FragmentBuilder_ withCalledFromAnotherApp(boolean calledFromAnotherApp) {
         this.args.putBoolean("calledFromAnotherApp", calledFromAnotherApp);
         return this;
      }

      public FragmentBuilder_ withLfbis(Long lfbis) {
         this.args.putSerializable("lfbis", lfbis);
         return this;
      }
   }
}
