package crashlytics;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import report.NativeCrashFiles;
import report.SessionInfo;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stands in for the native component until the deferred provider delivers it. Until then, queries
 * answer with no files and false.
 */
public final class DeferredNativeComponent implements NativeComponent {
    private static final NativeFileProvider NO_OP_FILES = new NoOpFileProvider();
    private final Deferred deferredComponent;
    /**
     * Written from the availability callback and read by the query methods; AtomicReference gives
     * those reads a consistent value.
     */
    private final AtomicReference nativeComponent = new AtomicReference((NativeComponent) null);

    public DeferredNativeComponent(Deferred _deferred1) {
        deferredComponent = _deferred1;
        final DeferredNativeComponent self = this;
        // The callback is registered once, at construction.
        _deferred1.whenAvailable(_provider1 -> self.onNativeComponentAvailable(_provider1));
    }

    private void onNativeComponentAvailable(Provider _provider1) {
        Logger.getInstance().debug("Crashlytics native component now available.");
        nativeComponent.set((NativeComponent) _provider1.get());
    }

    private static void forwardOpenSession(String _string, String _string2, long _long3, SessionInfo _sessionInfo4, Provider _provider5) {
        ((NativeComponent) _provider5.get()).openSession(_string, _string2, _long3, _sessionInfo4);
    }

    @Override
    public void openSession(final String _string, final String _string2, final long _long3, final SessionInfo _sessionInfo4) {
        Logger.getInstance().verbose("Deferring native open session: " + _string);
        // Handed to whenAvailable rather than to nativeComponent, so the call does not depend on
        // whether the component has arrived yet.
        deferredComponent.whenAvailable(_provider1 -> forwardOpenSession(_string, _string2, _long3, _sessionInfo4, _provider1));
    }

    @Override
    public NativeFileProvider getFileProvider(String _string) {
        NativeComponent component = (NativeComponent) nativeComponent.get();
        NativeFileProvider provider;
        if (component == null) {
            // Shared provider whose getters all return null, so callers must accept null files.
            provider = NO_OP_FILES;
        } else {
            provider = component.getFileProvider(_string);
        }

        return provider;
    }

    @Override
    public boolean hasCrashDataForSession(String _string) {
        NativeComponent component = (NativeComponent) nativeComponent.get();
        boolean result;
        // False both when the component is missing and when it reports no data.
        if (component != null && component.hasCrashDataForSession(_string)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean hasCrashData() {
        NativeComponent component = (NativeComponent) nativeComponent.get();
        boolean result;
        if (component != null && component.hasCrashData()) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Every getter returns null; it needs no state, so one static instance serves all calls.
     */
    private static final class NoOpFileProvider implements NativeFileProvider {
        @Override
        public NativeCrashFiles.SettingsMarker getSettingsMarker() {
            return null;
        }

        @Override
        public File getMinidumpFile() {
            return null;
        }

        @Override
        public File getMetadataFile() {
            return null;
        }

        @Override
        public File getSessionFile() {
            return null;
        }

        @Override
        public File getAppFile() {
            return null;
        }

        @Override
        public File getDeviceFile() {
            return null;
        }

        @Override
        public File getOsFile() {
            return null;
        }
    }
}
