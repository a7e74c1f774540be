/*
 * Builds a single Retrofit instance on first use and hands out API interfaces from it. The
 * instance is lazily created and shared, so every service returned by create uses the same HTTP
 * client and base URL.
 */
package unnamed;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit for the app's server; the base URL is the server_url setting.
 */
public class ApiClient {
    private static ApiClient instance;
    private final Retrofit retrofit;

    private ApiClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response code and size, not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(App.getInstance().getString(R.string.server_url))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * synchronized makes sure concurrent first calls build only one instance. App.getInstance must
     * be ready before the first call.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
