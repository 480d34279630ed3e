/*
 * Overrides each RequestOptions setter to call the parent and cast its result to GlideOptions. No
 * override adds behavior or state, so each option acts as on RequestOptions.
 */
package util;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each override only narrows the return type so chained calls keep this class. Every cast holds
 * only if the parent returns an instance of GlideOptions.
 */
public final class GlideOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * GlideRequestManager relies on this to copy options of another type into a new
     * GlideOptions.
     */
    @Override
    public GlideOptions apply(com.bumptech.glide.request.BaseRequestOptions options) {
        return (GlideOptions) super.apply(options);
    }

    @Override
    public GlideOptions autoClone() {
        // After autoClone, Glide applies later setters to a copy, so keep using each returned
        // object, not this one.
        return (GlideOptions) super.autoClone();
    }

    @Override
    public GlideOptions clone() {
        // Use clone to get a changeable copy of locked options.
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions decode(Class type) {
        return (GlideOptions) super.decode(type);
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public GlideOptions lock() {
        // After lock, Glide makes further setters on this object throw; clone it first to change
        // it.
        return (GlideOptions) super.lock();
    }

    @Override
    public GlideOptions optionalCenterCrop() {
        // The optional transforms are skipped, not failed, when the resource type cannot take
        // them.
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public GlideOptions override(int width, int height) {
        // Fixes the target width and height in pixels instead of taking them from the view.
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions placeholder(int resourceId) {
        // Takes a drawable resource id shown while loading.
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public GlideOptions set(com.bumptech.glide.load.Option option, Object value) {
        // The value is untyped here; the Option defines what type Glide expects.
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public GlideOptions signature(com.bumptech.glide.load.Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public GlideOptions sizeMultiplier(float value) {
        // Glide expects a value from 0 to 1 and rejects others.
        return (GlideOptions) super.sizeMultiplier(value);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean value) {
        // true keeps the loaded result out of the memory cache.
        return (GlideOptions) super.skipMemoryCache(value);
    }

    @Override
    public GlideOptions transform(Transformation transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public GlideOptions useAnimationPool(boolean value) {
        return (GlideOptions) super.useAnimationPool(value);
    }
}
