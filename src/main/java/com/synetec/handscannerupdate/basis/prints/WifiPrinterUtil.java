package com.synetec.handscannerupdate.basis.prints;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends label commands to a network printer over a TCP socket: open the port, send the command
 * bytes, print, close.
 */
public class WifiPrinterUtil {
    private Socket socket;
    private OutputStream out;

    /** Connects to ip:port; false when the printer can't be reached. */
    public boolean openport(String ip, int port) {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(ip, port), 3000);
            out = socket.getOutputStream();
            return true;
        } catch (IOException | IllegalArgumentException e) {
            closeport();
            return false;
        }
    }

    public boolean sendcommand(byte[] data) {
        if (out == null || data == null) {
            return false;
        }
        try {
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** TSPL PRINT: quantity labels of the set, each copy times; 1 when sent, -1 when not. */
    public int printlabel(int quantity, int copy) {
        return sendcommand(("PRINT " + quantity + "," + copy + "\r\n").getBytes()) ? 1 : -1;
    }

    public void closeport() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        out = null;
    }
}
