/*
 * Stores the OpenVPNService and int state last passed to notifyService; each call overwrites both,
 * with no locking.
 */
package app.runner;

import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Told about the VPN service once it runs; keeps the service and the state it was handed with.
 */
public class VpnStarter {
    public OpenVPNService service;
    public int state;

    public void notifyService(OpenVPNService service, int state) {
        this.service = service;
        this.state = state;
    }
}
