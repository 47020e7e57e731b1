/*
 * Holds an IPv4 address string with a prefix length, converting dotted netmasks to prefix lengths
 * and addresses to 32-bit values held in a long. Equality and hashing use the address text and the
 * prefix, so maskAddress can change whether two instances are equal.
 */
package com.talrario.vpnlib;

import java.util.Locale;

public class Ipv4Cidr
{
    private String address;
    private int prefixLength;
    
    public String getAddress() {
        return this.address;
    }
    
    public int getPrefixLength() {
        return this.prefixLength;
    }
    
    public void setPrefixLength(final int prefixLength) {
        this.prefixLength = prefixLength;
    }
    
    public Ipv4Cidr(final String address, final String mask) {
        this.address = address;
        // Count trailing zero bits of the netmask; a non-contiguous mask yields a /32
        int i = 0;
        long n = 4294967296L + parseAddress(mask);
        while ((n & 0x1L) == 0x0L) {
            ++i;
            n >>= 1;
        }
        if (n != 8589934591L >> i) {
            this.prefixLength = 32;
            return;
        }
        this.prefixLength = 32 - i;
    }
    
    public Ipv4Cidr(final String address, final int prefixLength) {
        this.prefixLength = prefixLength;
        this.address = address;
    }
    
    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "%s/%d", this.address, this.prefixLength);
    }
    
    // Clears the host bits of the address; returns true if the address changed
    public boolean maskAddress() {
        final long parseAddress = parseAddress(this.address);
        final long n = parseAddress & 4294967295L << 32 - this.prefixLength;
        if (n != parseAddress) {
            this.address = String.format(Locale.US, "%d.%d.%d.%d", (n & ~0xFFFFFFL) >> 24, (n & 0xFF0000L) >> 16, (n & 0xFF00L) >> 8, n & 0xFFL);
            return true;
        }
        return false;
    }
    
    public static long parseAddress(final String s) {
        final String[] split = s.split("\\.");
        return 0L + (Long.parseLong(split[0]) << 24) + (Integer.parseInt(split[1]) << 16) + (Integer.parseInt(split[2]) << 8) + Integer.parseInt(split[3]);
    }
    
    public long asLong() {
        return parseAddress(this.address);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final Ipv4Cidr ipv4Cidr = (Ipv4Cidr)o;
        return this.prefixLength == ipv4Cidr.prefixLength && ((this.address != null) ? this.address.equals(ipv4Cidr.address) : (ipv4Cidr.address == null));
    }
    
    @Override
    public int hashCode() {
        int hashCode;
        if (this.address != null) {
            hashCode = this.address.hashCode();
        }
        else {
            hashCode = 0;
        }
        return 31 * hashCode + this.prefixLength;
    }
}
