package net.ixvevel;

import app.util.AppUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * Ipv4Packet - IP version4 Packet Header Info.
 * 
 */
public final class Ipv4Packet
{
	/**
	 * Packet TYPE.
	 * 
	 */
	private final static int TYPE_BUFFER		= 0;
	private final static int TYPE_READ			= 1;
	private final static int TYPE_WRITE			= 2;
	
	/**
	 * TYPE
	 * 
	 */
	public final int type;
	
	/**
	 * Packet Header Data.
	 * 
	 */
	public final	Serializable 	data;
	
	/**
	 * Data Index.
	 * 
	 */
	public	 		int 		offset;
	
	/**
	 * Creates a new <code>Packet</code> instance.
	 * 
	 * @param data	Packet Data
	 */
	public Ipv4Packet(final byte[] data)
	{
		this.type			= TYPE_READ;
		
		this.data			= data;
		this.offset			= 0;
	}
	
	/**
	 * Creates a new <code>Packet</code> instance.
	 * 
	 * @param len	Buffer Length
	 */
	public Ipv4Packet(final int len)
	{
		this.type			= TYPE_BUFFER;
		
		this.data			= new byte[len];
		this.offset			= 0;
	}
	
	/**
	 * Creates a new <code>Packet</code> instance.
	 * 
	 * @param index	Data Index
	 * @param text	Packet Text
	 */
	public Ipv4Packet(final int index, final String text)
	{
		this.type			= TYPE_WRITE;
		
		this.data			= text;
		this.offset			= index;
	}
	
	/**
	 * init Header Data.
	 * 
	 */
	public final void initHeader()
	{
		((byte[])this.data)[this.offset] 		= (byte) 0x45;
		((byte[])this.data)[this.offset+1] 		= (byte) 0x00;
		AppUtils.writeShort(((byte[])this.data), this.offset+2, (short) 0);
		AppUtils.writeShort(((byte[])this.data), this.offset+4, (short) 0);
		AppUtils.writeShort(((byte[])this.data), this.offset+6, (short) 0);
		((byte[])this.data)[this.offset+8]		=  (byte) 0x40;
	}
	
	/**
	 * get Destination Address.
	 * 
	 * @return	IP Address
	 */
	public final int getDestination()
	{
		return AppUtils.readInt(this.offset+16, ((byte[])this.data));
	}
	
	/**
	 * get IP Header Length.
	 * 
	 * @return	IP Header Length
	 */
	public final int getHeaderLength()
	{
		return (int)(((byte[])this.data)[this.offset] & 0xf) * 4;
	}
	
	/**
	 * get IP Protocol.
	 * 
	 * @return	IP Protocol
	 */
	public final byte getProtocol()
	{
		return ((byte[])this.data)[this.offset+9];
	}
	
	/**
	 * get Source Address.
	 * 
	 * @return	IP Address 
	 */
	public final int getSource()
	{
		return AppUtils.readInt(this.offset+12, ((byte[])this.data));
	}
	
	/**
	 * get Packet Total Length.
	 * 
	 * @return	Packet Byte Length
	 */
	public final int getTotalLength()
	{
		return AppUtils.readShort((int)(this.offset+2), ((byte[])this.data)) & 0xffff;
	}
	
	/**
	 * Set Destination IP Address.
	 * 
	 * @param 	address
	 */
	public final void setDestination(final int address)
	{
		AppUtils.writeInt(this.offset+16, address, ((byte[])this.data));
	}
	
	/**
	 * Set Source IP Address.
	 * 
	 * @param 	address 
	 */
	public final void setSource(final int address)
	{
		AppUtils.writeInt(this.offset+12, address, ((byte[])this.data));
	}
	
	/**
	 * get Packet Text.
	 * 
	 */
	@Override
	public final String toString()
	{
		switch(this.type)
		{
			case TYPE_BUFFER:
				return super.toString();
			case TYPE_READ:
				return String.format(Locale.ENGLISH, "", 
									 AppUtils.intToIpAddress(getSource()), AppUtils.intToIpAddress(getDestination()), getProtocol(), getHeaderLength());
			case TYPE_WRITE:
				return super.toString();
			default:
				return super.toString();
		}
	}
}
