package com.amap.api.col.navi;

import android.content.Context;
import android.os.Handler;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Checks a host off the main thread: name resolution, then a connection to each address; one line per step. */
public final class HostChecker {
    private static final int PORT = 443;
    private static final int TIMEOUT = 5000;

    public interface ResultListener {
        void onResult(String result);
    }

    private final Handler handler;
    private final ResultListener listener;
    private volatile boolean stopped;
    private volatile Socket socket;

    public HostChecker(Context context, ResultListener listener) {
        this.handler = new Handler(context.getMainLooper());
        this.listener = listener;
    }

    public void check(final String host) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                report("Checking " + host);
                InetAddress[] addresses = new InetAddress[0];
                try {
                    addresses = InetAddress.getAllByName(host);
                } catch (Exception e) {
                    report("DNS: " + host + " can't be resolved");
                }
                for (int i = 0; i < addresses.length && !stopped; i++) {
                    String target = addresses[i].getHostAddress() + ":" + PORT;
                    report("DNS: " + host + " -> " + addresses[i].getHostAddress());
                    long begin = System.currentTimeMillis();
                    try {
                        socket = new Socket();
                        socket.connect(new InetSocketAddress(addresses[i], PORT), TIMEOUT);
                        report("Connect " + target + ": ok, " + (System.currentTimeMillis() - begin) + " ms");
                    } catch (Exception e) {
                        report("Connect " + target + ": unreachable (" + e.getMessage() + ")");
                    } finally {
                        close();
                    }
                }
                report("Check finished");
            }
        }).start();
    }

    /** Ends a running check: an open connection attempt is closed and no further line is reported. */
    public void stop() {
        stopped = true;
        close();
    }

    private void close() {
        try {
            Socket s = socket;
            if (s != null) {
                s.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void report(final String line) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    listener.onResult(line + "\n");
                }
            }
        });
    }
}
