package at.plandata.rdv4m_mobile.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import at.plandata.rdv4m.mobile.by.R;

import java.io.File;

/**
 * Shows a splash screen with the app name and version for a short time and then opens the
 * {@link MainActivity}.
 */
public class SplashActivity extends AppCompatActivity {

  /**
   * Deletes one shared preferences file on every launch; failures are ignored so the splash screen
   * still opens.
   */
  private void clearSharedPrefs() {
    try {
      File sharedPreferencesFileDir = new File(getFilesDir().getParentFile(),"shared_prefs");
      File sharedPreferencesFile = new File(sharedPreferencesFileDir, "at.plandata.rdv4m.mobile.android.xml");
      sharedPreferencesFile.delete();

    } catch (Exception e) {
      // ignored
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    // Runs before super.onCreate, so the file is gone before anything in this activity reads it.
    clearSharedPrefs();

    super.onCreate(savedInstanceState);
   setContentView(R.layout.activity_splash);
    ProgressBar progressBar = findViewById(R.id.progress);

    TextView textView = findViewById(R.id.textView);
    textView.setText(getString(R.string.app_name) + " 2310.0.6 release");

    progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat
            .getColor(this, R.color.modul_main_systembar), PorterDuff.Mode.SRC_IN);

    // open the main activity after a short delay
    // After 1000 ms the main activity opens; the handler is tied to the thread that created it.
    new Handler().postDelayed(this::openMainActivity, 1000L);
  }

  private void openMainActivity() {
    // The "lfbis" extra is passed on to MainActivity as "betriebLfbis" and may be null.
    String lfbis = getIntent().getStringExtra("lfbis");
    MainActivity_.intentBuilder(SplashActivity.this).withBetriebLfbis(lfbis).start();
    finish();
  }
}
