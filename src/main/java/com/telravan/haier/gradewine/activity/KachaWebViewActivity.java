/*
 * Hosts an in-app browser for a URL passed in the intent, with back, next, refresh, close and
 * share controls. The WebViewClient routes special schemes to other apps and substitutes local
 * error pages. After each page finishes, it asks the page script for four share entries; the page
 * answers through the "kacha" JavaScript bridge, and the Handler turns each answer into enabling
 * or disabling the share button on the main thread. A background Jsoup fetch of the WebView's URL
 * supplies the header title and a first-image URL, and a completed share reports the shared URL
 * and platform through GradeApi.
 */
package com.telravan.haier.gradewine.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdarix.uhome.uAnalytics.MobEvent;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.bean.ShareInfoBean;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.ShareUtil;
import com.telravan.haier.gradewine.util.SysConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class KachaWebViewActivity extends BaseActivity {

	public final static String URL = "url";
	public static final String SHARE_CONTENT = "share_content";
	public static final String SHARE_TYPE = "share_type";
	/**
	 * Local asset pages loaded in place of a failed page, chosen by error type in the
	 * WebViewClient.
	 */
	public final static String WEBVIEW_ERR_404 = "file:///android_asset/img/webviewerr/error404.html";
	public final static String WEBVIEW_ERR_DNSFAULURE = "file:///android_asset/img/webviewerr/dnserror.html";
	public final static String WEBVIEW_ERR_TIMEOUT = "file:///android_asset/img/webviewerr/timeout.html";
	/**
	 * Links ending with this suffix are handed to another app instead of being loaded in the
	 * WebView.
	 */
	private final String APK_SUFFIX = ".apk";

	private WebView webView;
	private Button header_back;
	private ProgressBar progressBar;
	private String url;

	private Button mPreviewBtn = null;
	private Button mNextBtn = null;
	private Button mShareBtn = null;
	private boolean isShare = false;
	private int shareType = -1;
	private String mCurrentWebviewTitle = null;
	/**
	 * First image URL found by parseDocFromUrl; it is cleared whenever a new page starts loading.
	 */
	private String webviewImageUrl = null;
	/**
	 * Copy of url taken when the share panel opens, so the completion callback reports the page
	 * that was shared.
	 */
	private String TargetUrl;

	/**
	 * Share entries keyed by the number the page passes to the bridge; the share button is enabled
	 * only while the map holds four.
	 */
	private Map<Integer, ShareInfoBean> shareInfo = new HashMap<Integer, ShareInfoBean>();
	private TextView head_title;
	private WebChromeClient mChromeClient = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// A page titled "404 Not Found" is replaced by the local 404 page, and that text stays
			// in the header.
			if (title.equals("404 Not Found")) {
				view.loadUrl(WEBVIEW_ERR_404);
				head_title.setText(title);
			}
		}
	};
	private WebViewClient mWebViewClient = new WebViewClient() {

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
			AppLogger.e("errorCode" + errorCode + " , description: "
					+ description);
			if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
				// host lookup failed: retry with the IP address configured for a known domain
				boolean ok = true;
				try {
					// Ids run from 1 to the number of share config beans. When a failing URL's
					// getUrlDomain result equals an id's URL, that domain is swapped for the id's
					// IP domain and the URL is reloaded.
					for (int i = 1; i <= SysConfig.getShareConfigBeans().size(); i++) {

						String urlDomain = getUrlDomain(failingUrl);
						if (SysConfig.getDomainIdUrl(i + "").equals(urlDomain)
								|| SysConfig.getDomainIdUrl(i + "") == urlDomain) {
							view.loadUrl(failingUrl.replace(urlDomain,
									SysConfig.getIpDomain(i + "")));
							AppLogger.e("failingUrl" + failingUrl);
							ok = false;
							break;
						}
					}

				} catch (Exception e) {
				}

				// Reached when no id matched, or when the loop threw before ok was cleared; in
				// both cases the local DNS error page is shown.
				if (ok) {
					view.loadUrl(WEBVIEW_ERR_DNSFAULURE);
				}
			}
			else if (errorCode == WebViewClient.ERROR_TIMEOUT) {
				view.loadUrl(WEBVIEW_ERR_TIMEOUT);
			} else {
				view.loadUrl(WEBVIEW_ERR_TIMEOUT);
			}

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling means any page whose certificate check fails is not loaded.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			try {
				// Checked before the scheme tests, so an http link to an .apk still goes to
				// ACTION_VIEW rather than into the WebView.
				if (url.endsWith(APK_SUFFIX)) {

					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					return true;
				}

				// Returning true with no action drops uplus: links entirely.
				if (url.startsWith("uplus:")) {
					return true;
				} else if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					return true;
				} else if (url.startsWith("mailto:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					return true;
				} else if (url.startsWith("smsto:") || url.startsWith("sms:")) {
					// For "sms:123?body=hi%20there" the recipient is "sms:123", and the body,
					// taken from 6 characters past the start of "?body=" and URL-decoded, is "hi
					// there".
					if (url.contains("?body=")) {
						String smsUrl = url.substring(0, url
								.indexOf("?body="));
						System.out.println("-----to------" + smsUrl);

						String sms_body = URLDecoder.decode(url
								.substring(url.indexOf("?body=")+6),"UTF-8");
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
								.parse(smsUrl));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("sms_body", sms_body);
						startActivity(intent);
					} else {
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
								.parse(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					
					return true;
				} else if (url.startsWith("taobao://")) {
					return false;
				} else if (url.startsWith("http") || url.startsWith("ftp")
						|| url.startsWith("https")) {
					// Web links are loaded in place and remembered in url, so a later share
					// targets them.
					view.loadUrl(url);
					AppLogger
							.e(mActivityInstance.getClass().getSimpleName()
									+ ":" + url);
					KachaWebViewActivity.this.url = url;
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				AppLogger.e("" + e);
			}

			return true;
		};

		@Override
		public void onLoadResource(WebView view, String url) {
			// Any resource request to this host stops the current page load.
			if (url.contains("googleads.g.doubleclick.net")) {
				view.stopLoading();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// Share state is reset for each page, and the share button stays disabled until the
			// new page reports its entries.
			webviewImageUrl = null;
			mCurrentWebviewTitle = null;
			mShareBtn.setEnabled(false);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
			// Clears shareInfo and asks the page for entries 1 to 4, then shows the share button
			// as disabled until the bridge reports all four.
			setWebShareJs();
			System.out.println("-------------------------share----------");
			setEnabled( false );
			head_title.setText(view.getTitle());
			
			mPreviewBtn.setEnabled(view.canGoBack());
			mNextBtn.setEnabled(view.canGoForward());

		}
	};

	@JavascriptInterface
	@SuppressLint("NewApi")
	@TargetApi(9)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API levels above 9 the main thread's policy is relaxed to permit all operations.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}

		setContentView(R.layout.activity_kacha_webview);
		String url = getIntent().getStringExtra(URL);
		shareType = getIntent().getIntExtra(SHARE_TYPE, -1);
		// WebView callbacks are delivered on the main thread, so none can run before onCreate
		// returns; by then the later findViewById calls have set head_title and the buttons they
		// use.
		progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
		initWebView(url);

		MobEvent.onEvent(this, "1006000001");
		

		head_title = (TextView) this.findViewById(R.id.header_title);
		header_back = (Button) findViewById(R.id.header_back);

		mPreviewBtn = (Button) findViewById(R.id.btn_preview);
		mNextBtn = (Button) findViewById(R.id.btn_next);
		mShareBtn = (Button) findViewById(R.id.btn_out);

		mPreviewBtn.setEnabled(false);
		mNextBtn.setEnabled(false);

		// Must follow initWebView, which assigns webView.
		parseDocFromUrl();
		header_back.setVisibility(View.GONE);
	}

	public String getUrlDomain(String url) {
		try {
			String urlTemp = url.substring(url.indexOf("."), url.length());

			return url.substring(0, url.indexOf(".")) + urlTemp.substring(0, urlTemp.indexOf("/"));
		} catch (Exception e) {
			return url;
		}
	};

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void initWebView(String url) {
		webView = (WebView) findViewById(R.id.web_page_view);
		webView.setBackgroundColor(Color.WHITE);
		webView.setWebChromeClient(mChromeClient);
		webView.setWebViewClient(mWebViewClient);

		
		webView.setScrollContainer(true);

		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);

		webView.setHorizontalScrollbarOverlay(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.setDrawingCacheEnabled(false);
		
		
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		WebSettings websettings = webView.getSettings();
		
		websettings.setJavaScriptEnabled(true);
		websettings.setDomStorageEnabled(true);
		
		// Every request carries this fixed user-agent string instead of the device default.
		websettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.0; zh-CN; MI-ONEPlus) AppleWebKit/534.13 (KHTML, like Gecko) JiuzhidaoBrowser/2.0 Mobile Safari/534.13");
		websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		websettings.setJavaScriptCanOpenWindowsAutomatically(true);
		websettings.setPluginState(WebSettings.PluginState.ON);

		websettings.setAllowFileAccess(true);

		webView.setSoundEffectsEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		websettings.setSupportZoom(true);
		websettings.setBuiltInZoomControls(true);
		
		websettings.setUseWideViewPort(true);
		websettings.setLoadWithOverviewMode(true);
		
		websettings.setDomStorageEnabled(true);
		websettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Zoom stays available by gesture; the on-screen zoom controls are hidden from API 11 on.
		if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setDisplayZoomControls(false);
		}
		AppLogger.e(this.getLocalClassName() + ":" + url);
		webView.loadUrl(url);
		this.url = url;
		// Downloads are not handled in the app; their URL is opened through ACTION_VIEW.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {

				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		// Registers the bridge that answers the calls made by setWebShareJs.
		invoke();
	}

	private void parseDocFromUrl() {
		final String pageUrl = webView.getUrl();
		// The page is fetched off the main thread; its title is set back on it.
		new Thread() {
			public void run() {
				try {
					final Document doc = Jsoup.connect(pageUrl).get();
					runOnUiThread(new Runnable() {
						public void run() {
							head_title.setText(doc.title());
						}
					});

					// abs:src resolves the first img's source against the page URL. Fetch or parse
					// failures are printed, and the title and image stay unchanged.
					Elements imgAs = doc.getElementsByTag("img");
					if (imgAs != null && imgAs.size() > 0) {
						webviewImageUrl = imgAs.get(0).attr("abs:src");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void onPreviewClick(View v) {
		if (webView.canGoBack()) {
			webView.goBack();
		}
	}

	public void onNextClick(View v) {
		if (webView.canGoForward()) {
			webView.goForward();
		}
	}

	public void onRefreshClick(View v) {
		webView.loadUrl(webView.getUrl());
	}

	public void onOutClick(View v) {
		System.out.println("----------------System.out.println----------");
		// Shares whatever entries have arrived; the button is only enabled once there are four.
		openJsShare(shareInfo);
	}

	private void setEnabled(boolean enabled) {
		if (enabled) {
			mShareBtn.setBackgroundResource(R.drawable.btn_out_normal);
		} else {
			mShareBtn.setBackgroundResource(R.drawable.btn_out_disabled);
		}
		System.out.println("----------------n----------"+enabled);
		mShareBtn.setEnabled(enabled);

	}

	
	public void setWebShareJs(){ 
		shareInfo.clear();
		 webView.loadUrl("javascript:shareInfo(1)"); 
		 webView.loadUrl("javascript:shareInfo(2)"); 
		 webView.loadUrl("javascript:shareInfo(3)"); 
		 webView.loadUrl("javascript:shareInfo(4)"); 
	}
	 
	
	public void onCloseClick(View v) {
		finish();
	}
	
	/**
	 * Created on the main thread while the activity is constructed, so bridge callbacks posted
	 * here run on that thread: what 0 enables sharing and what 1 disables it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				setEnabled( true );
			} else if (msg.what == 1) {
				setEnabled( false );
			}
		};
	};
	
	
	public void invoke() {
		// Before API 17 page script could reach any public method of the bridge through reflection.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return;
		}

		webView.addJavascriptInterface(new Object() {
			// Runs on the WebView's bridge thread. With count 1, info "img|text|link|title" for
			// num 2 becomes entry 2 with those four fields; info with fewer than four '|' parts
			// throws before anything is stored. A repeated num overwrites its entry. Every call,
			// whatever its count, then signals the button state from the map size.
			@JavascriptInterface
			public void invoke(int count, int num, String info) {
				if (count == 1) {
					String[] infos = info.split("\\|");
					ShareInfoBean shareBean = new ShareInfoBean();
					shareBean.setImageUrl(infos[0]);
					shareBean.setContent(infos[1]);
					shareBean.setTargetUrl(infos[2]);
					shareBean.setTitle(infos[3]);
					shareInfo.put(num, shareBean);
				}
				if (shareInfo.size() == 4) {
					handler.sendEmptyMessage(0);
					System.out.println("---------onclicktrue-------");
				} else {
					System.out.println("---------onclickfalse-------");
					handler.sendEmptyMessage(1);
				}

			}
		}, "kacha");

	}
	
	private void openJsShare(Map<Integer, ShareInfoBean> shareInfo1) {


		// ShareUtil fills the share controller from the collected map before the panel opens.
		ShareUtil.setShareWebview( this, mController, shareInfo1 );
		TargetUrl = url;
		mController.openShare(KachaWebViewActivity.this,false);
		shareregister();
	}
	
	private void shareregister() {
		// A new listener is registered on each share. On completion it reports TargetUrl and the
		// platform name, whatever the value of eCode.
		mController.getConfig().registerListener(new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				String showText = platform.toString();
				GradeApi.sharenumber(KachaWebViewActivity.this, 
						TargetUrl,
						showText);
				
			}
		});
	}

}
