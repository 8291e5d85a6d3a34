package net.teldato.mobile.receiver;

import net.teldato.mobile.events.NetUnconnected;

import org.greenrobot.eventbus.EventBus;

/**
 * Connectivity receiver of the main screen: besides the offline toast it posts NetUnconnected,
 * on which CollegeApplication shows its no-network dialog.
 */
public class NetRecieve extends NetConnectReceive {

    public NetRecieve() {
        setConnectChangeLisener(isConnect -> {
            // Only going offline posts; reconnecting posts nothing here.
            if (!isConnect) {
                EventBus.getDefault().post(new NetUnconnected());
            }
        });
    }
}
