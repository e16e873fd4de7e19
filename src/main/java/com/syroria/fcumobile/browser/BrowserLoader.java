/*
 * Builds and drives one in-app browser screen: it applies BrowserDialog options to a web view,
 * wires toolbar buttons, page and script clients and the android_popup bridge, then loads the
 * options' url or html resource. Calls must come in order: a constructor, then initialize() or
 * initializeWithoutMenu(), then loadContent() or startVerifiedPost(), because setup creates the
 * settings, progress dialog and finishTask that later steps use. The login-post path runs a
 * LoginPage request on a worker thread, rewrites the options' url from its verdict, then loads it
 * on the UI thread.
 */
package com.syroria.fcumobile.browser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.common.ToolbarButtons;
import com.syroria.fcumobile.net.HttpRequest;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

import org.apache.http.util.EncodingUtils;

/**
 * The controller for web browser activity. It takes a browser
 * dialog with the required data and shows the content in the
 * activity it was created for.
 */
public final class BrowserLoader {
	
    // variables for browser dialog
	BrowserDialog options;

	Activity activity;
	
	// toolbar helper object and related component of its UI
    private ToolbarButtons navHelper;
    /**
     * Set only by initialize(), and only when the toolbar is linear.
     */
    private View backButton,forwardButton;

    // object for web view
    WebView webView;

    /**
     * Login recipe from the third constructor; without it startVerifiedPost does nothing.
     */
    LoginPage session = null;
	
	// object for progress dialog & progress bar
	ProgressDialog progressDialog;
	private WebViewClient webViewClient = null;
	private WebChromeClient chromeClient = null;

	/**
	 * Null when the activity has no progress bar; each use checks for that.
	 */
	ProgressBar progressBar;
	PageCallback pageListener = null;
	
	/**
	 * Cleared by initializeWithoutMenu so page events never call updateNavButtons, which needs the
	 * toolbar that only initialize() sets up.
	 */
	boolean updateNavOnLoad = true;
	String currentUrl = "";
	
	public BrowserLoader(Activity act, BrowserDialog dialog) {
		activity = act;
		options = dialog;
	}

	/**
	 * Uses the given web view instead of inflating the browser layout.
	 */
	public BrowserLoader(Activity act, BrowserDialog dialog, WebView wv) {
		this(act, dialog);
		webView = wv;
	}
	
	public BrowserLoader(Activity act, BrowserDialog dialog, LoginPage pg) {
		this(act, dialog);
		session = pg;
	}
	
	private void initSettings() {
        // if specified a title, then set it to ActivityViews
        if(options.getTitle().compareTo("")!=0)
        {
        	// Reached only for a non-empty title; an empty one leaves the header as it is.
        	ActivityViews.setHeaderTitle(activity, options.getTitle());
        }

        progressBar = ActivityViews.findProgressBar(activity);
        if(progressBar != null)
            progressBar.setVisibility(View.INVISIBLE);

        // initial web view variable
        if(!(webView instanceof WebView))
			webView = (WebView) activity.findViewById(R.id.webview);
        
        // set the web view as we defined at BrowserDialog
    	WebSettings webSettings = webView.getSettings();
    	// The web view here is the one passed to the constructor or, when none was, the layout's
    	// R.id.webview looked up just above.
    	webSettings.setJavaScriptEnabled(options.isJavaScriptEnabled());
    	webSettings.setBuiltInZoomControls(options.isBuiltInZoomControls());
    	webSettings.setLoadWithOverviewMode(options.isLoadWithOverviewMode());
    	webSettings.setSupportZoom(options.isSupportZoom());
        webSettings.setSavePassword(options.isSavePassword());
        webSettings.setSaveFormData(options.isSaveFormData());
        
        // initial the progress dialog variable
        progressDialog = new ProgressDialog(activity);
        // A window feature has to be requested before the dialog is first shown.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(options.isCancelable());
        progressDialog.setMessage(options.getLoadingMessage());
	}
	
	/**
	 * Needs navHelper, so it only works after initialize(); button states follow the web view's
	 * current history.
	 */
	final void updateNavButtons() {
    	if(navHelper.isToolbarLinear()) {
    		navHelper.setButtonEnabled(backButton, webView.canGoBack());
    		navHelper.setButtonEnabled(forwardButton, webView.canGoForward());
    	}
    }

    private void attachListeners() {
    	// Created here so it exists before startVerifiedPost runs it directly or PostRequestTask
    	// posts it back.
    	finishTask = new DismissProgressTask(this);
    	
        webView.setDownloadListener(new DownloadStartListener(this));

        // A client passed to setWebViewClient beforehand is kept; otherwise the default one is
        // built.
        if(webViewClient==null)
        	webViewClient = new BrowserWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        
        if(chromeClient==null)
        	chromeClient = new BrowserChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        
        // This name matches the object that the window.open and window.close overrides injected by
        // BrowserChromeClient call.
        webView.addJavascriptInterface(new PopupBridge(this), "android_popup");
    }
    
    public final WebView getWebView() {
    	return webView;
    }
    
    /**
     * Takes effect only if called before initialize() or initializeWithoutMenu(), which install
     * the client.
     */
    public final void setWebViewClient(WebViewClient client) {
    	webViewClient = client;
    }

    public final void setPageListener(PageCallback cb) {
    	pageListener = cb;
    }

