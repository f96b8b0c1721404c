// Stand-in for ics-openvpn's OpenVPNService: the type DispatchRunnable kind 0 casts to; no VPN is run.
package de.blinkt.openvpn.core;

import android.net.VpnService;

public class OpenVPNService extends VpnService {
}
