package app.common.errors;

import dependencies.Dependency;

public final class MissingDependencyException extends UnsupportedOperationException {
    private final Dependency dependency;

    public MissingDependencyException(Dependency dependency) {
        this.dependency = dependency;
    }

    @Override
    public String getMessage() {
        return "Missing " + dependency;
    }
}
