/*
 * Declares the server endpoints as form-encoded POST calls that Retrofit turns into requests. Each
 * path is appended to the base URL set in ApiClient. Every method returns an unstarted
 * Call<String>. It runs only once the caller calls enqueue or execute, and ApiClient's scalars
 * converter hands back the raw body.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server API. Every reply is read as text; callers parse the JSON themselves.
 * {@code key} is the leading "" every caller passes.
 */
public interface ApiService {

    /**
     * Unlike most calls here, this one has no key field and instead sends token1 and token2 next
     * to the user id and client type.
     */
    @FormUrlEncoded
    @POST("getUser")
    Call<String> getUser(@Field("userId") String userId, @Field("clientType") String clientType, @Field("token1") String token1, @Field("token2") String token2);

    /**
     * Like getUser, this call sends token1 and token2 and has no key field.
     */
    @FormUrlEncoded
    @POST("createUser")
    Call<String> createUser(@Field("fbId") String fbId, @Field("deviceId") String deviceId, @Field("token1") String token1, @Field("token2") String token2);

    /**
     * This has the most fields of any call. All of them are sent as text form fields, so a null
     * argument is left out of the body.
     */
    @FormUrlEncoded
    @POST("createDevice")
    Call<String> createDevice(@Field("key") String key, @Field("fbId") String fbId, @Field("name") String name, @Field("extra") String extra, @Field("platform") String platform, @Field("country") String country, @Field("imei") String imei, @Field("deviceId") String deviceId, @Field("token1") String token1, @Field("token2") String token2);

    @FormUrlEncoded
    @POST("getSettings")
    Call<String> getSettings(@Field("key") String key);

    @FormUrlEncoded
    @POST("updateUser")
    Call<String> updateUser(@Field("key") String key, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("submitReferrerCode")
    Call<String> submitReferrerCode(@Field("key") String key, @Field("userId") String userId, @Field("code") String code);

    @FormUrlEncoded
    @POST("updateRegId")
    Call<String> updateRegId(@Field("key") String key, @Field("userId") String userId, @Field("regId") String regId);

    @FormUrlEncoded
    @POST("confirmCampaignView")
    Call<String> confirmCampaignView(@Field("key") String key, @Field("userId") String userId, @Field("campaignId") String campaignId);

    @FormUrlEncoded
    @POST("getScratchResult")
    Call<String> getScratchResult(@Field("key") String key, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("confirmScratchQuestion")
    Call<String> confirmScratchQuestion(@Field("key") String key, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("fetchInvitedFriends")
    Call<String> fetchInvitedFriends(@Field("key") String key, @Field("userId") String userId);

    /**
     * count and other int parameters are written as decimal text in the form body, for example 3
     * becomes "3".
     */
    @FormUrlEncoded
    @POST("inviteFriends")
    Call<String> inviteFriends(@Field("key") String key, @Field("userId") String userId, @Field("invited") String invited, @Field("count") int count);

    @FormUrlEncoded
    @POST("playLuckyWheel")
    Call<String> playLuckyWheel(@Field("key") String key, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("buyLuckyWheel")
    Call<String> buyLuckyWheel(@Field("key") String key, @Field("userId") String userId, @Field("count") int count);

    /**
     * limit is declared as a String, so the caller converts any number to text first.
     */
    @FormUrlEncoded
    @POST("getTopUsers")
    Call<String> getTopUsers(@Field("key") String key, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("enterInviteCode")
    Call<String> enterInviteCode(@Field("key") String key, @Field("userId") String userId, @Field("code") String code);

    @FormUrlEncoded
    @POST("getNotificationGlobal")
    Call<String> getNotificationGlobal(@Field("key") String key, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("requestAuthCode")
    Call<String> requestAuthCode(@Field("key") String key, @Field("userId") String userId, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("verifyAuthCode")
    Call<String> verifyAuthCode(@Field("key") String key, @Field("userId") String userId, @Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("fetchRewardStatus")
    Call<String> fetchRewardStatus(@Field("key") String key, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("checkIn")
    Call<String> checkIn(@Field("key") String key, @Field("userId") String userId);

    /**
     * eventId and answer are ints, and they are sent as plain numbers in the form body.
     */
    @FormUrlEncoded
    @POST("submitEvent")
    Call<String> submitEvent(@Field("key") String key, @Field("userId") String userId, @Field("eventId") int eventId, @Field("answer") int answer);

    /**
     * status is the only int here; the other fields, including the two extra values, travel as
     * text.
     */
    @FormUrlEncoded
    @POST("postInstall")
    Call<String> postInstall(@Field("key") String key, @Field("campaignId") String campaignId, @Field("status") int status, @Field("platform") String platform, @Field("userId") String userId, @Field("extra1") String extra1, @Field("extra2") String extra2);

    @FormUrlEncoded
    @POST("openApp")
    Call<String> openApp(@Field("key") String key, @Field("campaignId") String campaignId, @Field("platform") String platform, @Field("userId") String userId, @Field("appId") String appId, @Field("deviceId") String deviceId, @Field("model") String model, @Field("extra") String extra);

    @FormUrlEncoded
    @POST("reportWrongAnswer")
    Call<String> reportWrongAnswer(@Field("key") String key, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("fetchEvents")
    Call<String> fetchEvents(@Field("key") String key, @Field("visible") String visible);

    @FormUrlEncoded
    @POST("checkInstallStatus")
    Call<String> checkInstallStatus(@Field("key") String key, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("fetchCampaigns")
    Call<String> fetchCampaigns(@Field("key") String key, @Field("platform") String platform, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("getNotifications")
    Call<String> getNotifications(@Field("key") String key, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("requestExchange")
    Call<String> requestExchange(@Field("key") String key, @Field("userId") String userId, @Field("cardType") String cardType, @Field("value") String value);

    @FormUrlEncoded
    @POST("getUserVideos")
    Call<String> getUserVideos(@Field("key") String key, @Field("userId") String userId, @Field("platform") String platform);

    /**
     * This call mixes text fields with the int fields type and amount.
     */
    @FormUrlEncoded
    @POST("submitVideoReward")
    Call<String> submitVideoReward(@Field("key") String key, @Field("userId") String userId, @Field("platform") String platform, @Field("adName") String adName, @Field("type") int type, @Field("amount") int amount);

    /**
     * HistoryActivity calls this with "" and the current user's id and parses the reply as
     * HistoryResponse.
     */
    @FormUrlEncoded
    @POST("getHistory")
    Call<String> getHistory(@Field("key") String key, @Field("userId") String userId);

    /**
     * CardHistoryActivity calls this with "" and the current user's id. It parses the reply as
     * CardHistoryResponse, whose list sits under "CardHistory".
     */
    @FormUrlEncoded
    @POST("getCardHistory")
    Call<String> getCardHistory(@Field("key") String key, @Field("userId") String userId);
}
