package com.dorrobex.faceidlivedetect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import apicloud.ApiCloudHostExample;

import com.uzmap.pkg.uzcore.UZWebView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import faceid.FaceIdServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceidLiveDetectModuleTest {
    private FaceIdServer server;
    private UZWebView webView;
    private FaceidLiveDetectModule module;
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new FaceIdServer("key-of-mine", "secret-of-mine", 0);
        System.setProperty("megvii.host", "http://127.0.0.1:" + server.getPort());
        webView = ApiCloudHostExample.newWebView();
        module = new FaceidLiveDetectModule(webView);
    }

    @After
    public void tearDown() {
        System.clearProperty("megvii.host");
        server.stop();
    }

    private List<JSONObject> call(String method, String params) throws Exception {
        answers.clear();
        ApiCloudHostExample.call(module, webView, method, new JSONObject(params), answers);
        ApiCloudHostExample.runUntilQuiet(answers, 1000, 20000);
        return answers;
    }

    private JSONObject getBizToken(String secret) throws Exception {
        return call("getBizToken", "{type: 1, apiKey: 'key-of-mine', apiSecret: '" + secret
                + "', userName: 'Li Lei', idcardNumber: '110101199003070011'}").get(0);
    }

    @Test
    public void testAnswersSuccess() throws Exception {
        assertTrue(call("test", "{}").get(0).getBoolean("status"));
    }

    @Test
    public void getBizTokenGetsATokenFromTheServer() throws Exception {
        JSONObject answer = getBizToken("secret-of-mine");
        assertTrue(answer.getBoolean("status"));
        assertEquals(36, answer.getString("bizToken").length());
    }

    @Test
    public void getBizTokenSendsAReadableImageAsTheReference() throws Exception {
        File image = new File(webView.getActivity().getFilesDir(), "face.png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
        String params = "{apiKey: 'key-of-mine', apiSecret: 'secret-of-mine', path: '" + image + "'}";
        assertTrue(call("getBizToken", params).get(0).getBoolean("status"));
    }

    @Test
    public void getBizTokenSendsTheReferenceImageOnlyWithItsOwnRequest() throws Exception {
        final List<String> bodies = new ArrayList<>();
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
                exchange.sendResponseHeaders(200, 2);
                exchange.getResponseBody().write("{}".getBytes());
                exchange.close();
            }
        });
        capture.start();
        System.setProperty("megvii.host", "http://127.0.0.1:" + capture.getAddress().getPort());
        File image = new File(webView.getActivity().getFilesDir(), "face.png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
        call("getBizToken", "{apiKey: 'k', apiSecret: 's', path: '" + image + "'}");
        call("getBizToken", "{apiKey: 'k', apiSecret: 's', userName: 'Li Lei', idcardNumber: '110101199003070011'}");
        capture.stop(0);
        assertTrue(bodies.get(0).contains("name=\"image_ref1\""));
        assertFalse(bodies.get(1).contains("name=\"image_ref1\""));
    }

    @Test
    public void getBizTokenWithAWrongSecretAnswersTheServersMessage() throws Exception {
        JSONObject answer = getBizToken("not-my-secret");
        assertEquals(false, answer.getBoolean("status"));
        assertEquals("AUTHENTICATION_ERROR", new JSONObject(answer.getString("msg")).getString("error"));
    }

    @Test
    public void getBizTokenWithoutApiKeyShowsItsToastAndSendsNothing() throws Exception {
        server.stop();
        assertEquals(0, call("getBizToken", "{apiSecret: 's'}").size());
        assertEquals("apiKey_Android不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startDetectEndsAtTheModelCheckOrTheToken() throws Exception {
        String token = getBizToken("secret-of-mine").getString("bizToken");
        JSONObject answer = call("startDetect", "{bizToken: '" + token + "', language: 'languageEn'}").get(0);
        assertEquals(1001, answer.getInt("errorCode"));
        assertEquals("ILLEGAL_PARAMETER:faceidmodel", answer.getString("messageStr"));
        assertEquals("ILLEGAL_PARAMETER:token", call("startDetect", "{}").get(0).getString("messageStr"));
    }

    @Test
    public void appSignIsTheHmacOfItsTextFollowedByTheText() throws Exception {
        byte[] sign = Base64.decode(GenerateSign.appSign("k", "s", 1700000000L, 1700000360L), Base64.DEFAULT);
        byte[] raw = Arrays.copyOfRange(sign, 20, sign.length);
        assertTrue(new String(raw).matches("a=k&b=1700000360&c=1700000000&d=\\d+"));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("s".getBytes(), "HmacSHA1"));
        assertArrayEquals(mac.doFinal(raw), Arrays.copyOf(sign, 20));
    }
}
