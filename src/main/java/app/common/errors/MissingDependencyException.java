/*
 * Defines an unchecked exception that carries the missing Feature and reports it in its message as
 * "Missing " plus that feature.
 */
package app.common.errors;

import com.google.android.gms.common.Feature;

public final class MissingDependencyException extends UnsupportedOperationException {
    private final Feature dependency;

    public MissingDependencyException(Feature dependency) {
        this.dependency = dependency;
    }

    @Override
    public String getMessage() {
        return "Missing " + dependency;
    }
}
