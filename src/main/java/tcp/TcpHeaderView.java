package tcp;

/**
 * The TCP header of a packet in the proxy tunnel's buffer: {@code data} holds the packet and the
 * header starts at {@code offset} (after the IP header), as {@link wire.ShortPair} does for UDP.
 */
public final class TcpHeaderView {
    public final byte[] data;
    public int offset;

    public TcpHeaderView(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }
}
