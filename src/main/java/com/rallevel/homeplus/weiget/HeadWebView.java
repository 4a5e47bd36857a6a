/*
 * Article detail header that shows a title, author, date and view count above a WebView, with a
 * data layout and an empty-state layout that callers toggle. setHtmlData parses the given HTML
 * with Jsoup, makes every img tag scale to the width, and loads the result with no base URL. Link
 * taps inside the page go through UrlInterceptingClient. It opens the rent list for URLs
 * containing listFindRoom and opens other URLs that RegexUtils accepts in WebViewActivity;
 * anything else is left for the WebView to load itself.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.house.RentNewActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * 详情页头部布局
 */
@NBSInstrumented
public class HeadWebView extends RelativeLayout {

  private WebView webView;
  private TextView titleView;
  private TextView authorView;
  private TextView viewTimeView;
  private LinearLayout viewTimeLayout;
  private TextView dateView;
  private View dataLayout;
  private View emptyLayout;
  /**
   * The constructor context, used to start the rent list and web page activities.
   */
  private Context context;

  public HeadWebView(Context context) {
    super(context);
    initView(context);
  }

  public HeadWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public HeadWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    this.context = context;
    // Inflated with no parent, then added as this layout's child; the views below are looked up
    // inside it.
    View contentView = View.inflate(context, R.layout.layout_web_detail_head, null);
    addView(contentView);
    webView = contentView.findViewById(R.id.web_head);
    titleView = contentView.findViewById(R.id.tv_title);
    authorView = contentView.findViewById(R.id.tv_author);
    viewTimeView = contentView.findViewById(R.id.tv_view_time);
    viewTimeLayout = contentView.findViewById(R.id.ll_label_view_time);
    dateView = contentView.findViewById(R.id.tv_date);
    dataLayout = contentView.findViewById(R.id.ll_data_layout);
    emptyLayout = contentView.findViewById(R.id.ll_no_data_layout);
    // The link-routing client is installed first. setOnLoadFinishListener installs a client that
    // keeps this routing; setWebViewClient installs a new client in its place, and after that call,
    // links are no longer routed through UrlInterceptingClient.
    WebViewClient webViewClient = new UrlInterceptingClient();
    // Client changes go through NBSWebLoadInstrument here and in both setters below, rather than
    // through webView.setWebViewClient directly.
    NBSWebLoadInstrument.setWebViewClient(webView,webViewClient);
    initWebSettings();
  }

  private void initWebSettings() {
    WebSettings webSettings = webView.getSettings();
    webSettings.setUseWideViewPort(false); // 不使用宽视口
    webSettings.setLoadWithOverviewMode(true); // 内容缩放至适应屏幕宽度
    webSettings.setBuiltInZoomControls(false); // 关闭内置缩放控件
    webSettings.setSupportZoom(false); // 设置是否支持缩放
    webSettings.setDisplayZoomControls(false); // 隐藏缩放按钮
    // 禁用webview的点击、长按等交互
    disableWebInteraction();
  }

  /**
   * 点击文章中的找房链接打开租房列表
   */
  private void openRentList() {
    // Opens RentNewActivity with an empty extras bundle.
    Intent intent = new Intent(context, RentNewActivity.class);
    Bundle bundle = new Bundle();
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  public void setAuthor(String text) {
    authorView.setText(text);
  }

  public void setDate(String date) {
    dateView.setText(date);
  }

  public void setHtmlData(String htmlData) {
    String html = processHtml(htmlData);
    // With a null base URL, relative links and image paths in the HTML have no site to resolve
    // against.
    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
  }

  public void setOnLoadFinishListener(final OnLoadFinishListener listener) {
    // Subclasses the routing client, so links keep their routing while onPageFinished also
    // notifies the listener. A later call replaces this client, and a null listener keeps the
    // routing with no callback.
    WebViewClient webViewClient = new UrlInterceptingClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
          listener.onLoadFinished();
        }
      }
    };
    NBSWebLoadInstrument.setWebViewClient(webView,webViewClient);
  }

  public void setTitle(String text) {
    titleView.setText(text);
  }

  public void setViewTime(String time) {
    viewTimeView.setText(time);
  }

  public void setViewTimeVisible(boolean visible) {
    viewTimeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setWebViewClient(WebViewClient client) {
    // Replaces the current client, including its URL routing and any load-finish listener.
    NBSWebLoadInstrument.setWebViewClient(webView,client);
  }

  /**
   * 限制网页中图片的宽度，使其按屏幕宽度自适应显示
   */
  private String processHtml(String sourceHtml) {
    // Jsoup.parse wraps a fragment in html, head and body elements, so doc.toString() returns a
    // whole document.
    Element doc = Jsoup.parse(sourceHtml);
    for (Element element : doc.select("img")) {
      // The inline style max-width:100%;height:auto scales each image down to the width while
      // keeping its aspect ratio.
      element.attr("max-width", "100%").attr("height", "100").attr("style", "max-width:100%;height:auto");
    }
    return doc.toString();
  }

  /**
   * 禁用webview的点击、长按、焦点及滚动条
   */
  public void disableWebInteraction() {
    webView.setClickable(false);
    webView.setLongClickable(false);
    webView.setFocusable(false);
    webView.setFocusableInTouchMode(false);
    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
  }

  public void setDataVisible(boolean visible) {
    // The two layouts are always shown one at a time here; hideContent is the only way to hide
    // both.
    dataLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    emptyLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
  }

  public void hideContent() {
    dataLayout.setVisibility(View.GONE);
    emptyLayout.setVisibility(View.GONE);
  }

  @NBSInstrumented
  private class UrlInterceptingClient extends NBSWebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Checked before the URL pattern, so a listFindRoom link opens the rent list even when it is
      // also a valid URL.
      if (url.contains("listFindRoom")) {
        openRentList();
        // Returning true stops the WebView from loading the URL itself.
        return true;
      }
      if (RegexUtils.isURL(url)) {
        openWebPage(url);
        return true;
      }
      // Returning false lets the WebView load the URL in place.
      return false;
    }
  }

  private void openWebPage(String url) {
    // Passes the URL and turns off the extra title in the opened page.
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("extra_url", url);
    intent.putExtra("show_extra_title", false);
    context.startActivity(intent);
  }

  public interface OnLoadFinishListener {

    void onLoadFinished();
  }
}
