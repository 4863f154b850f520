/*
 * Shows infoText in infoTextView with LinkMovementMethod so links inside the text respond to taps,
 * using tint module 3. showInfoText does not check for null, so both fields must be assigned
 * before it is called.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;

public class DatenerfassungInfoFragment extends BaseFragment {

    TextView infoTextView;
    CharSequence infoText;


    protected void showInfoText() {
        infoTextView.setText(infoText);
        infoTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getTintModule() {
        return 3;
    }
}
