package at.plandata.rdv4m_mobile;

public final class BuildConfig {

  public static final String[] EMPTY_STRINGS = new String[0];
}
