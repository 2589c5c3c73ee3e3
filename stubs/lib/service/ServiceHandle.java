// Stand-in for the service-handle type of the library whose code R8 merged into
// AppUtils.createServiceHandle (the library is not identified, and nothing else in the tree uses it).
package service;

public interface ServiceHandle {
}
