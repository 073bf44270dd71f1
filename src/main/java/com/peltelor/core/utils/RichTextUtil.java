/*
 * Renders an HTML fragment in a WebView. showRichText hands off to setWebView, which configures
 * the view's settings and clients. It then loads the markup after getNewContent has rewritten it
 * with Jsoup, so that every img carrying a class gets width 100% and height auto. Images without a
 * class keep their original size attributes.
 */
package com.peltelor.core.utils;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * @description 富文本显示的工具类
 */

public class RichTextUtil {

    /**
     * Jsoup wraps a fragment in html, head and body, so the returned string is a whole document
     * rather than the input fragment. For example, <img class="a" src="x"> comes back as <img
     * class="a" src="x" width="100%" height="auto">.
     */
    private static String getNewContent(String htmltext) {
        Document document = Jsoup.parse(htmltext);
        Elements isScal = document.getElementsByTag("img");
        for (Element element : isScal) {
            if (element.className() != null && element.className().length() > 0) {
                //带class的图片宽度撑满
                element.attr("width", "100%").attr("height", "auto");
            }
        }
        return document.toString();
    }

    /**
     * 富文本显示具体内容
     */
    private static void setWebView(WebView webView, String content) {
        // All settings and clients are applied before loadDataWithBaseURL, so they are in place
        // for the content being loaded.
        webView.getSettings().setJavaScriptEnabled(true);

        //启用缩放，隐藏缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        //滚动条覆盖在内容之上
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        webView.setWebChromeClient(new WebChromeClient());
        //设置监听
        webView.setWebViewClient(new WebViewClient());
        //设置默认字符集
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //支持网络图片加载
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(webView.getSettings().getMixedContentMode());
        }
        // The base URL is null, so the markup has no base URL for resolving relative links or
        // image paths.
        webView.loadDataWithBaseURL(null, getNewContent(content), "text/html", "UTF-8", null);
    }

    public static void showRichText(WebView webView, String content) {
        setWebView(webView, content);
    }

}
