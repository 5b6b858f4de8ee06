/*
 * Builds Retrofit clients and runs calls whose outcome is shown to the user. apiCall enqueues an
 * AppResponse call, optionally showing a progress dialog, then hands a success status to the
 * caller's listener and shows anything else as a red toast. Four lazily built ApiInterface
 * instances each point at a different base URL but share one static OkHttpClient.Builder. Each
 * first build installs a fresh Dispatcher into that builder and overwrites the static dispatcher
 * field, so the field refers to the most recently built client. The progress dialog is also a
 * single static field, so opening a new one first dismisses the previous one.
 */
package com.dorteto.android.API;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dorteto.android.API.APICallHandler.AppResponse;
import com.dorteto.android.API.APICallHandler.SubscribeInformationResponse;
import com.dorteto.android.API.Handler.APIResponse;
import com.dorteto.android.CustomViews.ProgressDialogCustom;
import com.dorteto.android.Models.DailyReflection.DailyReflectionModel;
import com.dorteto.android.Models.ModelDailyPrayer;
import com.dorteto.android.Models.PetitionsAndThanksgiving.PetitionsAndThanksgivingModel;
import com.dorteto.android.Models.YoutubeModel.YoutubeListModel;
import com.dorteto.android.Models.sendMail;
import com.dorteto.android.Utils.CustomToastMessage;
import com.dorteto.android.Utils.LogShowHide;

