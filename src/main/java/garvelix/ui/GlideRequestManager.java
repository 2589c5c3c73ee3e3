/*
 * Glide RequestManager whose as(Class) creates GlideRequestBuilder instances and whose w always
 * hands the superclass a GlideRequestOptions. Builder-returning overrides cast the superclass
 * result, which throws ClassCastException for any other type.
 */
package garvelix.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class GlideRequestManager extends RequestManager {


    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestManager l(u5.g_2 options) {
        // Holds this manager's monitor while super.l runs, then returns this for chaining.
        synchronized (this) {
            super.l(options);
        }
        return this;
    }

    @Override
    public final RequestBuilder n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final void w(u5.g_2 options) {
        // Option objects of any other type are merged into a fresh GlideRequestOptions through
        // applyOptions, so super.w only ever receives that subclass.
        if (options instanceof GlideRequestOptions) {
            super.w(options);
        } else {
            super.w(new GlideRequestOptions().applyOptions(options));
        }
    }

    @Override
    public final RequestBuilder asDrawable() {
        // Goes through the as override, so the result is a GlideRequestBuilder for Drawable.
        return (GlideRequestBuilder) as(Drawable.class);
    }

    @Override
    public final RequestBuilder load(Bitmap bitmap) {
        return (GlideRequestBuilder) super.load(bitmap);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public final RequestBuilder load(byte[] bArr) {
        return (GlideRequestBuilder) super.load(bArr);
    }

    @Override
    public final RequestBuilder as(Class cls) {
        // Builds a new builder on each call, sharing this manager's glide and context.
        return new GlideRequestBuilder<>(this.glide, this, cls, this.context);
    }
}
