/*
 * An empty DialogFragment subclass that adds nothing to its AndroidX base.
 */
package com.renlavel.gps.tracker.view;

public class BaseDialogFragment extends androidx.fragment.app.DialogFragment {
}
