package com.welvaren.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvelor.common.bgp.SsjjBgp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;
import com.welvaren.utils.http.util.BgpManager;
import com.welvaren.utils.http.util.HttpInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/** Requests through HttpHelper against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    private HttpServer server;
    private String base;
    private volatile String lastMethod;
    private volatile String lastQuery;
    private volatile String lastBody;

    @Before
    public void setUp() throws Exception {
        HttpInitializer.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            lastMethod = exchange.getRequestMethod();
            lastQuery = exchange.getRequestURI().getRawQuery();
            lastBody = read(exchange.getRequestBody());
            reply(exchange, 200, "{\"code\":\"0\"}");
        });
        server.createContext("/files/plugin.bin", exchange -> reply(exchange, 200, "file-content"));
        server.createContext("/files/missing.bin", exchange -> reply(exchange, 404, "not found page"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        BgpManager.setBgp(null);
        server.stop(0);
    }

    @Test
    public void getSendsQueryAndRepliesOnMainThread() {
        Recorder recorder = new Recorder();
        Request request = new Request.RequestBuilder().setUrl(base + "/api/config?v=1")
                .setMethod(Request.HttpMethod.GET).addParam("game_id", "7").addParam("name", "a b").build();
        HttpHelper.createDefault().enqueue(request, recorder);
        recorder.await();

        assertNotNull(recorder.success);
        assertTrue(recorder.onMainThread);
        assertEquals("{\"code\":\"0\"}", recorder.success.getBody());
        assertEquals("GET", lastMethod);
        assertEquals("v=1&game_id=7&name=a+b", lastQuery);
    }

    @Test
    public void postSendsFormToUrlWithPort() {
        Recorder recorder = new Recorder();
        Request request = new Request.RequestBuilder().setUrl(base + "/api/login")
                .setMethod(Request.HttpMethod.POST).addParam("user", "u1").addParam("pwd", "p&w").build();
        HttpHelper.createDefault().enqueue(request, recorder);
        recorder.await();

        assertNotNull(recorder.success);
        assertEquals("POST", lastMethod);
        assertEquals("user=u1&pwd=p%26w", lastBody);
    }

    @Test
    public void refusedConnectionFailsWithConnectCode() throws Exception {
        Recorder recorder = new Recorder();
        Request request = new Request.RequestBuilder().setUrl("http://127.0.0.1:" + freePort() + "/api/login")
                .setMethod(Request.HttpMethod.POST).addParam("user", "u1").build();
        HttpHelper.createDefault().enqueue(request, recorder);
        recorder.await();

        assertNull(recorder.success);
        assertNotNull(recorder.failure);
        assertTrue(recorder.onMainThread);
        assertEquals(1003, recorder.failure.getCode());
    }

    @Test
    public void refusedConnectionRetriesOverBackupHost() throws Exception {
        BgpManager.setBgp(new SsjjBgp(Collections.singletonList("127.0.0.1:" + server.getAddress().getPort())));
        Recorder recorder = new Recorder();
        Request request = new Request.RequestBuilder().setUrl("http://127.0.0.1:" + freePort() + "/api/login")
                .setMethod(Request.HttpMethod.POST).addParam("user", "u1").setAsync(true).build();
        HttpHelper.createDefault().enqueue(request, recorder);
        recorder.await();

        assertNotNull(recorder.success);
        assertEquals("user=u1", lastBody);
    }

    @Test
    public void anUploadBodyWrittenAgainGoesToTheNewConnection() throws Exception {
        com.welvaren.utils.http.model.ProgressRequestBody body = new com.welvaren.utils.http.model.ProgressRequestBody(
                okhttp3.RequestBody.create(null, "head-image"), null, "1", "head.png");
        body.writeTo(new okio.Buffer());
        okio.Buffer retried = new okio.Buffer();
        body.writeTo(retried);
        assertEquals("head-image", retried.readUtf8());
    }

    @Test
    public void downloadSavesFile() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl");
        Recorder recorder = new Recorder();
        Request request = new Request.RequestBuilder().setMethod(Request.HttpMethod.POST)
                .addFile(base + "/files/plugin.bin", dir.getPath(), "plugin.bin", recorder).build();
        HttpHelper.createDefault().uploadFiles(request);
        recorder.await();

        assertNotNull(recorder.success);
        File saved = new File(dir, "plugin.bin");
        assertEquals(saved.getPath(), recorder.success.getBody());
        assertEquals("file-content", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void downloadOf404IsFailure() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl404");
        Recorder recorder = new Recorder();
        Request request = new Request.RequestBuilder().setMethod(Request.HttpMethod.POST)
                .addFile(base + "/files/missing.bin", dir.getPath(), "missing.bin", recorder).build();
        HttpHelper.createDefault().uploadFiles(request);
        recorder.await();

        assertNull(recorder.success);
        assertEquals(1005, recorder.failure.getCode());
        assertFalse(new File(dir, "missing.bin").exists());
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    private static class Recorder extends HttpCallback {
        Response success;
        ErrorCodeException failure;
        boolean onMainThread;
        boolean done;

        @Override
        public void onSuccess(Response response) {
            success = response;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        @Override
        public void onFailure(ErrorCodeException e) {
            failure = e;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        void await() {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
            assertTrue("no callback", done);
        }
    }
}
