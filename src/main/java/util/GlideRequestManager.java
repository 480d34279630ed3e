package util;

import android.content.Context;

import com.bumptech.glide.Glide;
import network.requests.RequestManager;

import s0.h_2;
import s0.n_2;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, h_2 lifecycle, n_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder made here is a GlideRequestBuilder. The casts in n, m and s depend on the
     * parent creating builders through this method.
     */
    @Override
    public GlideRequestBuilder l(Class glideType) {
        return new GlideRequestBuilder(b, this, glideType, c);
    }

    @Override
    public GlideRequestBuilder n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public GlideRequestBuilder m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public GlideRequestBuilder s(String url) {
        return (GlideRequestBuilder) super.s(url);
    }

    @Override
    protected void x(v0.f_2 requestOptions) {
        // Options of another type are copied into a new RequestOptions, so the parent only
        // receives this class.
        if (!(requestOptions instanceof RequestOptions)) { requestOptions = new RequestOptions().a(requestOptions); }
        super.x(requestOptions);
    }
}
