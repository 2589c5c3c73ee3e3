/*
 * Declares getLastError against the native kernel32 library through a dynamic proxy, built once
 * when the interface initializes and held in instance. The proxy's handler gets this interface,
 * the library name and NativeLibraryOptions.DEFAULT_OPTIONS, and the proxy is passed to Native.a
 * with those options.
 */
package win.api;

import com.sun.jna.Native;
import com.sun.jna.c_2;

import app.nativebridge.options.NativeLibraryOptions;
import config.ConfigSource;

import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * Kernel32 - JNA binding of the kernel32 library.
 */
public interface Kernel32 extends c_2, ConfigSource
{
	Kernel32 instance	= createInstance();
	
	/**
	 * Loads kernel32 through a JNA proxy.
	 */
	static Kernel32 createInstance()
	{
		HashMap options		= NativeLibraryOptions.DEFAULT_OPTIONS;
		c_2.a_2 handler		= new c_2.a_2(Kernel32.class, "kernel32", options);
		c_2 proxy			= (c_2) Proxy.newProxyInstance(Kernel32.class.getClassLoader(), new Class[]{Kernel32.class}, handler);
		Native.a(Kernel32.class, options, proxy);
		return (Kernel32) proxy;
	}
	
	int getLastError();
}
