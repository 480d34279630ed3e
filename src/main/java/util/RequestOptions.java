package util;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each override only narrows the return type so chained calls keep this class. Every cast holds
 * only if the parent returns an instance of RequestOptions.
 */
public final class RequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * GlideRequestManager relies on this to copy options of another type into a new
     * RequestOptions.
     */
    @Override
    public RequestOptions apply(com.bumptech.glide.request.BaseRequestOptions options) {
        return (RequestOptions) super.apply(options);
    }

    @Override
    public RequestOptions autoClone() {
        return (RequestOptions) super.autoClone();
    }

    @Override
    public RequestOptions clone() {
        return (RequestOptions) super.clone();
    }

    @Override
    public RequestOptions decode(Class type) {
        return (RequestOptions) super.decode(type);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (RequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return (RequestOptions) super.downsample(strategy);
    }

    @Override
    public RequestOptions lock() {
        return (RequestOptions) super.lock();
    }

    @Override
    public RequestOptions optionalCenterCrop() {
        return (RequestOptions) super.optionalCenterCrop();
    }

    @Override
    public RequestOptions optionalCenterInside() {
        return (RequestOptions) super.optionalCenterInside();
    }

    @Override
    public RequestOptions optionalFitCenter() {
        return (RequestOptions) super.optionalFitCenter();
    }

    @Override
    public RequestOptions override(int width, int height) {
        return (RequestOptions) super.override(width, height);
    }

    @Override
    public RequestOptions placeholder(int resourceId) {
        return (RequestOptions) super.placeholder(resourceId);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return (RequestOptions) super.priority(priority);
    }

    @Override
    public RequestOptions set(com.bumptech.glide.load.Option option, Object value) {
        return (RequestOptions) super.set(option, value);
    }

    @Override
    public RequestOptions signature(com.bumptech.glide.load.Key key) {
        return (RequestOptions) super.signature(key);
    }

    @Override
    public RequestOptions sizeMultiplier(float value) {
        return (RequestOptions) super.sizeMultiplier(value);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean value) {
        return (RequestOptions) super.skipMemoryCache(value);
    }

    @Override
    public RequestOptions transform(Transformation transformation) {
        return (RequestOptions) super.transform(transformation);
    }

    @Override
    public RequestOptions useAnimationPool(boolean value) {
        return (RequestOptions) super.useAnimationPool(value);
    }
}
