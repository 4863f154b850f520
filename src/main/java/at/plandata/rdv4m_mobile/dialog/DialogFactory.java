/*
 * Builds the app's dialogs in one place. Fragment dialogs are created through their builders,
 * which put the domain objects into the fragment arguments, and then get their callback or
 * listener set on the built instance. Plain AlertDialogs are built here and passed through
 * applyDialogAnimation so they get the scale animation. The confirm and error helpers are chains.
 * showConfirmDialog calls showYesNoDialog, which calls showCustomConfirmDialog. showErrorDialog,
 * showTitledErrorDialog and showErrorDetailsDialog each fill one more argument with null and end
 * in showErrorDialogWithListener.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.BeobachtungTypParcel;
import at.plandata.rdv4m_mobile.domain.Besamung;
import at.plandata.rdv4m_mobile.domain.BesamungsZeitraum;
import at.plandata.rdv4m_mobile.domain.Probemelkung;
import at.plandata.rdv4m_mobile.domain.Termin;
import at.plandata.rdv4m_mobile.domain.TerminErinnerung;
import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldung;
import at.plandata.rdv4m_mobile.domain.hit.HitMeldungGeburt;
import at.plandata.rdv4m_mobile.domain.hit.HitResponse;
import at.plandata.rdv4m_mobile.images.data.ImageEntity;
import at.plandata.rdv4m_mobile.util.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so calls share no state; the fragment factories return unshown fragments
 * and leave showing them to the caller.
 */
public final class DialogFactory {

