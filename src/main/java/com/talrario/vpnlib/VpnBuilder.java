/*
 * Accumulates the tun settings openvpn asks for through setIfconfig, route, DNS and domain calls;
 * applyTo then copies them onto a VpnService.Builder. IPv4 addresses and routes are held as
 * Ipv4Cidr, while IPv6 ones stay as "address/bits" text and are split only in applyTo.
 * applyPlatformConfig records the device's local networks so that matching IPv4 routes are left
 * out, and reset returns everything to the state of a new instance. equals and hashCode cover
 * every field, so a copy made with the copy constructor equals its source until either changes.
 */
package com.talrario.vpnlib;

import android.net.VpnService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Collects the tun settings that openvpn asks the app to confirm (address, routes, DNS, domain,
 * MTU) until the tun interface is opened with them.
 */
public class VpnBuilder {

    private Ipv4Cidr address;
    private String address6;
    /**
     * 0 means unset; applyTo calls setMtu only when it is positive.
     */
    private int mtu;
    private String domain;
    private final List<Ipv4Cidr> routes = new ArrayList<>();
    private final List<String> routes6 = new ArrayList<>();
    private final List<String> dnsServers = new ArrayList<>();
    /**
     * applyTo compares routes against these with List.contains, which uses Ipv4Cidr.equals.
     */
    private final List<Ipv4Cidr> localNetworks = new ArrayList<>();

    public VpnBuilder() {
    }

    /**
     * The lists' contents go into this builder's own lists, so later adds on either builder don't
     * reach the other; the Ipv4Cidr entries themselves are shared.
     */
    public VpnBuilder(VpnBuilder other) {
        address = other.address;
        address6 = other.address6;
        mtu = other.mtu;
        domain = other.domain;
        routes.addAll(other.routes);
        routes6.addAll(other.routes6);
        dnsServers.addAll(other.dnsServers);
        localNetworks.addAll(other.localNetworks);
    }

    /**
     * With the "subnet" topology the second value is the netmask; with "net30" the address is in
     * a /30; otherwise it is the peer's address and the local one is a /32.
     */
    public void setIfconfig(String local, String remoteOrNetmask, int mtu, String topology) {
        // "net30" gives local/30 and "subnet" gives local with the given netmask. Any other
        // topology, including null, gives local/32 and ignores the second value.
        if ("subnet".equals(topology))
            address = new Ipv4Cidr(local, remoteOrNetmask);
        else
            address = new Ipv4Cidr(local, "net30".equals(topology) ? 30 : 32);
        // Replaced on every call, and setIfconfig6 may overwrite it, so the last call to set an
        // MTU wins.
        this.mtu = mtu;
    }

    /** Takes "address/bits mtu"; the MTU is optional. */
    public void setIfconfig6(String ifconfig6) {
        // "address/64 1400" splits on a single space into the address "address/64" and MTU 1400;
        // with no second part the current MTU is kept.
        String[] parts = ifconfig6.split(" ");
        address6 = parts[0];
        if (parts.length > 1)
            mtu = Integer.parseInt(parts[1]);
    }

    /** The gateway and interface are not needed: every route goes through the tun interface. */
    public void addRoute(String network, String netmask, String gateway, String device) {
        Ipv4Cidr route = new Ipv4Cidr(network, netmask);
        // Routes and local networks both go through maskAddress, so applyTo compares them in the
        // same form.
        route.maskAddress();
        routes.add(route);
    }

    public void addRoute6(String network, String device) {
        // The device is ignored, and the network is kept as "address/bits" text for applyTo to
        // split.
        routes6.add(network);
    }

    public void addDns(String server) {
        dnsServers.add(server);
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Takes the local interfaces as name, address and prefix length, three entries each (null
     * when they are unknown). A route equal to a local network is not sent into the tunnel.
     */
    public void applyPlatformConfig(String[] ifconfig) {
        // Cleared first, so each call replaces the previous local networks rather than adding to
        // them; a null array leaves none.
        localNetworks.clear();
        if (ifconfig == null)
            return;
        // The i + 2 bound drops a trailing group of fewer than three entries: an array of seven
        // entries yields two networks.
        for (int i = 0; i + 2 < ifconfig.length; i += 3) {
            Ipv4Cidr network = new Ipv4Cidr(ifconfig[i + 1], Integer.parseInt(ifconfig[i + 2]));
            network.maskAddress();
            localNetworks.add(network);
        }
    }

    public void reset() {
        address = null;
        address6 = null;
        mtu = 0;
        domain = null;
        routes.clear();
        routes6.clear();
        dnsServers.clear();
        localNetworks.clear();
    }

    /**
     * Puts the settings on the platform builder; false when there is no address to give the
     * interface.
     */
    public boolean applyTo(VpnService.Builder builder) {
        // With neither address, the platform builder is left untouched.
        if (address == null && address6 == null)
            return false;
        if (address != null)
            builder.addAddress(address.getAddress(), address.getPrefixLength());
        if (address6 != null) {
            String[] parts = address6.split("/");
            // The IPv6 address must carry its "/bits" suffix, as set through setIfconfig6.
            builder.addAddress(parts[0], Integer.parseInt(parts[1]));
        }
        for (Ipv4Cidr route : routes) {
            // Only IPv4 routes are filtered against local networks; IPv6 routes always go in.
            if (!localNetworks.contains(route))
                builder.addRoute(route.getAddress(), route.getPrefixLength());
        }
        for (String route6 : routes6) {
            String[] parts = route6.split("/");
            builder.addRoute(parts[0], Integer.parseInt(parts[1]));
        }
        for (String dns : dnsServers)
            builder.addDnsServer(dns);
        if (domain != null)
            builder.addSearchDomain(domain);
        // A zero MTU leaves the platform's default in place.
        if (mtu > 0)
            builder.setMtu(mtu);
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VpnBuilder))
            return false;
        VpnBuilder other = (VpnBuilder) o;
        return mtu == other.mtu && Objects.equals(address, other.address) && Objects.equals(address6, other.address6)
                && Objects.equals(domain, other.domain) && routes.equals(other.routes)
                && routes6.equals(other.routes6) && dnsServers.equals(other.dnsServers)
                && localNetworks.equals(other.localNetworks);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, address6, mtu, domain, routes, routes6, dnsServers, localNetworks);
    }

    @Override
    public String toString() {
        // Locale.US keeps the MTU in ASCII digits whatever the device locale; local networks are
        // not printed.
        return String.format(Locale.US, "address=%s address6=%s mtu=%d domain=%s routes=%s routes6=%s dns=%s",
                address, address6, mtu, domain, routes, routes6, dnsServers);
    }
}
