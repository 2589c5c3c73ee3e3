package net.ixvevel;

/**
 * PacketRing - Ring Buffer Data Structure
 * for IP Packet
 *
 */
public final class  PacketRing
{
	/**
	 * Data Block.
	 * 
	 */
	public final Ipv4Packet buffers[];
	
	/**
	 * Block Length.
	 * 
	 */
	public final int blockLength;
	
	/**
	 * Block Count.
	 * 
	 */
	public final int blockCount;
	
	/**
	 * Block Index.
	 * 
	 */
	public int blockIndex;
	
	/**
	 * Creates a new <code>PacketRing</code> instance.
	 * 
	 * @param packetCount	Packet Count
	 * @param packetLen	Packet Length
	 */
	public PacketRing(final int packetCount, final int packetLen)
	{
		this.buffers	= new Ipv4Packet[packetCount];
		
		final int len 		= this.buffers.length;
		
		for(int i=0; i<len; ++i)
		{
			this.buffers[i]	= new Ipv4Packet((packetLen + 4) * 17 + 1);	// Block Pool.
		}
		
		this.blockLength	= packetLen  * 17 + 0;
		this.blockCount		= packetCount;
		this.blockIndex		= -1;
	}
	
	/**
	 * get Current Packet Block.
	 * 
	 * @return	Block
	 */
	public final Ipv4Packet currentBlock()
	{
		return this.buffers[this.blockIndex];
	}
	
	/**
	 * get Expanded Packet Block Array.
	 * 
	 * @param blockScale	Block Scale
	 * @param packetScale	Packet Scale
	 * @return	Data Block
	 */
	public final byte[][] expand(final int blockScale, final int packetScale)
	{
		final byte[][] array	= new byte[this.blockCount * packetScale][this.blockLength * blockScale];
		
		final int beforeCount	= this.blockCount * packetScale;
		
		for(int i=0; i<beforeCount; ++i)
		{
			final int index	 	= (beforeCount - i) - 1;
			
			final Ipv4Packet block 	= this.buffers[i / packetScale];
			
			final int len 		= ((byte[])block.data).length * blockScale;
			final byte[] src 	= new byte[len];
			
			for(int j=0; j<len; ++j)
			{
				src[j]	= ((byte[])block.data)[j / blockScale];
			}
			
			array[index]	= src;
		}
		
		return array;
	}
}
