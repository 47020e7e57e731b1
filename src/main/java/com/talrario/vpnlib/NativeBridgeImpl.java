/*
 * Backs NativeBridge with reflection on FileDescriptor and with JNI calls into NativeUtils. The
 * constructor resolves the hidden getInt$ and setInt$ accessors and loads the native libraries. A
 * part that fails is only logged, and the calls that depend on it then return null, -1 or false,
 * or do nothing, instead of throwing.
 */
package com.talrario.vpnlib;

import android.os.Build;
import android.util.Log;

import de.blinkt.openvpn.core.NativeUtils;

import java.io.FileDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NativeBridgeImpl implements NativeBridge
{
    private static final String TAG;
    private Method setIntMethod;
    private Method getIntMethod;
    /**
     * True only if every library load in the constructor succeeded; it guards all NativeUtils
     * calls.
     */
    private boolean nativeLoaded;
    
    public NativeBridgeImpl()
    {
        try {
            this.getIntMethod = FileDescriptor.class.getDeclaredMethod("getInt$");
        }
        catch (NoSuchMethodException ex) {
            Log.w(NativeBridgeImpl.TAG, String.format("Could not find \"%s\" method for file descriptor. Service may not work properly.", "getInt()"));
        }
        try {
            this.setIntMethod = FileDescriptor.class.getDeclaredMethod("setInt$", Integer.TYPE);
        }
        catch (NoSuchMethodException ex) {
            Log.w(NativeBridgeImpl.TAG, String.format("Could not find \"%s\" method for file descriptor. Service may not work properly.", "setInt(int)"));
        }
        try {
            System.loadLibrary("opvpnutil");
            // On Jelly Bean (API 16) only, an extra library is loaded; if that load fails,
            // nativeLoaded stays false even though the first library loaded.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
                System.loadLibrary("jbcrypto");
            }
            this.nativeLoaded = true;
        }
        catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            Log.e(NativeBridgeImpl.TAG, "Could not load native libraries");
        }
    }
    
    @Override
    public String getNativeApi() {
        return this.nativeLoaded ? NativeUtils.getNativeAPI() : null;
    }
    
    @Override
    public void closeFd(final int fd) {
        if (this.nativeLoaded) {
            NativeUtils.jniclose(fd);
        }
    }
    
    @Override
    public String[] getIfconfig() {
        return this.nativeLoaded ? NativeUtils.getIfconfig() : null;
    }
    
    @Override
    public int getDescriptorInt(final FileDescriptor obj) throws InvocationTargetException, IllegalAccessException {
        // Returns -1 when the accessor was not found; exceptions thrown by the reflective call
        // reach the caller.
        return (this.getIntMethod == null) ? -1 : (int)this.getIntMethod.invoke(obj, new Object[0]);
    }
    
    @Override
    public boolean setDescriptorInt(final FileDescriptor fileDescriptor, final int value) throws InvocationTargetException, IllegalAccessException {
        if (!this.isAvailable()) {
            return false;
        }
        // isAvailable checks only setIntMethod, so this invoke always has a resolved method;
        // reflective failures propagate to the caller.
        this.setIntMethod.invoke(fileDescriptor, value);
        return true;
    }
    
    @Override
    public boolean isAvailable() {
        return this.setIntMethod != null;
    }

    static {
        TAG = "h";
    }
}
