/*
 * Exposes typed preference fields over the app's default SharedPreferences, each bound to one key
 * and a default that applies while the key is unset. Most keys are string literals. Three keys
 * come from string resources, which is why the context is kept. getEditor returns PrefsEditor_,
 * which exposes editor fields for the demoMode, password, rememberMe and username keys.
 */
package at.plandata.rdv4m_mobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.plandata.rdv4m.mobile.by.R;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Prefs Wrapper class for {@link SharedPreferences}.
 */
public final class Prefs_ extends SharedPreferencesHelper
{
  /**
   * Used to resolve resource-based keys on every getter call and passed on to each new editor.
   */
  private Context context;

  public Prefs_(Context context)
  {
    // Uses the default preferences file, the same one PreferenceManager-based settings screens
    // read and write, so the resource-keyed fields share values with them.
    super(PreferenceManager.getDefaultSharedPreferences(context));
    this.context = context;
  }

  public BooleanPrefField getMessagesPushSetting()
  {
    // Defaults to true, so the setting counts as on until a false value is stored.
    return booleanField(context.getString(R.string.settings_messages_push_key), true);
  }

  public BooleanPrefField getRememberMe()
  {
    return booleanField("rememberMe", false);
  }

  public StringPrefField getTierDashboardSortOrder()
  {
    // The whole order is kept as one string; the default "[]" is an empty bracketed list.
    return stringField("tierDashboardSortOrder", "[]");
  }

  public StringPrefField getTierhistorieExcludedItems()
  {
    return stringField("tierhistorieExcludedItems", "");
  }

  public BooleanPrefField getTutorial()
  {
    return booleanField(context.getString(R.string.settings_allgemein_tutorial), false);
  }

  public StringPrefField getUsername()
  {
    return stringField("username", "");
  }

  public StringPrefField getAktionslistenSortOrder()
  {
    // Default order of action-list codes as one bracketed, comma-separated string; a stored value
    // replaces the whole list.
    return stringField("aktionslistenSortOrder", "[BB,B,TK,TU,T,AU,K,TA,PME,EBB,HIT,TE,MG,BRR,TG,FD,ZWEXT,TB,MLPV,DI,DK,DYNT]");
  }

  public StringPrefField getAmaUser()
  {
    return stringField("amaUser", "");
  }

  public BooleanPrefField getDemoMode()
  {
    // Demo mode counts as on until false is stored.
    return booleanField("demoMode", true);
  }

  /**
   * The stored key is "dynamicTierColumn", not the method name: renaming the method keeps saved
   * values, while changing the key loses them. Defaults to 0.
   */
  public IntPrefField extraColumn()
  {
    return intField("dynamicTierColumn", 0);
  }

  /**
   * Each call returns a new editor over the same preferences; its fields stage changes on that
   * editor.
   */
  public PrefsEditor_ getEditor()
  {
    return new PrefsEditor_(getSharedPreferences(), context);
  }

  /**
   * This and every other hint flag below default to true until a value is stored.
   */
  public BooleanPrefField getHintAktionslistenSort()
  {
    return booleanField("hintAktionslistenSort", true);
  }

  public BooleanPrefField getHintAmaRequiredFields()
  {
    return booleanField("hintAmaRequiredFields", true);
  }

  public BooleanPrefField getHintAmaSort()
  {
    return booleanField("hintAmaSort", true);
  }

  public BooleanPrefField getHintDigitalesKalbRequiredFields()
  {
    return booleanField("hintDigitalesKalbRequiredFields", true);
  }

  public BooleanPrefField getHintEbbRequiredFields()
  {
    return booleanField("hintEbbRequiredFields", true);
  }

  public BooleanPrefField getHintHitRequiredFields()
  {
    return booleanField("hintHitRequiredFields", true);
  }

  public BooleanPrefField getHintHitSort()
  {
    return booleanField("hintHitSort", true);
  }

  public BooleanPrefField getHintMultiselectKalben()
  {
    return booleanField("hintMultiselectKalben", true);
  }

  public BooleanPrefField getHintMultiselectTU()
  {
    return booleanField("hintMultiselectTU", true);
  }

  public BooleanPrefField getHintMultiselectTierliste()
  {
    return booleanField("hintMultiselectTierliste", true);
  }

  public BooleanPrefField getHintMultiselectTrocken()
  {
    return booleanField("hintMultiselectTrocken", true);
  }

  public BooleanPrefField getHintTierDashboardSort()
  {
    return booleanField("hintTierDashboardSort", true);
  }

  public BooleanPrefField getHintTotgeburtRequiredFields()
  {
    return booleanField("hintTotgeburtRequiredFields", true);
  }

  public StringPrefField getHitMeldungenSortOrder()
  {
    return stringField("hitMeldungenSortOrder", "[GEBURT,ZUGANG,ABGANG,TOD,OM-NACHBESTELLUNG]");
  }

  public BooleanPrefField getCrashlyticsMetadata() {
    // Resource-based key; defaults to false when unset.
    return booleanField(context.getString(R.string.settings_crashlytics_medadata_key), false);
  }

  public StringPrefField getPassword()
  {
    return stringField("password", "");
  }

  public StringPrefField pmSettings()
  {
    return stringField("pmSettings", "");
  }

  /**
   * The editor's key literals must match the getters' keys exactly, or edits would land under keys
   * the getters never read.
   */
  public static final class PrefsEditor_ extends EditorHelper<PrefsEditor_>
  {
    PrefsEditor_(SharedPreferences preferences, Context context)
    {
      super(preferences);
    }

    public BooleanPrefEditorField<PrefsEditor_> getDemoModeEditor()
    {
      return booleanField("demoMode");
    }

    public StringPrefEditorField<PrefsEditor_> getPasswordEditor()
    {
      return stringField("password");
    }

    public BooleanPrefEditorField<PrefsEditor_> getRememberMeEditor()
    {
      return booleanField("rememberMe");
    }

    public StringPrefEditorField<PrefsEditor_> getUsernameEditor()
    {
      return stringField("username");
    }
  }
}
