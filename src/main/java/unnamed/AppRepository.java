/* The app's data: the server's HTTP API through Retrofit, and the signed-in user once loaded. */
package unnamed;

import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.EncryptVo;
import com.tordaTra.portal.bean.vo.UserInfo;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class AppRepository {
    /**
     * There is one instance for the whole process; AppViewModelFactory hands it to every view
     * model, so the cached user is shared between pages.
     */
    private static final AppRepository INSTANCE = new AppRepository();
    /**
     * Built once when the class loads, from ApiConfig.BASE_URL. That value is read from the system
     * property at that time, which is why AppTestBase sets "portal.server" before the activity is
     * built. Gson turns the JSON into EasyResp, and the RxJava3 adapter returns Observables.
     */
    private final Api api = new Retrofit.Builder().baseUrl(ApiConfig.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build().create(Api.class);
    /**
     * Stays null until MineViewModel saves a successful user/info result.
     */
    private UserInfo userInfo;

    interface Api {
        @GET("user/info")
        Observable<EasyInfo.EasyResp<UserInfo>> getUserInfo();

        @GET("user/photo")
        Observable<EasyInfo.EasyResp<String>> getPhoto();

        /**
         * Sent as a form-encoded POST with the fields userId, newPwd and oldPwd; the wrapper below
         * passes its arguments in the same order.
         */
        @FormUrlEncoded
        @POST("user/changePwd")
        Observable<EasyInfo.EasyResp<Void>> changePwd(@Field("userId") String userId, @Field("newPwd") String newPwd,
                                                      @Field("oldPwd") String oldPwd);

        @GET("security/publicKey")
        Observable<EasyInfo.EasyResp<EncryptVo>> getPublicKey();
    }

    public static AppRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a new Retrofit Observable; the request runs only when it is subscribed to.
     */
    public Observable<EasyInfo.EasyResp<UserInfo>> loadUserInfo() {
        return api.getUserInfo();
    }

    /**
     * Returns the cached user without a request; it is null before the first successful load.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void saveUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Observable<EasyInfo.EasyResp<String>> getPhoto() {
        return api.getPhoto();
    }

    public Observable<EasyInfo.EasyResp<Void>> changePwd(String userId, String newPwd, String oldPwd) {
        return api.changePwd(userId, newPwd, oldPwd);
    }

    public Observable<EasyInfo.EasyResp<EncryptVo>> getPublicKey() {
        return api.getPublicKey();
    }
}
