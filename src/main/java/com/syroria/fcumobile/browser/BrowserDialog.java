package com.syroria.fcumobile.browser;

/**
 * Holds the options used by the BrowserLoader.
 */
public final class BrowserDialog {
	
    /** The url needed to be loaded by the browser.
     *  <p>Not needed when the content is given as an html resource id instead.</p>
     */
    private String url = null;
    /** The HTML resource id needed to be loaded by the browser.
     *  <p>It is used only when no url is set.</p>
     */
    private int htmlResId = 0;
	/** Text showed while the page is loading; default value is equivalent of "login and please wait".
	 *  <p>Alternatively, you can also set it by calling "setLoadingMessage" method.</p>
	 */
    private String loadingMessage = "登入中，請稍候...";
	/** The title needed to be loaded by the browser; default value is empty.
	 *  <p>Alternatively, you can also set it by calling "setTitle" method.</p>
	 */
    private String title = "";
    
    /**
     * Defaults: JavaScript, zoom controls, overview mode and zoom are on; the progress dialog
     * cannot be cancelled; passwords and form data are not saved.
     */
    private boolean javaScriptEnabled = true;
    private boolean builtInZoomControls = true;
    private boolean loadWithOverviewMode = true;
    private boolean supportZoom = true;
    private boolean cancelable = false;
    private boolean savePassword = false;
    private boolean saveFormData = false;
    

    /** Provide an empty constructor for an object's initialization.<p>Nothing is loaded until the url is set.</p> */
    public BrowserDialog() {}

    /** Provide an constructor for an object's initialization with an html resource.
     *  @param id the id assigned for target html resource.             */
    public BrowserDialog(int id) {
    	// An id of 0 means no resource, and loadContent then loads nothing.
    	htmlResId = id;
    }
    
    /** Provide an constructor for an object's initialization with the url of a webpage.
    *  @param page_url the url of the webpage needed to be loaded.             */
    public BrowserDialog(String page_url) {
    	// A null url falls back to htmlResId, which this constructor leaves at 0.
    	url = page_url;
    }
    
    
    /** Get the value of url.
     * @return the url as a String.             */
	public final String getUrl() {
		return url;
	}

    /** Set the value of url; please call this method if using empty-arg constructor.
     * @param u the url to set as a String.             */
	public final void setUrl(String u) {
		// PostRequestTask also replaces the url with the success or failure url before content is
		// loaded.
		url = u;
	}
	
	/**
	 * Returns 0 when the url constructor or the empty constructor was used.
	 */
	public final int getHtmlResId() {
		return htmlResId;
	}

    /**
     * Must stay non-null, because initSettings compares the title with "".
     */
    public final void setTitle(String t) {
        title = t;
    }
    
    public final String getTitle() {
        return title;
    }
    
    /**
     * Shown in the progress dialog while a verified post runs.
     */
    public final void setLoadingMessage(String message) {
        loadingMessage = message;
    }

    public final String getLoadingMessage() {
    	return loadingMessage;
    }
    
    public final boolean isJavaScriptEnabled() {
    	return javaScriptEnabled;
    }
    
    public final boolean isBuiltInZoomControls() {
    	return builtInZoomControls;
    }
    
    /**
     * Must be called before initialize, because the settings are read only once there.
     */
    public final void disableBuiltInZoomControls() {
    	builtInZoomControls = false;
    }
    
    public final boolean isLoadWithOverviewMode() {
    	return loadWithOverviewMode;
    }
    
    public final boolean isSupportZoom() {
    	return supportZoom;
    }
    
    /** Turns off overview-mode loading. */
    public final void disableLoadWithOverviewMode() {
    	loadWithOverviewMode = false;
    }
    
    public final boolean isCancelable() {
    	return cancelable;
    }
    
    /**
     * Lets the back key close the progress dialog during a verified post; the post still runs to
     * the end.
     */
    public final void enableCancelable() {
    	cancelable = true;
    }

    public final boolean isSavePassword() {
    	return savePassword;
    }

    public final boolean isSaveFormData() {
    	return saveFormData;
    }

}
