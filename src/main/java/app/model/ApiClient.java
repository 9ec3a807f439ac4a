package app.model;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The school server's API. Every call takes the full endpoint URL (see ApiUrls) and returns the raw
 * reply body, which the callbacks read as JSON text.
 */
public interface ApiClient {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> logIn(@Url String url, @Field("username") String user, @Field("password") String pass);

    /** GetRequest.php: the list of the given type ("1".."12") for one account. */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> request(@Url String url, @Field("userId") String userId, @Field("type") String type);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> sendMessage(@Url String url, @Field("userId") String userId, @Field("message") String message);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> submitAnswer(@Url String url, @Field("userId") String userId, @Field("questionId") String questionId,
                                    @Field("answerId") String answerId, @Field("type") String type);

    /** Seen.php: marks one item of the given type as seen. */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> markSeen(@Url String url, @Field("userId") String userId, @Field("itemId") String itemId,
                                   @Field("type") String type);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> setRegId(@Url String url, @Field("userId") String userId, @Field("token") String token);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
