/*
 * Retrofit interface with a single GET whose path is only the given format segment; it returns the
 * raw body as a string.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The IP lookup that tells the caller's country; its base URL is the ip_api_url setting.
 */
public interface IpApiService {

    @GET("{format}")
    Call<String> getIpInfo(@Path("format") String format);
}
