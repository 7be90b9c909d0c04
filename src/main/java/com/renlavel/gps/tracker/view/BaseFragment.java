/*
 * Abstract, empty DialogFragment subclass that adds no members; ReportFilterDialog builds on it.
 */
package com.renlavel.gps.tracker.view;

public abstract class BaseFragment  extends androidx.fragment.app.DialogFragment {
}
