/*
 * Creates an AnnouncementDialog that carries the item's id and message as arguments. The dialog
 * reads them when it builds its alert and when it records the id as seen.
 */
package com.renlavel.gps.tracker.b;

import android.os.Bundle;

import com.renlavel.gps.tracker.model.AnnouncementAllocationDetailData;

public class AnnouncementDialogFactory {

    public static AnnouncementDialog newInstance(AnnouncementAllocationDetailData item) {
        AnnouncementDialog dialog = new AnnouncementDialog();
        Bundle args = new Bundle();
        args.putString(AnnouncementDialog.ID, item.getId());
        args.putString(AnnouncementDialog.MESSAGE, item.getMessage());
        dialog.setArguments(args);
        return dialog;
    }
}
