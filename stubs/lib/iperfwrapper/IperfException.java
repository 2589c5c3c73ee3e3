/*
 * Stand-in for the iperf3 JNI wrapper: a test that could not run.
 */
package iperfwrapper;

public class IperfException extends Exception {
    public IperfException(String message) {
        super(message);
    }
}