    /**
     * The Termin goes into the fragment arguments through the builder, while the callback is set
     * on the built instance afterwards.
     */
    public static TerminErledigenDialogFragment newTerminErledigenDialog(Termin termin, TerminErledigenDialogFragment.Callback callback) {
        TerminErledigenDialogFragment fragment = TerminErledigenDialogFragment_.builder()
                .withTermin(termin)
                .build();
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * The preselected index comes from groups.indexOf(selectedGroup), so a null or unknown group
     * gives -1 and no item is checked. For example, groups [A, B, C] with selectedGroup B checks
     * index 1. Picking an item reports that group name and dismisses. The "Zeige alle" button
     * reports null instead of a group.
     */
    public static Dialog newAnimalGroupFilterDialog(Context context, List<String> groups, String selectedGroup,
                                                   StringCallback callback) {
        return applyDialogAnimation(
                new AlertDialog.Builder(context)
                        .setTitle("Tiergruppenfilter")
                        .setSingleChoiceItems(groups.toArray(new CharSequence[0]), groups.indexOf(selectedGroup),
                                (dialog, which) -> onFilterItemChosen(callback, groups, dialog, which))
                        .setNegativeButton("Zeige alle", (dialog, which) -> onShowAllClicked(callback, dialog, which))
                        .create());
    }

    /**
     * No arguments are passed; only the callback is set on the instance.
     */
    public static TierhistorieFilterDialogFragment newAnimalHistoryFilterDialog(TierhistorieFilterDialogFragment.Callback callback) {
        TierhistorieFilterDialogFragment fragment = TierhistorieFilterDialogFragment_.builder().build();
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * The animal travels as a builder argument and the listener is set on the built instance.
     */
    public static TierdetailsDialogFragment newAnimalDetailsDialog(TierParcel animal, TierdetailsDialogFragment.TierdetailsDialogListener listener) {
        TierdetailsDialogFragment fragment = TierdetailsDialogFragment_.builder()
                .withTier(animal)
                .build();
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Both the Besamungszeitraum and the animal are passed as builder arguments, so both are
     * available to the fragment after it is created.
     */
    public static ZrbDialogFragment newZrbDialog(BesamungsZeitraum zeitraum, TierParcel animal, ZrbDialogFragment.ZrbDialogCallback callback) {
        ZrbDialogFragment fragment = ZrbDialogFragment_.builder()
                .withBesamungsZeitraum(zeitraum)
                .withTier(animal)
                .build();
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * Cancel handler of the image note dialog; it only hides the soft keyboard using the
     * EditText's window token, so the keyboard does not stay open after the dialog closes.
     */
    private static void hideKeyboard(InputMethodManager imm, EditText editText, DialogInterface dialog,
                                    int which) {
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Save handler of the image note dialog. It hides the keyboard, stores the normalized text as
     * the description and persists it with save() before notifying. The listener therefore sees
     * the updated entity, and it may be null, as showImageNoteDialog allows.
     */
    private static void saveImageNote(InputMethodManager imm, EditText editText, ImageEntity entity,
                                      ImageNoteDialogListener listener, DialogInterface dialog, int which) {
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        entity.setDescription(StringUtils.normalize(editText.getText().toString()));
        entity.save();
        if (listener != null)
            listener.onNoteChanged(entity);
    }

    /**
     * which is the index into the same list that was turned into the choice items, so
     * groups.get(which) yields the chosen name. The explicit dismiss is needed because tapping a
     * single-choice item does not close an AlertDialog by itself.
     */
    private static void onFilterItemChosen(StringCallback callback, List<String> groups, DialogInterface dialog,
                                           int which) {
        callback.onResult(groups.get(which));
        dialog.dismiss();
    }

    /**
     * Null is the "show all" result; the negative button closes the dialog itself.
     */
    private static void onShowAllClicked(StringCallback callback, DialogInterface dialog, int which) {
        callback.onResult(null);
    }

    /**
     * getWindow() can return null, in which case the dialog is returned without the animation
     * style; the style is set before the dialog is shown.
     */
    private static Dialog applyDialogAnimation(AlertDialog dialog) {
        Window window = dialog.getWindow();
        if (window != null)
            window.setWindowAnimations(R.style.AppTheme_DialogScaleAnim);
        return dialog;
    }

    /**
     * The list of Probemelkungen goes into the builder arguments; the callback is set afterwards.
     */
    public static ChoosePmDialogFragment newChoosePmDialog(List<Probemelkung> pms, ChoosePmDialogFragment.Callback callback) {
        ChoosePmDialogFragment fragment = ChoosePmDialogFragment_.builder()
                .withProbemelkungen(pms)
                .build();
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * Show a simple dialog with one positive ("Ja") and one negative button ("Nein").
     *
     * @param title    The title of the dialog, "bestätigen" will be added.
     * @param message  The message of the dialog.
     * @param listener Callback for the positive button's click.
     */
    public static Dialog showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        // Passes null as the "Nein" listener, so the negative button only closes the dialog.
        return showYesNoDialog(context, title, message, listener, null);
    }

    /**
     * Fixes the button labels to "Ja" and "Nein"; either listener may be null, in which case that
     * button just closes the dialog.
     */
    public static Dialog showYesNoDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener yesDialogClickListener, DialogInterface.OnClickListener noDialogClickListener) {
        return showCustomConfirmDialog(context, title, message, "Ja", yesDialogClickListener, "Nein", noDialogClickListener);
    }

    /**
     * The title always gets " bestätigen" appended, for example "Löschen" becomes "Löschen
     * bestätigen". setCancelable(false) blocks back press and outside touches, so the dialog
     * closes only through one of the two buttons.
     */
    public static Dialog showCustomConfirmDialog(Context context, String title, String message,
                                                 String yesButtonName, DialogInterface.OnClickListener yesDialogClickListener,
                                                 String noButtonName, DialogInterface.OnClickListener noDialogClickListener) {
        return applyDialogAnimation(
                new AlertDialog.Builder(context)
                        .setTitle(title + " best\u00e4tigen")
                        .setMessage(message)
                        .setPositiveButton(yesButtonName, yesDialogClickListener)
                        .setNegativeButton(noButtonName, noDialogClickListener)
                        .setCancelable(false)
                        .create());
    }

    /**
     * This fragment uses createBuilder() with set... methods, unlike the builder()/with... pattern
     * of the other factories.
     */
    public static EbbDialogFragment newEbbDialog(Besamung besamung, TierParcel animal, EbbDialogFragment.EbbDialogCallback callback) {
        EbbDialogFragment fragment = EbbDialogFragment_.createBuilder()
                .setBesamung(besamung)
                .setTier(animal)
                .build();
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * Unlike newObservationTypeDialog and newObservationForAnimalDialog, this variant also passes
     * an existing history entry through withOldEntry.
     */
    public static BeobachtungDialogFragment newObservationDialog(BeobachtungTypParcel type, TierHistorieEintrag taskHistory,
                                                                 TierParcel animal, BeobachtungDialogFragment.BeobachtungListener listener) {
        BeobachtungDialogFragment fragment = BeobachtungDialogFragment_.builder()
                .withTyp(type)
                .withOldEntry(taskHistory)
                .withTier(animal)
                .build();
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Untitled error: the null title is replaced by the common error string further down the
     * chain.
     */
    public static Dialog showErrorDialog(Context context, String message) {
        return showTitledErrorDialog(context, null, message);
    }

    /**
     * No details and no button listener; OK then only closes the dialog.
     */
    public static Dialog showTitledErrorDialog(Context context, String title, String message) {
        return showErrorDetailsDialog(context, title, message, null);
    }

    /**
     * Details are shown below the message; a null listener leaves OK to just close the dialog.
     */
    public static Dialog showErrorDetailsDialog(Context context, String title, String message, String details) {
        return showErrorDialogWithListener(context, title, message, details, null);
    }

    /**
     * A null title falls back to the common error string. Details are appended after two line
     * breaks as small monospace HTML, and the whole text is rendered with Html.fromHtml, so
     * message and details are parsed as HTML. For example, message "Fehler" with details "X" gives
     * "Fehler<br/><br/><tt><small>X</small></tt>". A null message is appended by StringBuilder as
     * the text "null".
     */
    public static Dialog showErrorDialogWithListener(Context context, String title, String message,
                                                     String details, DialogInterface.OnClickListener listener) {
        if (title == null)
            title = context.getString(R.string.common_fehler);

        StringBuilder builder = new StringBuilder();
        builder.append(message);
        if (details != null)
            builder.append("<br/><br/><tt><small>").append(details).append("</small></tt>");

        // Placeholders in title and message are replaced by their localized text
        Map<String, String> replacements = new HashMap<String, String>() {{
            put("SNR/KNR", context.getString(R.string.common_snr));
        }};
        // keySet() and values() of the same unmodified HashMap iterate in matching order, so the
        // search and replacement arrays line up. With the single entry, "SNR/KNR" in the title or
        // message becomes the localized SNR label.
        title = StringUtils.replaceEach(title, replacements.keySet().toArray(new String[0]), replacements.values().toArray(new String[0]));
        String replaced = StringUtils.replaceEach(builder.toString(), replacements.keySet().toArray(new String[0]), replacements.values().toArray(new String[0]));

        // The dialog is not cancelable, so it stays open until OK is pressed and the optional
        // listener runs.
        return applyDialogAnimation(
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(Html.fromHtml(replaced))
                        .setCancelable(false)
                        .setPositiveButton("OK", listener)
                        .create());
    }

    /**
     * The HitMeldungGeburt is passed as a builder argument and the callback is set on the
     * instance.
     */
    public static HITGeburtDialogFragment newHitBirthDialog(HitMeldungGeburt birth, HITGeburtDialogFragment.HITDialogCallback callback) {
        HITGeburtDialogFragment fragment = HITGeburtDialogFragment_.builder()
                .setGeburt(birth)
                .build();
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * The HIT configuration goes into the arguments; the callback is set afterwards.
     */
    public static HitLoginDialogFragment newHitLoginDialog(HitConfigParcel config, HitLoginDialogFragment.Callback callback) {
        HitLoginDialogFragment fragment = HitLoginDialogFragment_.builder()
                .setConfig(config)
                .build();
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * Unlike the other factories, meldung and response are set on the instance through setters
     * rather than as builder arguments.
     */
    public static HitResponseDialogFragment newHitResponseDialog(HitMeldung meldung, HitResponse response,
                                                                 HitResponseDialogFragment.Callback callback) {
        HitResponseDialogFragment fragment = HitResponseDialogFragment_.builder()
                .build();

        fragment.setMeldung(meldung);
        fragment.setResponse(response);
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * Only the entity is passed, as a builder argument; no callback is set.
     */
    public static ImageInfoDialogFragment newImageInfoDialog(Context context, @NonNull ImageEntity entity) {
        return ImageInfoDialogFragment_.newBuilder()
                .imageEntity(entity)
                .build();
    }

    /**
     * Inflates the note layout without a parent and prefills the EditText with the normalized
     * current description. "Abbrechen" is wired to hideKeyboard and "Speichern" to saveImageNote,
     * both capturing the same imm and editText. Because the dialog is not cancelable, it closes
     * only through these buttons, and both hide the keyboard first.
     */
    public static Dialog showImageNoteDialog(@NonNull Context context, @NonNull ImageEntity entity,
                                             @Nullable ImageNoteDialogListener listener) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);

        View dialogView = inflater.inflate(R.layout.widget_dialog_image_note_input, null);
        EditText editText = dialogView.findViewById(R.id.et);
        editText.setText(StringUtils.normalize(entity.getDescription()));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                .setTitle("Bild-Notiz bearbeiten")
                .setCancelable(false)
                .setNegativeButton("Abbrechen", (dialog, which) -> hideKeyboard(imm, editText, dialog, which))
                .setPositiveButton("Speichern", (dialog, which) -> saveImageNote(imm, editText, entity, listener, dialog, which));
        dialogBuilder.setView(dialogView);
        return applyDialogAnimation(dialogBuilder.create());
    }

    /**
     * Only the observation type is passed, so the dialog opens without an animal or history entry.
     */
    public static BeobachtungDialogFragment newObservationTypeDialog(BeobachtungTypParcel typ, BeobachtungDialogFragment.BeobachtungListener listener) {
        BeobachtungDialogFragment fragment = BeobachtungDialogFragment_.builder()
                .withTyp(typ)
                .build();
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Passes the type and the animal, but no history entry.
     */
    public static BeobachtungDialogFragment newObservationForAnimalDialog(BeobachtungTypParcel typ, TierParcel tier,
                                                                          BeobachtungDialogFragment.BeobachtungListener listener) {
        BeobachtungDialogFragment fragment = BeobachtungDialogFragment_.builder()
                .withTyp(typ)
                .withTier(tier)
                .build();
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * The value code is passed as an argument and preselects the matching value in the observation
     * dialog; no animal or history entry is set here.
     */
    public static BeobachtungDialogFragment newObservationWithNoteDialog(BeobachtungTypParcel typ, String note,
                                                                         BeobachtungDialogFragment.BeobachtungListener listener) {
        BeobachtungDialogFragment fragment = BeobachtungDialogFragment_.builder()
                .withTyp(typ)
                .withWert(note)
                .build();
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * titleRes and listRes are resource ids. The click listener receives the index of the tapped
     * item, and the dialog closes after the tap.
     */
    public static Dialog showItemListDialog(Context context, int titleRes, int listRes, DialogInterface.OnClickListener clickListener) {
        return applyDialogAnimation(
                new AlertDialog.Builder(context)
                        .setTitle(titleRes)
                        .setItems(listRes, clickListener)
                        .create());
    }

    /**
     * betriebstermin hides the animal fields (a Betriebstermin needs a note); allowDelete shows the
     * delete button for an existing Termin.
     */
    public static TerminDialogFragment newAppointmentDialog(Termin termin, TerminDialogFragment.TerminListener listener, boolean betriebstermin, boolean allowDelete) {
        TerminDialogFragment fragment = TerminDialogFragment_.newBuilder()
                .termin(termin)
                .isBetriebstermin(betriebstermin)
                .allowDelete(allowDelete)
                .build();

        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Only the reminder list goes into the arguments; no callback is set.
     */
    public static TerminErinnerungDialogFragment newAppointmentReminderDialog(Context context, List<TerminErinnerung> terminErinnerungen) {
        TerminErinnerungDialogFragment fragment = TerminErinnerungDialogFragment_.builder()
                .withErinnerungen(terminErinnerungen)
                .build();

        return fragment;
    }

}
