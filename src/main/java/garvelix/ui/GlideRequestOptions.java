/*
 * Subclass of u5.g_2 whose overrides delegate to the superclass and cast the results to
 * GlideRequestOptions, so option chains keep this type. A result of any other type throws
 * ClassCastException. GlideRequestManager uses applyOptions to turn an options object of another
 * type into one of these.
 */
package garvelix.ui;

import android.content.res.Resources;

public final class GlideRequestOptions extends u5.g_2 {
    @Override
    public final u5.a_2 a(u5.a_2 options) {
        // a and applyOptions run the same super.a call; applyOptions is the public entry point
        // with a typed result.
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final u5.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final u5.a_2 c_5() {
        return (GlideRequestOptions) super.c_5();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Takes the same path as c_5: both return the result of super.c_5.
        return (GlideRequestOptions) super.c_5();
    }

    @Override
    public final u5.a_2 d(Class cls) {
        return (GlideRequestOptions) super.d(cls);
    }

    @Override
    public final u5.a_2 e(f5.l_2 strategy) {
        return (GlideRequestOptions) super.e(strategy);
    }

    @Override
    public final u5.a_2 f(m5.j_2 downsampleStrategy) {
        return (GlideRequestOptions) super.f(downsampleStrategy);
    }

    @Override
    public final u5.a_2 g() {
        return (GlideRequestOptions) super.g();
    }

    @Override
    public final u5.a_2 k() {
        // Sets the inherited R flag and returns this same instance without calling the superclass.
        R = true;
        return this;
    }

    @Override
    public final u5.a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final u5.a_2 m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final u5.a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final u5.a_2 p(int i, int i2) {
        return (GlideRequestOptions) super.p(i, i2);
    }

    @Override
    public final u5.a_2 q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    public final u5.a_2 t(d5.f_2 option, Object obj) {
        return (GlideRequestOptions) super.t(option, obj);
    }

    @Override
    public final u5.a_2 u(d5.e_2 key) {
        return (GlideRequestOptions) super.u(key);
    }

    @Override
    public final u5.a_2 v(boolean value) {
        return (GlideRequestOptions) super.v(true);
    }

    @Override
    public final u5.a_2 w(Resources.Theme theme) {
        return (GlideRequestOptions) super.w(theme);
    }

    @Override
    public final u5.a_2 z() {
        return (GlideRequestOptions) super.z();
    }

    public final GlideRequestOptions applyOptions(u5.a_2<?> options) {
        // Runs super.a with the given options on this instance and casts the result.
        // GlideRequestManager.w calls it on a fresh instance.
        return (GlideRequestOptions) super.a(options);
    }
}
