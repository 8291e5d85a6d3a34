/*
 * A broadcast receiver that checks connectivity when it is triggered and reports the result to one
 * optional listener. Losing the connection also shows a short notice.
 */
package net.teldato.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;

import net.teldato.mobile.utils.SystemUtils;

public class NetConnectReceive extends BroadcastReceiver {
    /**
     * Optional; with none set the receiver still runs the check and the offline notice.
     */
    ConnectChangeLisener connectChangeLisener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isConnected()){
            if (connectChangeLisener!=null){
                connectChangeLisener.onChangeLisener(true);
            }
        }else {
            // The notice is shown whether or not a listener is set.
            SystemUtils.showShort("网络无连接，似乎断网了~");
            if (connectChangeLisener!=null){
                connectChangeLisener.onChangeLisener(false);
            }
        }
    }

    public void setConnectChangeLisener(ConnectChangeLisener connectChangeLisener) {
        this.connectChangeLisener = connectChangeLisener;
    }

    public interface ConnectChangeLisener{
        void onChangeLisener(boolean isConnect);
    }
}
