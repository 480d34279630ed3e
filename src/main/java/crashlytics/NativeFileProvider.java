/*
 * Per-session access to native crash artifacts: an exit-info record and a set of files, which an
 * implementation may return as null.
 */
package crashlytics;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;

public interface NativeFileProvider {
    CrashlyticsReport.ApplicationExitInfo getApplicationExitInto();

    File getMinidumpFile();

    File getMetadataFile();

    File getSessionFile();

    File getAppFile();

    File getDeviceFile();

    File getOsFile();
}
