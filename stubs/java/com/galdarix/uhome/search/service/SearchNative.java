// Stand-in for the uSDK native LAN search (a JNI library): instead of broadcasting on the LAN it
// watches the simulated wine cabinet and announces it, as the native search would, with packets to
// the package receiver: found while the cabinet is online and joined to a router, gone when not.
package com.galdarix.uhome.search.service;

import com.galdarix.uhome.base.bridge.UserPackageReceiver;
import com.galdarix.uhome.search.json.SearchProtocol;
import com.galdarix.uhome.sim.SimulatedWineCabinet;

import java.util.List;
import java.util.Map;

public class SearchNative {
    /** Reason sent when the cabinet drops off the LAN. */
    private static final int REASON_OFFLINE = 1;

    private UserPackageReceiver receiver;
    private boolean searching;
    private boolean announced;

    private final SimulatedWineCabinet.Listener cabinetListener = new SimulatedWineCabinet.Listener() {
        @Override
        public void onAttributesChanged(Map<String, String> attributes) {
        }

        @Override
        public void onAlarmsChanged(List<SimulatedWineCabinet.Alarm> alarms) {
        }

        @Override
        public void onReachabilityChanged() {
            announce();
        }

        @Override
        public void onBindChanged(String token, boolean bound) {
        }
    };

    public void setUserPackageReceive(UserPackageReceiver receiver) {
        this.receiver = receiver;
    }

    public synchronized int searchStart() {
        if (!searching) {
            searching = true;
            SimulatedWineCabinet.get().addListener(cabinetListener);
        }
        announced = false;
        announce();
        return 0;
    }

    public synchronized int searchStop() {
        searching = false;
        announced = false;
        SimulatedWineCabinet.get().removeListener(cabinetListener);
        return 0;
    }

    /** A network change restarts the round of announcements. */
    public synchronized int searchNetworkChange(String request) {
        announced = false;
        announce();
        return 0;
    }

    private synchronized void announce() {
        if (!searching || receiver == null) {
            return;
        }
        SimulatedWineCabinet cabinet = SimulatedWineCabinet.get();
        if (cabinet.isOnLan()) {
            announced = true;
            receiver.receive(SearchProtocol.deviceUpdate(cabinet.getMac(), "uid-" + cabinet.getMac(),
                    cabinet.getMac(), cabinet.getTypeId(), cabinet.getIp(), cabinet.getPort(), cabinet.getTypeCode(),
                    cabinet.getProtocolVersion(), cabinet.getPlatform(), cabinet.getSoftwareVersion(),
                    cabinet.getHardwareVersion(), cabinet.getDevFileVersion()));
        } else if (announced) {
            announced = false;
            receiver.receive(SearchProtocol.deviceDelete(cabinet.getMac(), REASON_OFFLINE));
        }
    }
}
