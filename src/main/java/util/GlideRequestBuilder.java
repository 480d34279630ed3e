package util;

import android.content.Context;

import c0.l_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import network.requests.RequestManager;

import f0.j_2;

import m0.n_2;

/**
 * Each override only narrows the return type so chains keep returning GlideRequestBuilder. The
 * casts hold only if the parent returns this builder or an instance of this class.
 */
public class GlideRequestBuilder extends RequestBuilder implements Cloneable {

    /**
     * This is package-private. GlideRequestManager creates it and passes itself as the manager.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder q0(Object model) {
        return (GlideRequestBuilder) super.q0(model);
    }

    @Override
    public GlideRequestBuilder r0(String model) {
        return (GlideRequestBuilder) super.r0(model);
    }

    @Override
    public GlideRequestBuilder J() {
        return (GlideRequestBuilder) super.J();
    }

    @Override
    public GlideRequestBuilder K() {
        return (GlideRequestBuilder) super.K();
    }

    @Override
    public GlideRequestBuilder L() {
        return (GlideRequestBuilder) super.L();
    }

    @Override
    public GlideRequestBuilder O(int first, int second) {
        return (GlideRequestBuilder) super.O(first, second);
    }

    @Override
    public GlideRequestBuilder P(int value) {
        return (GlideRequestBuilder) super.P(value);
    }

    @Override
    public GlideRequestBuilder Q(Priority priority) {
        return (GlideRequestBuilder) super.Q(priority);
    }

    @Override
    public GlideRequestBuilder U(c0.g_2 option, Object value) {
        return (GlideRequestBuilder) super.U(option, value);
    }

    @Override
    public GlideRequestBuilder V(c0.f_2 key) {
        return (GlideRequestBuilder) super.V(key);
    }

    @Override
    public GlideRequestBuilder W(float value) {
        return (GlideRequestBuilder) super.W(value);
    }

    @Override
    public GlideRequestBuilder X(boolean value) {
        return (GlideRequestBuilder) super.X(value);
    }

    @Override
    public GlideRequestBuilder Y(l_2 transformation) {
        return (GlideRequestBuilder) super.Y(transformation);
    }

    @Override
    public GlideRequestBuilder c0(boolean value) {
        return (GlideRequestBuilder) super.c0(value);
    }

    @Override
    public GlideRequestBuilder d0(v0.e_2 listener) {
        return (GlideRequestBuilder) super.d0(listener);
    }

    /**
     * Options passed here can be of any options type. No conversion happens at this point.
     */
    @Override
    public GlideRequestBuilder a(v0.a_2 options) {
        return (GlideRequestBuilder) super.a(options);
    }

    @Override
    public GlideRequestBuilder clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder d(Class type) {
        return (GlideRequestBuilder) super.d(type);
    }

    @Override
    public GlideRequestBuilder e(j_2 strategy) {
        return (GlideRequestBuilder) super.e(strategy);
    }

    @Override
    public GlideRequestBuilder f(n_2 strategy) {
        return (GlideRequestBuilder) super.f(strategy);
    }
}
