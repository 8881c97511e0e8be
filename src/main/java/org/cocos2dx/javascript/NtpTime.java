/*
 * Asks an NTP server for the current time over UDP and returns the server's transmit timestamp as
 * "yyyy-MM-dd HH:mm:ss" text. Each call opens its own client, logs the timestamp three ways and
 * closes the client in finally. Any failure, such as a host lookup error or a timeout, is printed
 * and makes the method return null.
 */
package org.cocos2dx.javascript;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeStamp;

import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import analytics.Logger;

public class NtpTime {

    /**
     * The NTP server asked; a setting, so a run can point it at a server of its own.
     */
    public static String host = "cn.pool.ntp.org";

    public static String getDateTime(){
        // SimpleDateFormat uses the device's default time zone, so the text shows the server's
        // instant in local time.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        NTPUDPClient client = null;
        String timeStamp = null;
        try {
            client = new NTPUDPClient();
            // The value is in milliseconds, so a reply slower than ten seconds throws and the
            // method returns null.
            client.setDefaultTimeout(10000);

            InetAddress inetAddress = InetAddress.getByName(host);
            // The transmit timestamp is when the server sent its reply, and no round-trip delay is
            // subtracted.
            TimeStamp timeInfo = client.getTime(inetAddress).getMessage().getTransmitTimeStamp();

            Logger.log("NtpTime getDate =", timeInfo.getDate().toString());
            Logger.log("NtpTime getTime =", timeInfo.getTime()+"");

            Logger.log("NtpTime getSeconds =", timeInfo.getSeconds()+"");

            timeStamp = formatter.format(timeInfo.getDate());
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            if (client != null) {
                client.close();
            }
        }

        return  timeStamp;
    }

}
