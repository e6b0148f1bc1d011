/*
 * A WebView that applies one fixed set of settings in every constructor and takes focus on touch.
 * WebViewSet makes the view fill its parent and enables JavaScript, geolocation, DOM storage, app
 * cache and a wide viewport with overview mode. onTouchEvent requests focus on press and release
 * before the normal touch handling.
 */
package com.alrorio.adwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WebViewSet();
		     // Only this three-argument constructor also asks for focus when the view is created.
		     requestFocus(FOCUS_DOWN); 
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebViewSet();
	}

	public MyWebView(Context context) {
		super(context);
		WebViewSet();
	}

	@SuppressLint({ "SdCardPath", "SetJavaScriptEnabled" })
	private void WebViewSet() {
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		setScrollbarFadingEnabled(true);

		WebSettings ws = this.getSettings();
		ws.setSupportZoom(false);
		ws.setGeolocationEnabled(true);
		// getDir returns the app-private "databases" directory and creates it if needed, so
		// geolocation data stays inside the app.
		ws.setGeolocationDatabasePath(getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
		ws.setJavaScriptEnabled(true);
		ws.setAppCacheEnabled(true);
		ws.setBuiltInZoomControls(true);
		
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		/* 宽视（viewport）支持 */
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setDomStorageEnabled(true);

		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	switch(event.getAction()){
	case MotionEvent.ACTION_UP:
	case MotionEvent.ACTION_DOWN:
		// Focus is requested only when it is not already held, and the event is always passed on
		// to super, whose result is returned.
		if (!this.hasFocus()) {  
			  this.requestFocus();  
			} 
		break;
	}
		return super.onTouchEvent(event);
	}
	
}
