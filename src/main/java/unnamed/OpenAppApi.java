/*
 * Retrofit interface that posts a form with key, platform and user id, and returns the raw reply
 * body as a string.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The open-app task list of the app's server.
 */
public interface OpenAppApi {

    @FormUrlEncoded
    @POST("getOpenApps")
    Call<String> getOpenApps(@Field("key") String key, @Field("platform") String platform, @Field("userId") String userId);
}
