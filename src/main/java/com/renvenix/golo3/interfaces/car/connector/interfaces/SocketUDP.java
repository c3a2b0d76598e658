/*
 * Listens for UDP datagrams on ApplicationConfig.appInfo.udp_port and hands each one, trimmed to
 * text, to the VehicleLogic singleton as UPDATE_OTHER_WIFI_IP; the static send fires one datagram
 * at the connector's configured IP and port. setSocketUDP must be called before run, because the
 * listen loop acquires the multicast lock it creates. The loop runs until IsThreadDisable turns
 * true or a socket error occurs. Any error stops listening, clears the stored third-party WiFi IP
 * and closes the socket. destory closes the socket from outside, which makes a blocked receive
 * throw and end the loop the same way.
 */
package com.renvenix.golo3.interfaces.car.connector.interfaces;

import android.net.wifi.WifiManager;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.Singlton;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * UDP广播
 */
public class SocketUDP implements Runnable {
    /**
     * Checked at the top of each loop pass; set true by destory and on every caught error.
     */
    public Boolean IsThreadDisable = false;// 指示监听线程是否终止
    /**
     * Static, so all instances share one lock and each setSocketUDP call replaces it.
     */
    private static WifiManager.MulticastLock lock;
    private DatagramSocket mDatagramSocket;
    private DatagramPacket datagramPacket;
    @SuppressWarnings("unused")
    private InetAddress mInetAddress;


    /**
     * Resetting the flag lets a stopped instance listen again on the next run.
     */
    public void setSocketUDP(WifiManager wManager) {
        lock = wManager.createMulticastLock("multicast.test");
        IsThreadDisable = false;
    }

    // 开始监听
    public void StartListen() {
        // UDP监听的端口
        Integer port = ApplicationConfig.appInfo.udp_port;
        // 字节数组，用于接收
        byte[] message = new byte[100];
        try {
            // 建立Socket连接
            if (mDatagramSocket == null) {
                // The socket is reused if it already exists. Receive buffer is 100 bytes, so
                // longer datagrams are cut to their first 100 bytes.
                mDatagramSocket = new DatagramSocket(port.intValue());
            }
            datagramPacket = new DatagramPacket(message, message.length);

            while (!IsThreadDisable) {
                // The lock lets the WiFi interface deliver broadcast and multicast packets. It is
                // held for one receive and released once the message has been handed on.
                lock.acquire();
                if (mDatagramSocket == null) {
                    mDatagramSocket = new DatagramSocket(port.intValue());
                }
                if (datagramPacket == null) {
                    datagramPacket = new DatagramPacket(message, message.length);
                }

                // 准备接收数据
                datagramPacket.setLength(message.length);
                // Blocks until a datagram arrives, or until the timeout set through
                // setwifiSoTimeout expires and throws.
                mDatagramSocket.receive(datagramPacket);
                // Offset and length limit the text to this datagram's bytes; it is decoded with
                // the platform default charset.
                String strMsg = new String(datagramPacket.getData(), datagramPacket.getOffset(), datagramPacket.getLength()).trim();// 获取信息
                Singlton
                        .getInstance(VehicleLogic.class)
                        .updateOntherWiFi(
                                VehicleLogic.UPDATE_OTHER_WIFI_IP,
                                strMsg);
                lock.release();
            }
        } catch (SocketException e) {
            // Every error path behaves the same way: stop the loop, blank the saved third-party IP
            // and close the socket.
            e.printStackTrace();
            IsThreadDisable = true;
            SharePreferenceUtils.getInstance().setThirdPartyWiFiIp("");
            destory();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            IsThreadDisable = true;
            SharePreferenceUtils.getInstance().setThirdPartyWiFiIp("");
            destory();
        } catch (IOException e) {
            e.printStackTrace();
            IsThreadDisable = true;
            SharePreferenceUtils.getInstance().setThirdPartyWiFiIp("");
            destory();
        } catch (RuntimeException e) {
            e.printStackTrace();
            IsThreadDisable = true;
            SharePreferenceUtils.getInstance().setThirdPartyWiFiIp("");
            destory();
        } finally {
            // Covers a receive that threw mid-pass while the lock was still held.
            if (lock != null && lock.isHeld()) {
                lock.release();
            }
        }

    }

    /**
     * Has effect only once the socket exists, i.e. after StartListen has opened it; 0 means wait
     * forever.
     */
    public void setwifiSoTimeout(int time) {
        try {
            if (mDatagramSocket != null) {
                mDatagramSocket.setSoTimeout(time);
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the socket also unblocks a pending receive, which then throws and ends StartListen.
     */
    public void destory() {
        if (mDatagramSocket != null) {
            IsThreadDisable = true;
            mDatagramSocket.disconnect();
            mDatagramSocket.close();
            mDatagramSocket = null;
        }
    }

    /**
     * Opens a fresh socket for each call and closes it afterwards. A null message is replaced by a
     * default greeting, and an unresolvable connector IP makes the method return without sending.
     */
    public static void send(String message) {
        if (null == message)
            message = "Hello IdeasAndroid!";
        int server_port = ApplicationConfig.appInfo.connector_udp_port;
        DatagramSocket s = null;
        try {
            s = new DatagramSocket();
        } catch (SocketException e2) {
            e2.printStackTrace();
        }
        // 创建一个InetAddress
        InetAddress local = null;
        try {
            local = InetAddress.getByName(ApplicationConfig.appInfo.connector_ip);
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
            if (s != null) {
                s.close();
            }
            return;
        }
        // Encoded with the platform default charset; the whole array is sent.
        byte messageByte[] = message.getBytes();
        int msg_length = messageByte.length;

        // 创建一个数据报
        DatagramPacket p = new DatagramPacket(messageByte, msg_length, local,
                server_port);
        // 发送这个数据报
        try {
            s.send(p);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }

    /**
     * Runs the listen loop on the calling thread until it stops.
     */
    @Override
    public void run() {
        StartListen();
    }
}
