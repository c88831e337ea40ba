/*
 * Starts an HTTP server on a free loopback port and points OkHttpUtils.baseUrl at it. The server
 * answers every path with "text of " plus that path, and keeps each request under /log/ as
 * "path?decoded body". The constructor also sets the app's static flags and the SDK fields it
 * reads back to fixed starting values. Tests build one in @Before and call stop in @After. In
 * between they poll the kept logs with awaitLog, read the game messages from the "Unity" log tag,
 * and move main-looper time forward with idle.
 */
package com.xiaomonvlixianji.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.UnityPlayerActivity;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.sun.net.httpserver.HttpServer;
import com.xstargame.sdk.ChannelTool;
import com.xstargame.sdk.OkHttpUtils;
import com.xstargame.sdk.StringBean;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.shadows.ShadowLog;

/** A backend on 127.0.0.1 that records the logs it is posted, and the app's static state reset. */
public class AppFixture {
    /**
     * The server's handler thread appends to this list while the test thread loops over it in
     * awaitLog; a copy-on-write list lets each loop read a snapshot without a
     * ConcurrentModificationException.
     */
    public final List<String> logs = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AppFixture() throws IOException {
        // Port 0 lets the OS choose a free port, so repeated fixtures don't collide; the chosen
        // port is read back into baseUrl below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The body is URL-decoded so tests can match plain parts; for example the body
            // "id=5&type=20" sent to /log/ad is kept as "/log/ad?id=5&type=20".
            if (path.startsWith("/log/")) {
                logs.add(path + "?" + URLDecoder.decode(body, StandardCharsets.UTF_8));
            }
            byte[] answer = ("text of " + path).getBytes(StandardCharsets.UTF_8);
            // The exact byte count is sent as the content length, so the client reads the whole
            // reply before the exchange is closed.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        OkHttpUtils.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        UnityPlayerActivity.isLogin = false;
        UnityPlayerActivity.isLoging = false;
        UnityPlayerActivity.isDoKP = false;
        HuaweiIdAuthManager.setCurrentAccount(null);
        Iap.reset();
        AppUpdateClient.setStoreVersionCode(0);
        ChannelTool.AppId = "9000";
        ChannelTool.isOverseas = false;
        ChannelTool.isUseNewStyle = false;
        StringBean.getSingleton().setYhxy("");
        StringBean.getSingleton().setYszc("");
    }

    public void stop() {
        // A delay of 0 closes the server at once, without waiting for open exchanges, and frees
        // the port.
        server.stop(0);
    }

    /** Waits up to 5 s for a log containing all the parts. */
    public boolean awaitLog(String... parts) throws InterruptedException {
        // 50 rounds of 100 ms give about 5 s. Every part must appear in one single log, so parts
        // split across two logs don't count; with no parts, any first log returns true.
        for (int i = 0; i < 50; i++) {
            for (String log : logs) {
                boolean all = true;
                for (String part : parts) {
                    all &= log.contains(part);
                }
                if (all) {
                    return true;
                }
            }
            // A plain sleep is used because the server runs on its own thread; the main looper is
            // not advanced here.
            Thread.sleep(100);
        }
        return false;
    }

    /** What the app told the game, as "object.method(message)". */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Each android.util.Log call with the tag "Unity" is taken in logging order; the list is
        // empty when there is none.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static void idle(long seconds) {
        // Runs every main-looper task that is posted or due within that span; for example, idle(1)
        // runs a task delayed by 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
