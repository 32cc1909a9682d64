package com.melbenex.mobi.utils.networking.base_classes;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.melbenex.mobi.common.BackendHelper;
import com.melbenex.mobi.common.TmpResponse;
import com.melbenex.mobi.utils.networking.ConnectivityHelper;
import com.melbenex.mobi.utils.networking.ConnectivityInfoHelper;
import com.welrelor.crashreporter.CrashReporter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Executes a json request.
 * This class is single time used and works only by two steps:
 * 1. create object.
 * 2. call execute that runs all the request and response handling.
 */
public abstract class JsonBaseRequest<ParamsType extends IObj2Json> {
  private final static String TAG = "JsonBaseRequest";
  protected static final String SERVER_ID_HEADER = "Server-Id";

  protected ParamsType mParams;
  protected IJsonHandler<ParamsType> mJsonHandler;
  protected boolean mIsAutoRetryOnFailure;

  protected JsonBaseRequest(ParamsType aParams, IJsonHandler<ParamsType> aJsonHandler) {
    mParams = aParams;
    mJsonHandler = aJsonHandler;
    mIsAutoRetryOnFailure = false;
  }

  /**
   * Execute the request API call
   * @return
   */
  public boolean execute() {
    // Returns false only when there is no connection. A null conversion still counts as run and
    // returns true after onNullRequest.
    boolean isRun = true;
    if (!ConnectivityHelper.isNetworkStateConnected()) {
      isRun = false;
      if (mIsAutoRetryOnFailure) {
        retry();
      }
    } else {
      // Parameters are converted on every execute. A null result skips the network call entirely.
      JSONObject params = mParams.convert();
      if (params != null) {
        getResponse(params, mParams, mJsonHandler);
      } else {
        onNullRequest();
      }
    }
    return isRun;
  }

  protected String getTag() {
    return getClass().getSimpleName();
  }

  /**
   * valid URL for post.
   * @return
   */
  protected abstract String getRequestUrl();

  /**
   * This method is called only if parameters are not valid.
   */
  protected void onNullRequest() {

  }

  /**
   * Returns this so it can be chained before execute. It also decides whether a false result from
   * the handler leads to retry.
   */
  public JsonBaseRequest setAutoRetryOnFailure(boolean aAutoRetryOnFailure) {
    mIsAutoRetryOnFailure = aAutoRetryOnFailure;
    return this;
  }

  /**
   * This is handling error response.
   * @param aVolleyError
   */
  protected void onErrorResponse(Object aVolleyError) {
  }

  /**
   * This is handling error response: it hands the error to onErrorResponse(Object) on the main thread.
   * @param aVolleyError
   */
  protected void onErrorResponse(String aJsonString, Object aVolleyError) {
    new Handler(Looper.getMainLooper()).post(() -> onErrorResponse(aVolleyError));
  }

  protected void retry() {
  }

  void handleOnSuccess(final JSONObject aJson, final IJsonHandler aJsonHandler, final ParamsType aParams) {
    // The handler runs on the shared AsyncTask pool, not on the thread that delivered the
    // response. Handlers must not assume any particular thread.
    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        if (!aJsonHandler.handle(aJson, aParams, getTag())) {
          if (mIsAutoRetryOnFailure) {
            retry();
          }
        }
      }
    });
  }

  private void getResponse(JSONObject aRequest, final ParamsType aParams, final IJsonHandler aJsonHandler) {

    final TmpResponse.Listener<JSONObject> responseListener = new TmpResponse.Listener<JSONObject>() {
      @Override
      public void onResponse(final JSONObject jsonObj) {

        final ConnectivityInfoHelper connectivityInfoHelper = new ConnectivityInfoHelper();
        connectivityInfoHelper.getDataTransferNetworkConnectionType();

        try {

          // Only an "OK" or "valid" status reaches the handler; another status reaches
          // onErrorResponse. A missing or null status reaches neither and calls no retry.
          if (!jsonObj.isNull("status")) {
            String responseStatus = jsonObj.getString("status");
            if (responseStatus.equals("OK") || responseStatus.equals("valid")) {
              handleOnSuccess(jsonObj, aJsonHandler, aParams);
            } else {
              onErrorResponse(jsonObj.toString(), jsonObj.optString("description", responseStatus));
            }
          }
        } catch (JSONException e) {
          // A malformed status is reported and swallowed, so the caller sees no failure.
          CrashReporter.report(e);
        }
      }
    };

    Request request = new Request
            .Builder()
            .post(RequestBody.create(MediaType.parse("application/json"), aRequest.toString()))
            .url(getRequestUrl())
            .build();

    BackendHelper.getInstance().addRequest(request, new BackendHelper.ResponseListener() {
      @Override
      public String onResponse(Request httpRequest, Response httpResponse) throws IOException {
        if (!httpResponse.isSuccessful()) throw new IOException("HTTP " + httpResponse.code());
        ResponseBody body = httpResponse.body();
        String res = null;
        // A response with no body returns null without calling the listener.
        if (body != null) {
          res = body.string();
          try {
            JSONObject myObject = new JSONObject(res);
            responseListener.onResponse(myObject);
          } catch (JSONException e) {
            // A body that is not valid JSON is wrapped so it leaves onResponse as an IOException.
            throw new IOException(e);
          }
        }
        return res;
      }

      @Override
      public void onFailure(Request httpRequest, IOException e) {
        onErrorResponse(null, e);
      }
    });
  }
}
