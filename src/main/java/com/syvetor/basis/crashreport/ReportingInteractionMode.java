package com.syvetor.basis.crashreport;

/**
 * How a crash report is handed in: at once without asking, after a toast, after a notification the user
 * accepts, or after a dialog the user accepts.
 */
public enum ReportingInteractionMode {
    SILENT,
    TOAST,
    NOTIFICATION,
    DIALOG
}
