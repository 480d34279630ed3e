package crashlytics;

import report.NativeCrashFiles;

import java.io.File;

/**
 * Files of one native crash session; getters may return null.
 */
public interface NativeFileProvider {
    NativeCrashFiles.SettingsMarker getSettingsMarker();

    File getMinidumpFile();

    File getMetadataFile();

    File getSessionFile();

    File getAppFile();

    File getDeviceFile();

    File getOsFile();
}
