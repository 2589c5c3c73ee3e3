// Stand-in for the fallback service handle of the library whose code R8 merged into
// AppUtils.createServiceHandle: a handle of the given kind, used while a default one exists.
package support;

import service.ServiceHandle;

public class FallbackServiceHandle implements ServiceHandle {
    public final int kind;

    public FallbackServiceHandle(int kind) {
        this.kind = kind;
    }
}
