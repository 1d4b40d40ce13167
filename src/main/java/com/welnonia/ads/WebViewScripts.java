/*
 * Runs a script string in a WebView through a runner chosen once at class load by API level. On
 * API 19 and later, strings starting with javascript: go to evaluateJavascript and anything else
 * goes to loadUrl. On older devices loadUrl is always used. A null WebView is ignored and failures
 * are swallowed.
 */
package com.welnonia.ads;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebView;

public class WebViewScripts {
    public static final LegacyScriptRunner runner;

    static {
        // Decided once in the static initialiser; the runner is final, so every caller shares it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            runner = new KitKatScriptRunner();
        } else {
            runner = new LegacyScriptRunner();
        }
    }

    public static void runScript(WebView webView, String script) {
        runner.runScript(webView, script);
    }

    /**
     * Legacy implementation for WebView script execution.
     */
    public static class LegacyScriptRunner {
        @SuppressWarnings("all")
        public void runScript(WebView webView, String script) {
            if (webView != null) {
                try {
                    // Before API 19, loading a javascript: URL is how a script runs; every
                    // Throwable is ignored.
                    webView.loadUrl(script);
                } catch (Throwable tr) {
                }
            }
        }
    }

    /**
     * Implementation for WebView script execution on API 19+.
     */
    @SuppressLint("NewApi")
    public static class KitKatScriptRunner extends LegacyScriptRunner {
        @Override
        @SuppressWarnings("all")
        public void runScript(WebView webView, String script) {
            if (webView == null) {
                return;
            }

            try {
                // A null or non-javascript: string falls back to loadUrl, and the null callback
                // means the script's result is discarded.
                if (script != null && script.startsWith("javascript:")) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl(script);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