import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RestClient {

    /**
     * Each of these stays null until its getter's first call builds it, and it is then reused.
     */
    private static ApiInterface apiInterface, apiInterfaceDailyPrayer, apiInterfaceYoutube, apiInterfaceOther;
    /**
     * This field is replaced whenever any of the four getters builds its client, so it belongs to
     * the last client built.
     */
    public static Dispatcher dispatcher;

    public static APIResponse listener;
    public static ProgressDialogCustom progressDialogCustom;
    public static String INVALID_TOKEN_MESSAGE = "Invalid Token.";

    public static void apiCall(final Activity activity,
                               Call<AppResponse> call,
                               final Boolean isShowProgress,
                               final APIResponse listenerReference) {

        // The static field keeps the latest listener; each enqueued callback answers the
        // listener of its own call.
        listener = listenerReference;

        // isShowProgress is unboxed here, so it must not be null. Dismissing any earlier dialog
        // first keeps at most one dialog open through the shared field; a null activity skips the
        // dialog, but the call still runs.
        if (isShowProgress) {
            hideProgress();
            if (activity != null) {
                progressDialogCustom = new ProgressDialogCustom(activity);
                progressDialogCustom.show();
            }
        }
        // Retrofit on Android delivers these callbacks on the main thread, which is what lets them
        // touch the dialog and show toasts directly.
        call.enqueue(new Callback<AppResponse>() {
            @Override
            public void onResponse(Call<AppResponse> call, Response<AppResponse> response) {

                // The status is compared without regard to case, so "Success" also counts. Any
                // other status shows the server's message as a red toast, and an HTTP error
                // status, which has no body, its status line.
                if (response.body() == null) {
                    CustomToastMessage.animRedTextMethod(activity, response.message());
                } else if (response.body().getResult().getStatus()
                        .equalsIgnoreCase("success")) {
                    // The listener receives the data and the message exactly as parsed, whereas
                    // the error branch below converts the message with toString.
                    listenerReference.onSuccess(response.body().getResult().getData(),
                            response.body().getResult().getMessage());

                } else {
                    CustomToastMessage.animRedTextMethod(activity,
                            response.body().getResult().getMessage().toString());
                }

                // This dismisses whatever dialog the shared field holds now, not necessarily the
                // one opened above. For example, if another apiCall or the listener itself called
                // showProgress in the meantime, that newer dialog is the one closed here.
                if (isShowProgress) {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<AppResponse> call, Throwable t) {
                // The listener is not called; the dialog closes and the failure shows in red.
                LogShowHide.LogShowHideMethod(activity, " === " + call.toString());
                if (isShowProgress) {
                    hideProgress();
                }
                CustomToastMessage.animRedTextMethod(activity, t.getMessage());
            }
        });
    }

    /**
     * Performs the same dismiss-then-show steps as apiCall, for work that does not go through
     * apiCall; pair it with hideProgress.
     */
    public static void showProgress(Activity activity) {
        hideProgress();
        if (activity != null) {
            progressDialogCustom = new ProgressDialogCustom(activity);
            progressDialogCustom.show();
        }
    }

    /**
     * The field keeps pointing at the dismissed dialog, and repeated calls do nothing once it is
     * no longer showing.
     */
    public static void hideProgress() {
        if (progressDialogCustom != null && progressDialogCustom.isShowing()) {
            progressDialogCustom.dismiss();
        }
    }

    public interface ApiInterface {

        @POST("?post_type=reflection")
        Call<List<ModelDailyPrayer>> getPrayers(@Query("method")String method,@Query("now") String now);

        @GET("wp-json/wp/v2/pages/4999")
        Call<DailyReflectionModel> getDailyReflection();

        /**
         * The leading slash makes this path start at the host root, ignoring whatever path the
         * base URL has, which is why it is meant for the client whose base is only the host.
         */
        @GET("/youtube/v3/playlistItems")
        Call<YoutubeListModel> getPlaylist(@Query("key") String key, @Query("part") String part,
                                           @Query("maxResults") String maxResults,
                                           @Query("playlistId") String playlistId,
                                           @Query("pageToken") String pageToken,
                                           @Query("type") String type);


        @GET("wp-json/wp/v2/posts")
        Call<List<PetitionsAndThanksgivingModel>> getPetitionsAndThanksgiving(@Query("categories") String categories,
                                                                              @Query("per_page")String text, @Query("order")String order);

        @POST("event/list")
        Call<AppResponse> eventList(@Body JsonObject obj);

        @POST("user/save_token")
        Call<AppResponse> save_token(@Body JsonObject obj);

        @POST("webview/prayers")
        Call<AppResponse> getPrayers();

        @POST("sendmail")
        Call<AppResponse> sendMail(@Body sendMail obj);

        /**
         * "." posts to the base URL itself, with the map sent as a form-encoded body.
         */
        @FormUrlEncoded
        @POST(".")
        Call<SubscribeInformationResponse> sendSubscribeInformation(@FieldMap Map<String, String> fields);

    }

    /**
     * Builds the client only on its first call; later calls return the same instance.
     */
    public static ApiInterface getClient() {
        if (apiInterface == null) {
            getOkHttpClient();
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl("https://parish.example/external_api/api/v1_0/")
                    .addConverterFactory(GsonConverterFactory.create());
            dispatcher = new Dispatcher();
            httpClient.dispatcher(dispatcher);
            Retrofit retrofit = builder.client(httpClient.build()).build();
            apiInterface = retrofit.create(ApiInterface.class);
        }
        return apiInterface;
    }

    public static ApiInterface getDailyPrayer() {
        if (apiInterfaceDailyPrayer == null) {
            getOkHttpClient();
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl("http://www.prayerfeed.example/webservice/get_posts/")
                    .addConverterFactory(GsonConverterFactory.create());
            dispatcher = new Dispatcher();
            httpClient.dispatcher(dispatcher);
            Retrofit retrofit = builder.client(httpClient.build()).build();
            apiInterfaceDailyPrayer = retrofit.create(ApiInterface.class);
        }
        return apiInterfaceDailyPrayer;
    }

    public static ApiInterface getYoutubeClient() {
        if (apiInterfaceYoutube == null) {
            getOkHttpClient();
            Retrofit.Builder builder = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://www.googleapis.com/");

            dispatcher = new Dispatcher();
            httpClient.dispatcher(dispatcher);
            Retrofit retrofit = builder.client(httpClient.build()).build();
            apiInterfaceYoutube = retrofit.create(ApiInterface.class);
        }
        return apiInterfaceYoutube;
    }

    public static ApiInterface getOtherClient() {
        if (apiInterfaceOther == null) {
            getOkHttpClient();
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl("https://parish.example/")
                    .addConverterFactory(GsonConverterFactory.create());
            dispatcher = new Dispatcher();
            httpClient.dispatcher(dispatcher);
            Retrofit retrofit = builder.client(httpClient.build()).build();
            apiInterfaceOther = retrofit.create(ApiInterface.class);
        }
        return apiInterfaceOther;
    }

    /**
     * This builder is shared by all four getters. Settings added to it before a getter's first
     * call reach that client; settings added later only reach clients built afterwards.
     */
    public static OkHttpClient.Builder httpClient;

    /**
     * Creates the shared builder once, so every client after the first is built from the same
     * builder.
     */
    private static void getOkHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder();
        }
    }
}
