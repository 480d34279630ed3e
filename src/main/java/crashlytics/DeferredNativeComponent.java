/*
 * Stands in for a native crash component that becomes available later through a Firebase Deferred.
 * The constructor registers a callback that stores the component once the provider arrives. Until
 * then the query methods act as if nothing exists: they return a file provider whose getters all
 * return null, and false for crash data. openSession calls are not dropped meanwhile; each is
 * registered with the Deferred and forwarded once the component is available.
 */
package crashlytics;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class DeferredNativeComponent implements NativeComponent {
    private static final NativeFileProvider NO_OP_FILES = new NoOpFileProvider();
    private final Deferred deferredComponent;
    /**
     * Null until the availability callback runs; the query methods read it without waiting.
     */
    private final AtomicReference nativeComponent = new AtomicReference(null);

    public DeferredNativeComponent(Deferred deferred) {
        deferredComponent = deferred;
        deferred.whenAvailable(provider -> this.onNativeComponentAvailable(provider));
    }

    private void onNativeComponentAvailable(Provider provider) {
        Logger.getInstance().debug("Crashlytics native component now available.");
        nativeComponent.set((NativeComponent) provider.get());
    }

    private static void forwardOpenSession(String sessionId, String generator, long startedAtSeconds, StaticSessionData sessionInfo, Provider provider) {
        ((NativeComponent) provider.get()).openSession(sessionId, generator, startedAtSeconds, sessionInfo);
    }

    @Override
    public void openSession(final String sessionId, final String generator, final long startedAtSeconds, final StaticSessionData sessionInfo) {
        Logger.getInstance().verbose("Deferring native open session: " + sessionId);
        // The lambda captures all four arguments, so each session opened before availability is
        // replayed with its own values.
        deferredComponent.whenAvailable(provider -> forwardOpenSession(sessionId, generator, startedAtSeconds, sessionInfo, provider));
    }

    @Override
    public NativeFileProvider getFileProvider(String sessionId) {
        NativeComponent component = (NativeComponent) nativeComponent.get();
        NativeFileProvider provider;
        if (component == null) {
            provider = NO_OP_FILES;
        } else {
            provider = component.getFileProvider(sessionId);
        }

        return provider;
    }

    @Override
    public boolean hasCrashDataForSession(String sessionId) {
        NativeComponent component = (NativeComponent) nativeComponent.get();
        boolean result;
        // The component is asked only when present, so a missing component yields false.
        if (component != null && component.hasCrashDataForSession(sessionId)) {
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
     * Every getter returns null, so callers of getFileProvider must handle null files until the
     * component arrives.
     */
    private static final class NoOpFileProvider implements NativeFileProvider {
        @Override
        public CrashlyticsReport.ApplicationExitInfo getApplicationExitInto() {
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
