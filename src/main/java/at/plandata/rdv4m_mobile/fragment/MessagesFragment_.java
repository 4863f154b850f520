/*
 * Connects MessagesFragment to its layout, options menu and helpers. onCreate fills the helper
 * fields, reads the title and subtitle arguments and enables the options menu before the parent's
 * onCreate runs. onViewCreated fires onViewChanged, which binds the RecyclerView and calls
 * setupList to build the adapter and load messages. The menu's three actions route to
 * togglePushNotifications, confirmDeleteAll and confirmDeleteRead, and the builder packs title and
 * subtitle into the arguments.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.communication.MessagingRestClient_;
import at.plandata.rdv4m_mobile.communication.RestClientImpl_;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper_;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessagesFragment_ extends MessagesFragment implements HasViews, OnViewChangedListener {
   private View contentView_;
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   public MessagesFragment_() {
      new HashMap();
   }

   public static FragmentBuilder_ builder() {
      return new FragmentBuilder_();
   }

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
      this.messagingClient = MessagingRestClient_.getInstance_(this.getActivity());
      // Without this call, the options-menu callbacks below are not invoked for this fragment.
      this.setHasOptionsMenu(true);
   }

   /**
    * Copies a key only when present; without arguments, title and subtitle keep their prior
    * values.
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
      }

   }

   public <T extends View> T internalFindViewById(int id) {
      return this.contentView_ == null?null:this.contentView_.findViewById(id);
   }

   public void onCreate(Bundle savedInstanceState) {
      // init_ registers this fragment with the current notifier, so this instance's notifier is
      // made current for that call. The previous notifier is restored afterwards, so later
      // registrations go back to it.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      this.init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(R.menu.menu_messages, menu);
      // Syncs the push item's check state with the stored preference each time the menu is built,
      // before the parent's onCreateOptionsMenu runs.
      this.updatePushMenuItem(menu.findItem(R.id.action_receive_messages));
      super.onCreateOptionsMenu(menu, inflater);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
      if(this.contentView_ == null) {
         this.contentView_ = inflater.inflate(R.layout.fragment_messages, container, false);
      }

      return this.contentView_;
   }

   public void onDestroyView() {
      super.onDestroyView();
      this.contentView_ = null;
      this.recyclerView = null;
   }

   /**
    * Handled actions return true; any other id falls through to the parent.
    */
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId_ = item.getItemId();
      if(itemId_ == R.id.action_receive_messages) {
         this.togglePushNotifications(item);
         return true;
      } else if(itemId_ == R.id.action_delete_all) {
         this.confirmDeleteAll();
         return true;
      } else if(itemId_ == R.id.action_delete_read) {
         this.confirmDeleteRead();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   public void onViewChanged(HasViews hasViews) {
      // recyclerView must be bound before setupList, which sets its layout manager and adapter.
      this.recyclerView = (RecyclerView)hasViews.internalFindViewById(R.id.recyclerView);
      this.setupList();
   }

   public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MessagesFragment> {
      public MessagesFragment build() {
         // Builds the concrete subclass so that injection and view binding apply, carrying the
         // title and subtitle set through withTitle and withSubtitle.
         MessagesFragment_ fragment_ = new MessagesFragment_();
         fragment_.setArguments(this.args);
         return fragment_;
      }

      public FragmentBuilder_ withSubtitle(String subtitle) {
         this.args.putString("subtitle", subtitle);
         return this;
      }

      public FragmentBuilder_ withTitle(String title) {
         this.args.putString("title", title);
         return this;
      }
   }
}