    public final void initialize() {
		// Inflates the browser layout only when no web view was supplied; a null field counts as
		// not supplied.
		if(!(webView instanceof WebView))
			activity.setContentView(R.layout.webbrowser);

    	navHelper = new ToolbarButtons(activity);
    	
        // initial related initial variables and settings
        initSettings();
        
        // initial buttons
        if(navHelper.isToolbarLinear()) {
	        backButton = navHelper.addButton(R.drawable.ic_menu_back, new BackClickListener(this));
	        forwardButton = navHelper.addButton(R.drawable.ic_menu_forward, new ForwardClickListener(this));
	        navHelper.addButton(R.drawable.ic_menu_refresh, new RefreshClickListener(this));
	        navHelper.addButton(R.drawable.ic_menu_set_as, new SetAsClickListener(this));
        }
        // On a fresh web view with no history, both buttons start disabled.
        updateNavButtons();
        
        attachListeners();
    }
    
    /**
     * Same setup without toolbar buttons; navHelper stays unset.
     */
    public final void initializeWithoutMenu() {
		if(!(webView instanceof WebView))
			activity.setContentView(R.layout.webbrowser);

        // initial related initial variables and settings
        updateNavOnLoad = false;
        initSettings();
        
        attachListeners();
    }
    
    /**
     * A url wins over a resource id; with neither (url null and id 0) nothing is loaded.
     * finishTask also calls this after a login post.
     */
    public final void loadContent() {
    	// get url from options and load it
    	if(options.getUrl()!=null)
    	{
    		webView.loadUrl(options.getUrl());
    	}
    	else if(options.getHtmlResId()!=0)
    	{
    		// get the file content as a string
    		String html = activity.getResources().getString(options.getHtmlResId());
    		// load the string as an html page
	    	webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    	}
    }

    // form-encodes a value for a post body
    private static String encodeFormValue(String value) {
        // String.valueOf turns null into the text "null"; for example "a b&c" becomes "a+b%26c".
        // Every Java runtime must support UTF-8, so the fallback branch is not expected to run.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
	
    /**
     * Posts the stored account and password as a form body so the web view opens the site already
     * signed in. The three methods below differ from it only in the user field name and the
     * target.
     */
    public final void loginIlearn() {
        NidPreference nidPreference =
        	(NidPreference) new PreferenceFactory(activity).getPreference(PreferenceScope.NID);
       
        // Form-encoding keeps characters such as '&' or '=' in a password from splitting the body.
        String postData = "user_id=" + encodeFormValue(nidPreference.getNid())
          + "&password=" + encodeFormValue(nidPreference.getPassword());
        
        webView.postUrl("https://ilearn.campus.example/webapps/login/",
        		EncodingUtils.getBytes(postData, "UTF-8"));
    }

    public final void loginIlearn2() {
        NidPreference nidPreference =
        	(NidPreference) new PreferenceFactory(activity).getPreference(PreferenceScope.NID);
       
        String postData = "username=" + encodeFormValue(nidPreference.getNid())
          + "&password=" + encodeFormValue(nidPreference.getPassword());
        
        webView.postUrl("https://ilearn2.campus.example/login/index.php",
        		EncodingUtils.getBytes(postData, "UTF-8"));
    }

    public final void loginCheckin() {
    	Log.d("CampusApp", "postcheckinLogin()");
        NidPreference nidPreference =
        	(NidPreference) new PreferenceFactory(activity).getPreference(PreferenceScope.NID);
        
        String postData = "username=" + encodeFormValue(nidPreference.getNid())
          + "&password=" + encodeFormValue(nidPreference.getPassword());
        
        webView.postUrl("https://signin.campus.example/clockin/login.aspx",
        		EncodingUtils.getBytes(postData, "UTF-8"));
    }

    public final void loginEcounter() {
    	Log.d("CampusApp", "postecounterLogin()");
        NidPreference nidPreference =
        	(NidPreference) new PreferenceFactory(activity).getPreference(PreferenceScope.NID);
        
        String postData = "username=" + encodeFormValue(nidPreference.getNid())
          + "&password=" + encodeFormValue(nidPreference.getPassword());
        
        webView.postUrl("https://service202-sds.campus.example/tuition/login.aspx",
        		EncodingUtils.getBytes(postData, "UTF-8"));
    }

    HttpRequest loginRequest;
    private Runnable postRunnable;
    Runnable finishTask;
    
    /**
     * Needs an initialize method first, since it uses progressDialog and finishTask.
     */
    public final void startVerifiedPost() {
    	if(session!=null) {
	    	if(session.getPreference().isConfigured()) {
		    	String acc = session.getPreference().getNid();
		    	int mask = session.getMask();
		    	// the account length decides which mask bit applies
				int lengthBit = 0;
				// The account length picks a mask bit: 5 or 6 characters give 2, 8 give 1, any
				// other length 0, which never passes. With the default mask 0xff a 6-character
				// account gives 0xff&2=2 and posts; with mask 0x2 an 8-character one gives 2&1=0
				// and goes straight to loading.
				switch(acc.length()) {
				case 5:
				case 6:
					lengthBit=2;
					break;
				case 8:
					lengthBit=1;
					break;
				}
				
				// The post runs off the UI thread, and the dialog stays up until PostRequestTask
				// posts finishTask back.
				if((mask&lengthBit)>0) {
					loginRequest = session.getConnection();
					postRunnable = new PostRequestTask(this);
					new Thread(postRunnable).start();
					progressDialog.show();
					return;
				}
	    	}
	    	// Unconfigured account or masked-out length: the options' content loads without a
	    	// login.
	    	finishTask.run();
    	}
    }

	/**
	 * Returns the same object as getWebView().
	 */
	public final WebView getWebViewInstance() {
		return webView;
	}

	public final ProgressDialog getProgressDialog() {
		return progressDialog;
	}
   
}
