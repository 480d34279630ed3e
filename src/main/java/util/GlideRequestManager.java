package util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder made here is a GlideRequestBuilder. The casts in asDrawable, asBitmap and load
     * depend on the parent creating builders through this method.
     */
    @Override
    public GlideRequestBuilder as(Class glideType) {
        return new GlideRequestBuilder(glide, this, glideType, context);
    }

    @Override
    public GlideRequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder load(String url) {
        return (GlideRequestBuilder) super.load(url);
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Options of another type are copied into a new GlideOptions, so the parent only
        // receives this class.
        if (!(requestOptions instanceof GlideOptions)) { requestOptions = new GlideOptions().apply(requestOptions); }
        super.setRequestOptions(requestOptions);
    }
}
