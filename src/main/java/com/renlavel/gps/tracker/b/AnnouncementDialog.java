/*
 * Builds an AlertDialog from the id and message arguments set by AnnouncementDialogFactory. When
 * the dialog is dismissed, it updates the seen-id set stored through Prefs.
 */
package com.renlavel.gps.tracker.b;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.utils.Prefs;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows one announcement. Closing it, by its button or by cancelling, adds its id to the seen set.
 */
public class AnnouncementDialog extends DialogFragment {
    /**
     * These argument keys are shared with AnnouncementDialogFactory. Arguments must be set before
     * the dialog is created, because requireArguments throws when none are present.
     */
    static final String ID = "id";
    static final String MESSAGE = "message";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.announcement_title)
                .setMessage(requireArguments().getString(MESSAGE))
                .setPositiveButton(R.string.close, (dialog, which) -> markSeen())
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling with back or an outside tap does not run the button listener, so the id is
        // recorded here too.
        markSeen();
    }

    private void markSeen() {
        // Copies the stored set into a fresh HashSet before adding the id, so the set read from
        // Prefs is not changed in place. Adding an id that is already there leaves the stored
        // contents unchanged.
        Set<String> seen = new HashSet<>();
        if (Prefs.getSeenAnnouncementIds() != null) {
            seen.addAll(Prefs.getSeenAnnouncementIds());
        }
        seen.add(requireArguments().getString(ID));
        Prefs.setSeenAnnouncementIds(seen);
    }
}
