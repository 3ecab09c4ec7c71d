/*
 * Shows a page inside an in-app WebView, taking the URL and screen title from the intent extras
 * "url" and "title". A null or empty URL shows a toast and finishes without configuring the view.
 * Otherwise initUi applies the settings and clients and then loads the URL. The web client keeps
 * every link in this WebView, hides it while a page loads and shows it again when the page
 * finishes. The chrome client feeds load progress to the progress bar. onDestroy detaches the
 * WebView from its parent and then destroys it.
 */
package com.gardetix.shequ.taizhou.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gardetix.shequ.taizhou.R;
import com.gardetix.shequ.taizhou.ui.base.BaseActivity;
import com.gardetix.shequ.taizhou.utils.LogUtil;
import com.gardetix.shequ.taizhou.utils.UIHelper;

public class WebViewActivity extends BaseActivity {

	@InjectView(R.id.webview)
	WebView mWeb;
	@InjectView(R.id.progressBar)
	ProgressBar bar;
	@InjectView(R.id.title_txt)
	TextView titleTxt;
	@InjectView(R.id.title_return_btn)
	Button returnBtn;
	private String title = "";
	private String url = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		ButterKnife.inject(this);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		// Both a missing extra (null) and an empty string end here in the failure branch.
		if(url != null && !url.equals("")){
			initUi();
		}else{
			UIHelper.showToast(WebViewActivity.this, "加载内容失败");
			finish();
		}
	}

	@Override
	protected void onDestroy() {
	   // 销毁webView，将webview从视图中移除  
        ViewGroup vg = (ViewGroup) (mWeb.getParent());  
        vg.removeView(mWeb); 
        // 销毁webView  
        this.destroyWebView();  
        mWeb = null; 
        // 触发一次垃圾回收
        super.onDestroy();
		System.gc();
	}
	private void destroyWebView() {  
	        mWeb.stopLoading();  
	        mWeb.clearFormData();  
	        mWeb.clearAnimation();  
	        mWeb.clearDisappearingChildren();  
	        mWeb.clearHistory();  
	        mWeb.destroyDrawingCache();  
	        mWeb.destroy();  
	    }  
	/**
	 * Runs after every finished page; clearing history here means the WebView keeps no back stack
	 * between loads.
	 */
	private void webViewLoadComplete() {
		mWeb.clearAnimation();
		mWeb.clearDisappearingChildren();
		mWeb.clearHistory();
		mWeb.destroyDrawingCache();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" }) 
	private void initUi() {
		titleTxt.setText(title);
		returnBtn.setVisibility(View.VISIBLE);
		mWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWeb.setVerticalFadingEdgeEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On API 11 and above the WebView is drawn with a software layer instead of hardware
            // acceleration.
            mWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
		mWeb.setWebViewClient(new XZWebViewClient());
		mWeb.setWebChromeClient(new XZWebChromeClient(bar));
		mWeb.getSettings().setLoadWithOverviewMode(true);
		mWeb.getSettings().setUseWideViewPort(true);
		mWeb.getSettings().setAllowFileAccess(true);
		// LOAD_NO_CACHE makes every load fetch from the network instead of using cached copies.
		mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebSettings webSettings = mWeb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		// Loading comes last so the first page already uses the clients and settings set above.
		mWeb.loadUrl(url);
	}

	@OnClick(R.id.title_return_btn)
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.title_return_btn:
			finish();
			break;
		}
	}

	//设置为自定义的WebViewClient，实现在WebView中打开url，而非隐式跳转
    class XZWebViewClient extends WebViewClient {
    	@Override
    	public void onReceivedError(WebView view, int errorCode,
    			String description, String failingUrl) {
    		// Only the failing URL is logged; default error handling still runs through super.
    		LogUtil.i("webview_error_url", failingUrl);
    		super.onReceivedError(view, errorCode, description, failingUrl);
    	}
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	LogUtil.i("webview_url", url);
        	super.shouldOverrideUrlLoading(view, url);
            // The URL is loaded in this same WebView and true is returned, so no other app is
            // asked to open it.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
        	// Reverses the hiding done in onPageStarted, so the page becomes visible only once it
        	// has fully loaded.
        	mWeb.setVisibility(View.VISIBLE);
        	webViewLoadComplete();
    		System.gc();
            super.onPageFinished(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	mWeb.setVisibility(View.GONE);
            super.onPageStarted(view, url, favicon);
        }
    }
    class XZWebChromeClient extends WebChromeClient{
		private ProgressBar progressBar;  
		  
        /**
         * The progress bar is passed in so this client can drive it without going through the
         * activity's field.
         */
        public XZWebChromeClient(ProgressBar progressBar) {  
            this.progressBar = progressBar;  
        }  
        @Override  
        public void onProgressChanged(WebView view, int newProgress) {
        	updateProgress(newProgress);
        }
  
        public void updateProgress(int progress) {
        	progressBar.setProgress(progress);  
        	// The bar is hidden both at 0 and at its maximum. With the default maximum of 100, it
        	// shows for values 1 to 99 and disappears at 100.
        	if (progress == progressBar.getMax() || progress == 0) {
        		progressBar.setVisibility(View.INVISIBLE);  
        	} else {  
        		progressBar.setVisibility(View.VISIBLE);  
        	} 
		}  
    }
}
