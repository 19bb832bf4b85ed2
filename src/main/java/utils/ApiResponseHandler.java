package utils;

import a.a.a.a.e_2;

import android.util.Log;

/**
 * Handles responses for ApiRequest. Two overloads of a() separate success, which has a body, from
 * failure, which carries a Throwable.
 */
class ApiResponseHandler extends com.a.a.a.f {

	final ApiRequest apiRequest;
	final String apiEndPoint;

	ApiResponseHandler(ApiRequest apirequest, String s) {
		super();
		apiRequest = apirequest;
		apiEndPoint = s;
	}

	@Override
	public void c() {
		if (apiRequest.showProgress) {
			apiRequest.progressDialog.setMessage("Please Wait");
			apiRequest.progressDialog.show();
		}
	}

	@Override
	public void e() {
		apiRequest.dismissProgress();
	}

	@Override
	public void a(int statusCode, e_2[] headers, byte[] responseBody) {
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
	public void a(int statusCode, e_2[] headers, byte[] responseBody, Throwable error) {
		
		// retryCount starts at 0, so this branch is never taken: a failure only dismisses the
		// dialog.
		if (apiRequest.retryCount > 3) {
			apiRequest.retryCount++;
			apiRequest.fetchData(apiEndPoint);
		} else {
			apiRequest.dismissProgress();
		}
	}

}
