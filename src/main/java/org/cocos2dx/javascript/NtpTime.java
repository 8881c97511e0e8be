package org.cocos2dx.javascript;

import j.a.a.a.d.e_2;

import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import analytics.Logger;

public class NtpTime {

    /**
     * Returns the NTP time formatted as "yyyy-MM-dd HH:mm:ss" in the device time zone, or null if
     * the lookup or query fails.
     */
    public static String getDateTime(){
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        j.a.a.a.d.a client = null;
        String timeStamp = null;
        try {
            client = new j.a.a.a.d.a();
            client.a(10000);

            // DNS and network I/O happen here, so this must not run on the main thread.
            InetAddress inetAddress = InetAddress.getByName("cn.pool.ntp.org");
            e_2 timeInfo = client.a(inetAddress).b().c();

            Logger.log("NtpTime getDate =", timeInfo.a().toString());
            Logger.log("NtpTime getTime =", timeInfo.c()+"");

            Logger.log("NtpTime getSeconds =", timeInfo.b()+"");

            timeStamp = formatter.format(timeInfo.a());
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            // The client is released even when the query throws.
            if (client != null) {
                client.a();
            }
        }

        return  timeStamp;
    }

}
