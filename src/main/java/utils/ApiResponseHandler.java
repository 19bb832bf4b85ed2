package utils;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

/**
 * Handles responses for ApiRequest. onSuccess has the body; onFailure carries a Throwable.
 */
class ApiResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final ApiRequest apiRequest;
	final String apiEndPoint;

	ApiResponseHandler(ApiRequest apirequest, String s) {
		super();
		apiRequest = apirequest;
		apiEndPoint = s;
	}

	@Override
	public void onStart() {
		if (apiRequest.showProgress) {
			apiRequest.progressDialog.setMessage("Please Wait");
			apiRequest.progressDialog.show();
		}
	}

	@Override
	public void onFinish() {
		apiRequest.dismissProgress();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			switch (apiRequest.requestType) {
			case 2:
				// The body is decoded as UTF-8. Failures while parsing are logged, and the finally
				// block still dismisses the dialog.
				apiRequest.activity.parseApps(new String(responseBody, "UTF-8"));
				break;

			}
		} catch (Exception e) {
			Log.d("API", e.toString());
		}finally {
				apiRequest.dismissProgress();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
		// retryCount starts at 0, so a failed request is sent again up to three times before the
		// dialog is dismissed.
		if (apiRequest.retryCount < 3) {
			apiRequest.retryCount++;
			apiRequest.fetchData(apiEndPoint);
		} else {
			apiRequest.dismissProgress();
		}
	}

}
