/*
 * Dashboard of HIT report entries that runs a chain of REST calls when it starts: configuration,
 * then codesets, then Balis numbers, then login, then loadVorgangsfehler. Each step starts the
 * next only from its success handler and stores its result in the shared HitBean; a failure in one
 * of the first three steps shows an error dialog whose button leaves the screen. Login reuses a
 * login already held by HitBean, asks for credentials through HitLoginDialogFragment when the
 * configuration's isMeldungAlsBenutzer is set, or otherwise logs in with the configured VVVO
 * number alone. Logout clears the login and shows the login dialog again.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.content.DialogInterface;
import android.view.MenuItem;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.dialog.HitLoginDialogFragment;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.domain.hit.HitCodeset;
import at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel;
import at.plandata.rdv4m_mobile.domain.hit.HitFehler;
import at.plandata.rdv4m_mobile.domain.hit.HitLogin;
import at.plandata.rdv4m_mobile.domain.hit.HitResponse;
import at.plandata.rdv4m_mobile.fragment.base.AbstractDashboardFragment;
import at.plandata.rdv4m_mobile.util.HitBean;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.DashboardAdapter;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ItemFactory;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public class HitDashboardFragment
		extends AbstractDashboardFragment
		implements HitLoginDialogFragment.Callback {

	@FragmentArg
	TierParcel tier;

	@Bean
	HitBean hitBean;

	/**
	 * Stays null until setLogoutIcon runs; the config response dereferences it whenever
	 * isMeldungAlsBenutzer is set, so setLogoutIcon must be called before that response arrives.
	 */
	private MenuItem logoutItem;

	@Override
	protected int getTintModule() {
		// Without a tier, a different tint module is used.
		return tier != null ? 1 : 2;
	}

	@AfterViews
	@Override
	protected void setupFragment() {
		// The base setup runs first; the progress hidden here is shown again straight away by
		// loadConfig.
		super.setupFragment();

		activity.hideProgress();

		loadConfig();
		if (tier != null) {
			// Runs only with a tier and is started independently of the config chain.
			restClient.prefetchAbgangsursachen(tier);
		}
	}

	@Override
	protected List<DashboardAdapter.Item> createItems() {
		return ItemFactory.getMeldungItems(activity, tier);
	}

	@Override
	protected StringPrefField createOrderPref() {
		return prefs.getHitMeldungenSortOrder();
	}

	private void loadConfig() {
		activity.showProgress();

		// The error callback's override calls super before showing the dialog, so its default
		// handling still takes place.
		restClient.getHitConfig(new RestCallback<HitConfigParcel>(activity, this, new RestErrorCallback(activity) {
			@Override
			public void onRestError() {
				super.onRestError();
				showHitError("Fehler beim Abrufen der Konfiguration");
			}
		}) {
			@Override
			public void handleResponse(HitConfigParcel result) {
				// Stored before anything else because ensureLogin and loadVorgangsfehler read the
				// config from HitBean.
				hitBean.setConfig(result);

				if (hitBean.getConfig().isMeldungAlsBenutzer()) {
					logoutItem.setVisible(true);
				}

				loadCodesets();
			}
		});
	}

	private void loadCodesets() {
		restClient.getHitCodesets(new RestCallback<List<HitCodeset>>(activity, this, new RestErrorCallback(activity) {
			@Override
			public void onRestError() {
				super.onRestError();
				showHitError("Fehler beim Abrufen der Codesets");
			}
		}) {
			@Override
			public void handleResponse(List<HitCodeset> result) {
				hitBean.sortCodesets(result);
				loadBalisNumbers();
			}
		});
	}

	private void loadBalisNumbers() {
		restClient.getHitBalisnummern(new RestCallback<List<String>>(activity, this, new RestErrorCallback(activity) {
			@Override
			public void onRestError() {
				super.onRestError();
				showHitError("Fehler beim Abrufen der Balis-Nummern");
			}
		}) {
			@Override
			public void handleResponse(List<String> result) {
				// The Balis numbers are stored before ensureLogin, since loadVorgangsfehler picks
				// from them.
				hitBean.setBalisnummern(result);
				ensureLogin();
			}
		});
	}

	/**
	 * Hides the progress, then shows the error with msg as detail; the dialog's button leaves the
	 * fragment through onBackPressed.
	 */
	private void showHitError(String msg) {
		activity.hideProgress();

		DialogFactory
				.showErrorDialogWithListener(activity, null, getString(R.string.error_hit_unreachable), msg,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.onBackPressed();
							}
						})
				.show();
	}

	private void ensureLogin() {
		// A login already held by HitBean skips the dialog entirely, e.g. when the fragment is set
		// up again.
		if (hitBean.getLogin() == null) {
			if (hitBean.getConfig().isMeldungAlsBenutzer()) {

				HitLoginDialogFragment fragment = DialogFactory.newHitLoginDialog(hitBean.getConfig(), this);
				activity.showFragment(fragment);
			} else {
				// Without a user login, a HitLogin is built from the configured VVVO number with
				// no second value.
				onLoggedIn(new HitLogin(hitBean.getConfig().getVvvoNr(), null));
			}
		} else {
			onLoggedIn(hitBean.getLogin());
		}
	}

	private void onLoggedIn(final HitLogin hitLogin) {
		// The login is stored before loadVorgangsfehler, which reads it back from HitBean.
		hitBean.setLogin(hitLogin);
		snackbarHelper.showSortHint(prefs.getHintHitSort());
		activity.setMessageHtml(getString(R.string.hit_angemeldet_als, hitLogin.getBnr15()));

		loadVorgangsfehler();
	}

	@Override
	public void onCancel() {
		activity.onBackPressed();
	}

	@Override
	public void onLogin(final HitLogin hitLogin, final HitLoginDialogFragment dialog) {
		// The dialog's progress is turned off in both the success and the error path.
		dialog.setProgressVisible(true);

		restClient.postForHitLogin(hitLogin, new RestCallback<HitResponse>(activity, this, new RestErrorCallback(activity) {
			@Override
			public void onRestError() {
				super.onRestError();
				dialog.setProgressVisible(false);
			}
		}) {
			@Override
			public void handleResponse(HitResponse result) {
				dialog.setProgressVisible(false);
				// A valid login dismisses the dialog and continues the chain, but the error list
				// below is still shown when the response carries one.
				if (result.isValidLogin()) {
					dialog.dismiss();
					onLoggedIn(hitLogin);
				}

				StringBuilder sb = new StringBuilder();
				if (result.getFehlerlist() != null && !result.getFehlerlist().isEmpty()) {
					for (HitFehler fehler : result.getFehlerlist()) {
						// Empty messages are skipped; each kept message is followed by a blank
						// line.
						if (StringUtils.isNotEmpty(fehler.getFehlermeldung())) {
							sb.append(fehler.getFehlermeldung());
							sb.append("\n\n");
						}
					}

					DialogFactory.showTitledErrorDialog(activity, "HIT Antwort", sb.toString()).show();
				} else if (!result.isValidLogin()) {
					sb.append("Bei der Anmeldung ist ein Fehler aufgetreten");

					DialogFactory.showErrorDialog(activity, sb.toString()).show();
				}
			}
		});
	}

	private void loadVorgangsfehler() {
		// A Balis number is passed only for logins without a user account and only if one exists,
		// and then always the first; otherwise null is sent.
		String balis = null;
		if (!hitBean.getConfig().isMeldungAlsBenutzer() && !hitBean.getBalisnummern().isEmpty()) {
			balis = hitBean.getBalisnummern().get(0);
		}

		activity.showProgress();
		restClient.postForHitVorgangsfehler(hitBean.getLogin(), balis, new RestCallback<HitResponse>(activity, this,
				new RestErrorCallback(activity) {
					@Override
					public void onRestError() {
						super.onRestError();
						activity.hideProgress();
					}
				}) {
			@Override
			public void handleResponse(HitResponse response) {
				activity.hideProgress();
				// One banner lists every message on its own line; an empty or missing list shows
				// no banner.
				if (response.getFehlerlist() != null && !response.getFehlerlist().isEmpty()) {
					final List<String> fehlerlist = new ArrayList<>();
					for (HitFehler fehler : response.getFehlerlist()) {
						fehlerlist.add(fehler.getFehlermeldung());
					}

					showInfoBanner("{fa-exclamation}", R.color.error, StringUtils.join(fehlerlist, "\n"));
				}
			}
		});
	}

	void confirmLogout() {
		// Requires a login in HitBean, since the prompt shows its getBnr15 value.
		DialogFactory.showConfirmDialog(activity, getString(R.string.hit_logout),
				getString(R.string.hit_logout_prompt, hitBean.getLogin().getBnr15()),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						logout();

						hideBanner();
					}
				}).show();
	}

	/**
	 * Logs out by removing {@link #hitBean}'s {@link HitLogin} object and showing {@link HitLoginDialogFragment} as the
	 * current layer over this fragment.
	 */
	private void logout() {
		activity.setMessageHtml(null);
		hitBean.setLogin(null);

		HitLoginDialogFragment fragment = DialogFactory.newHitLoginDialog(hitBean.getConfig(), this);
		activity.showFragment(fragment);
	}

	@Override
	public boolean onBackIntercepted() {
		// Clears the logged-in message before the base class handles the back press.
		activity.setMessageHtml(null);

		return super.onBackIntercepted();
	}

	void setLogoutIcon(MenuItem item) {
		// Builds a FontAwesome sign-out icon sized for the action bar and keeps the item so the
		// config response can make it visible.
		IconDrawable icon = new IconDrawable(activity, FontAwesomeIcons.fa_sign_out).colorRes(R.color.icons)
				.actionBarSize();
		item.setIcon(icon);

		this.logoutItem = item;
	}
}
