/*
 * Holds one lazily created Retrofit instance with a lenient Gson converter and a default OkHttp
 * client, and wraps Retrofit's asynchronous enqueue so that results reach an ICommunicator. The
 * base URL is read from preferences only when the instance is built, so after the stored URL
 * changes, callers must call removeInstance and then getInstance to pick it up. execute delivers a
 * single object body and executeList a list body; both send non-2xx codes to the status-only
 * handler and send transport or parse errors to errorHandler.
 */
package com.briraro.apexgpstracker.retrofit;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.briraro.apexgpstracker.MyApplication;
import com.briraro.apexgpstracker.api.ICommunicator;
import com.briraro.apexgpstracker.support.CustomUtil;
import com.briraro.apexgpstracker.support.Preference;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitService {

    private static RetrofitService retrofitService;
    private Retrofit retrofit = null;

    private RetrofitService() {

        // Lenient parsing accepts slightly malformed JSON instead of failing the call.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Assign HTTP Client with the platform's default certificate validation
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        // Get API base URL from stored preference (if any)
        String baseUrl = "https://gps.tracker.example/gpsservice/api/";
        SharedPreferences preferences = Preference.getPreference(MyApplication.getAppContext(), true);

        // A stored value made only of spaces falls back to the default, while a usable value is
        // taken untrimmed. Retrofit rejects a base URL whose path does not end in a slash.
        if (preferences.contains("APIUrl")
                && !preferences.getString("APIUrl", "").trim().isEmpty()) {
            baseUrl = preferences.getString("APIUrl", "");
        }

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Returns the same object until removeInstance clears it, after which the next call builds a
     * fresh one.
     */
    public static RetrofitService getInstance() {
        if (retrofitService == null) {
            retrofitService = new RetrofitService();
        }
        return retrofitService;
    }

    public static void removeInstance() {
        if (retrofitService != null) {
            retrofitService = null;
        }
    }

    public <T> void execute(Call<T> call, final ICommunicator communicator) {

        // On Android, Retrofit runs these callbacks on the main thread, so the communicator may
        // update the UI.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {

                CustomUtil.log(response.raw().toString());

                // Success covers codes 200 to 299. The body can be null, for example on a 204, and
                // is still passed along with its code.
                if (response.isSuccessful()) {
                    communicator.callbackHandler(response.body(), response.code());
                } else {
                    communicator.callbackHandler(response.code());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                communicator.errorHandler(t);
            }
        });
    }

    public <T> void executeList(Call<List<T>> call, final ICommunicator communicator) {

        call.enqueue(new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call, Response<List<T>> response) {

                CustomUtil.log(response.raw().toString());

                if (response.isSuccessful()) {
                    // The raw List lets any element type reach callbackHandler(List<Object>).
                    List resp = response.body();
                    communicator.callbackHandler(resp);
                } else {
                    communicator.callbackHandler(response.code());
                }
            }

            @Override
            public void onFailure(Call<List<T>> call, Throwable t) {
                communicator.errorHandler(t);
            }
        });
    }
}
