/*
 * Sends a GET for MainActivity through AsyncHttpClient with an ApiResponseHandler, which shows and
 * dismisses progressDialog and resends on failure; retryCount lives here, so one request and all
 * its retries share it.
 */
package utils;

import android.app.Activity;
import android.app.ProgressDialog;

import editor.manphoto.ps.com.boyphotoeditor.MainActivity;

public class ApiRequest {
	
	private com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
	int requestType;
	int retryCount=0;
	boolean showProgress=false;
	Activity context;
	ProgressDialog progressDialog;
	MainActivity activity;
	
	public ApiRequest(int requestType, MainActivity activity, boolean showProgress) {

		this.requestType = requestType;
		 this.activity = activity;
		this.showProgress=showProgress;
        this.context = activity;
        progressDialog = new ProgressDialog(this.context);
	}
	
	public void fetchData(final String apiEndPoint) {
		// 70000 ms is a 70 second timeout.
		httpClient.setTimeout(70000);
		// Only spaces are percent-encoded, e.g. "a b" becomes "a%20b".
		httpClient.get(apiEndPoint.replace(" ","%20"),new ApiResponseHandler(this,apiEndPoint));		
	}
	
	public void dismissProgress() {
		try {
	        if (progressDialog != null) {
	            if (progressDialog.isShowing()) {
	                progressDialog.dismiss();
	            }
	            // Nulled so later calls do nothing.
	            progressDialog = null;
	        }
        } catch(Exception e){
        	progressDialog = null;
        }
	}
}
