/*
 * Report file formats; the lower-case names make name() return excel or pdf.
 */
package com.renlavel.gps.tracker.enums;

public enum ReportExtension {
    excel, pdf
}
