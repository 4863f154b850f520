package at.plandata.rdv4m_mobile.view.util;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Convenience class for building {@link BottomSheetBehavior} objects
 */
public class BottomSheetHelper {

  public static BottomSheetBehavior createHiddenBehavior(View contentView) {
    return createBehavior(contentView, false, BottomSheetBehavior.STATE_HIDDEN);
  }

  /**
   * Unless forceExpansion is set, a drag always sends the sheet to the expanded state, so the user
   * cannot drag it shut.
   */
  public static BottomSheetBehavior createBehavior(final View contentView, boolean forceExpansion,
      int initialState) {
    // Create a new BottomSheetBehavior from the contentView.
    final BottomSheetBehavior behavior = BottomSheetBehavior.from(contentView);
    if (!forceExpansion) {
      // Create a new BottomSheetCallback which disables the user from manually changing the state
      // of the BottomSheet.
      behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
          // Do nothing for this listener.
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
          // If the BottomSheet is being dragged force the state to expanded.
          if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
          }
        }
      });
    }

    // The initial state is set after the callback is attached, so the callback also sees this
    // change.
    behavior.setState(initialState);

    return behavior;
  }

  public static void hide(BottomSheetBehavior sheetBehavior) {
    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
  }

  /**
   * Returns true while the state of the {@link BottomSheetBehavior} is below collapsed
   * (dragging, settling or expanded).
   */
  public static boolean isOpen(BottomSheetBehavior sheetBehavior) {
    return sheetBehavior.getState() < BottomSheetBehavior.STATE_COLLAPSED;
  }

  public static void expand(BottomSheetBehavior sheetBehavior) {
    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
  }
}
