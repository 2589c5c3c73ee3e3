/*
 * Subclasses Glide's RequestBuilder so that chained calls keep returning GlideRequestBuilder.
 * Nearly every override delegates to the same or a sibling superclass method and casts the result.
 * A cast holds only if the superclass result is a GlideRequestBuilder; any other result throws
 * ClassCastException. GlideRequestManager.as is where these builders are created.
 */
package garvelix.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {


    /**
     * Arguments pass unchanged to RequestBuilder, and cls becomes the builder's resource class,
     * for example Drawable.class from asDrawable.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final RequestBuilder B_2(u5.a_2 options) {
        // The a(options) override below routes to this same superclass method.
        return (GlideRequestBuilder) super.B_2(options);
    }

    @Override
    public final RequestBuilder D_2() {
        return (GlideRequestBuilder) super.D_2();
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

    /**
     * Unlike its neighbors, this calls the inherited K rather than super.I.
     */
    @Override
    public final RequestBuilder I(c5.a_2 model) {
        return (GlideRequestBuilder) K(model);
    }

    @Override
    public final u5.a_2 a(u5.a_2 options) {
        // Delegates to super.B_2, not super.a, so both entry points run the same code.
        return (GlideRequestBuilder) super.B_2(options);
    }

    @Override
    public final u5.a_2 c_5() {
        // c_5 and clone both return the result of super.D_2.
        return (GlideRequestBuilder) super.D_2();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Returns whatever super.D_2 returns; nothing here throws CloneNotSupportedException.
        return (GlideRequestBuilder) super.D_2();
    }

    @Override
    public final u5.a_2 d(Class cls) {
        return (GlideRequestBuilder) super.d(cls);
    }

    @Override
    public final u5.a_2 e(f5.l_2 strategy) {
        return (GlideRequestBuilder) super.e(strategy);
    }

    @Override
    public final u5.a_2 f(m5.j_2 downsampleStrategy) {
        return (GlideRequestBuilder) super.f(downsampleStrategy);
    }

    @Override
    public final u5.a_2 g() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public final u5.a_2 k() {
        // Sets the inherited R flag directly and returns this same instance without delegating.
        R = true;
        return this;
    }

    @Override
    public final u5.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final u5.a_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final u5.a_2 n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final u5.a_2 p(int i, int i2) {
        return (GlideRequestBuilder) super.p(i, i2);
    }

    @Override
    public final u5.a_2 q() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    public final u5.a_2 t(d5.f_2 option, Object obj) {
        return (GlideRequestBuilder) super.t(option, obj);
    }

    @Override
    public final u5.a_2 u(d5.e_2 key) {
        return (GlideRequestBuilder) super.u(key);
    }

    @Override
    public final u5.a_2 v(boolean value) {
        return (GlideRequestBuilder) super.v(true);
    }

    @Override
    public final u5.a_2 w(Resources.Theme theme) {
        return (GlideRequestBuilder) super.w(theme);
    }

    @Override
    public final u5.a_2 z() {
        return (GlideRequestBuilder) super.z();
    }

    @Override
    public final RequestBuilder A(u5.f_2 listener) {
        return (GlideRequestBuilder) super.A(listener);
    }
}
