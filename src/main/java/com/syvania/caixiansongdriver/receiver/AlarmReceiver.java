/*
 * Starts UploadPosService on a receiver_start broadcast and stops it on receiver_stop; any other
 * action does nothing.
 */
package com.syvania.caixiansongdriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvania.caixiansongdriver.service.UploadPosService;

/**
 * 开启定时任务广播接收者
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("receiver_start")) {
            //启动PosService服务
            Intent startServiceIntent = new Intent(context, UploadPosService.class);
            // Starting a service that is already running does not create a second instance;
            // Android only delivers another start command to it.
            context.startService(startServiceIntent);
        } else if (intent.getAction().equals("receiver_stop")) {
            //停止PosService服务
            Intent stopServiceIntent = new Intent(context, UploadPosService.class);
            context.stopService(stopServiceIntent);
        }

    }
}
