/*
 * Checks how PrivacyActivity chooses its page. A local HttpServer answers as the policy service,
 * and the settings preference points the app at it. The test fields set the status and body the
 * server returns and record the request it received. Each case builds the activity, polls until
 * the WebView has been given a URL, and compares that URL with the expected page.
 */
package com.quamedex.yjhtub.kbdwry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.quamedex.yjhtub.kbdwry.activity.PrivacyActivity;
import com.quamedex.yjhtub.kbdwry.activity.StartActivity;
import com.quamedex.yjhtub.kbdwry.util.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    private HttpServer server;
    /**
     * Volatile, because the server's handler thread reads status and answer and writes request,
     * while the test thread does the opposite.
     */
    private volatile int status;
    private volatile String answer;
    private volatile String request;

    @After
    public void stop() {
        // Runs pending main-looper work before the server is stopped.
        ShadowLooper.idleMainLooper();
        // The agreement test starts no server, hence the null check; a delay of 0 stops the server
        // at once.
        if (server != null) server.stop(0);
    }

    /** Points the policy-service setting at 127.0.0.1:port. */
    private static void pointServiceAt(int port) {
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "settings")
                .setValue("policy_service_url", "http://127.0.0.1:" + port + "/");
    }

    private int startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/getPolicyInfo", exchange -> {
            request = exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // A length of −1 tells HttpServer to send no body, which the empty-body case needs;
            // the status comes from the current case.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** Runs the main looper until the web view has been given a page. */
    private static String loadedUrl(Activity activity) throws InterruptedException {
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        // Up to 1500 rounds of 20 ms, about 30 s, for the page choice to arrive.
        for (int i = 0; i < 1500 && web.getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return web.getLastLoadedUrl();
    }

    @Test
    public void agreementLinkInConsentDialogShowsBundledPageWithoutService() throws Exception {
        // Binding port 0 and closing the socket yields a port nothing listens on, so the service
        // call fails and the bundled page must be used.
        try (ServerSocket closed = new ServerSocket(0)) {
            pointServiceAt(closed.getLocalPort());
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        int at = text.toString().indexOf("《用户协议》");
        // Clicks the span that covers the first character of 《用户协议》, as a tap on that word would.
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        Intent intent = shadowOf(start).getNextStartedActivity();
        // Type 1 asks for the user agreement.
        assertEquals(1, intent.getIntExtra("type", -1));

        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        String url = loadedUrl(page);
        assertEquals("file:///android_asset/user_agreement.html", url);
        // The page gets the company and app names through its two script functions.
        WebView web = page.findViewById(R.id.webView);
        // Robolectric's WebView loads nothing, so the test calls onPageFinished itself to trigger
        // the script calls. Only the last call, textModify with the app name, is checked.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("textModify('百宝工具箱')", shadowOf(web).getLastEvaluatedJavascript());
        try (InputStream in = page.getAssets().open("user_agreement.html")) {
            // The \A delimiter makes next() return the whole stream.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Both functions the page calls must exist in the bundled file.
            assertTrue(html.contains("function setCompany(s)") && html.contains("function textModify(s)"));
        }
    }

    @Test
    public void policyServiceAnswers() throws Exception {
        pointServiceAt(startServer());
        // A JSON code of 200 with a pageUrl shows that page under the service's page base. A JSON
        // code of 500, or HTTP 500 with no body, falls back to the bundled privacy policy.
        String[][] cases = {
                // status, body, page shown
                {"200", "{\"code\":200,\"obj\":{\"pageUrl\":\"p/7.html\"}}", "https://policy.example/m/p/7.html"},
                {"200", "{\"code\":500,\"msg\":\"no policy\"}", "file:///android_asset/privacy_policy.html"},
                {"500", "", "file:///android_asset/privacy_policy.html"},
        };
        // The 隐私政策 row of the 设置 tab.
        Intent intent = SettingsTest.tapSettingsRow(R.id.qib_private);
        // The settings row asks for type 0, the privacy policy.
        assertEquals(0, intent.getIntExtra("type", -1));
        for (String[] c : cases) {
            // These are set before the activity is built, because the handler reads them when the
            // request arrives.
            status = Integer.parseInt(c[0]);
            answer = c[1];
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            // The body doubles as the assertion message, naming the failing case.
            assertEquals(c[1], c[2], loadedUrl(page));
            // Every load must POST a form body with umengid set to the application id and
            // channelId set to 8.
            assertTrue(request, request.startsWith("POST ") && request.contains("umengid=jzfd.wbji.kbdwry&channelId=8"));
        }
    }
}
