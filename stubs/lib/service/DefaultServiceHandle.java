// Stand-in for the default service handle of the library whose code R8 merged into
// AppUtils.createServiceHandle: current is the handle in use, if any.
package service;

public class DefaultServiceHandle implements ServiceHandle {
    public static DefaultServiceHandle current;
}
