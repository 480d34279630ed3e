package util;

import c0.l_2;

import com.bumptech.glide.Priority;

import f0.j_2;

import m0.n_2;

/**
 * Each override only narrows the return type so chained calls keep this class. Every cast holds
 * only if the parent returns an instance of RequestOptions.
 */
public final class RequestOptions extends v0.f_2 implements Cloneable {

    /**
     * GlideRequestManager relies on this to copy options of another type into a new
     * RequestOptions.
     */
    @Override
    public RequestOptions a(v0.a_2 options) {
        return (RequestOptions) super.a(options);
    }

    @Override
    public RequestOptions b() {
        return (RequestOptions) super.b();
    }

    @Override
    public RequestOptions clone() {
        return (RequestOptions) super.clone();
    }

    @Override
    public RequestOptions d(Class type) {
        return (RequestOptions) super.d(type);
    }

    @Override
    public RequestOptions e(j_2 strategy) {
        return (RequestOptions) super.e(strategy);
    }

    @Override
    public RequestOptions f(n_2 strategy) {
        return (RequestOptions) super.f(strategy);
    }

    @Override
    public RequestOptions I() {
        return (RequestOptions) super.I();
    }

    @Override
    public RequestOptions J() {
        return (RequestOptions) super.J();
    }

    @Override
    public RequestOptions K() {
        return (RequestOptions) super.K();
    }

    @Override
    public RequestOptions L() {
        return (RequestOptions) super.L();
    }

    @Override
    public RequestOptions O(int first, int second) {
        return (RequestOptions) super.O(first, second);
    }

    @Override
    public RequestOptions P(int value) {
        return (RequestOptions) super.P(value);
    }

    @Override
    public RequestOptions Q(Priority priority) {
        return (RequestOptions) super.Q(priority);
    }

    @Override
    public RequestOptions U(c0.g_2 option, Object value) {
        return (RequestOptions) super.U(option, value);
    }

    @Override
    public RequestOptions V(c0.f_2 key) {
        return (RequestOptions) super.V(key);
    }

    @Override
    public RequestOptions W(float value) {
        return (RequestOptions) super.W(value);
    }

    @Override
    public RequestOptions X(boolean value) {
        return (RequestOptions) super.X(value);
    }

    @Override
    public RequestOptions Y(l_2 transformation) {
        return (RequestOptions) super.Y(transformation);
    }

    @Override
    public RequestOptions c0(boolean value) {
        return (RequestOptions) super.c0(value);
    }
}
