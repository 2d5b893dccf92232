/*
 * Retrofit service interface for the app's server. It covers login, registration, user and profile
 * image updates, quizzes and scores, study material and its sub-categories, rankings, enquiries,
 * password reset and YouTube playlists. Most methods POST a JSON body to a relative PHP path. Each
 * returns either a Retrofit Call, which runs only on execute or enqueue, or an RxJava Observable,
 * which sends the request when subscribed to. The Observable methods need an RxJava 2 call adapter
 * factory registered on the Retrofit instance that creates this interface. Without it, Retrofit
 * throws when it builds those methods.
 */
package com.edu.magmemsb.retofitpack;

import com.edu.magmemsb.model.EmailRequest;
import com.edu.magmemsb.model.EnqiryResponse;
import com.edu.magmemsb.model.EnquiryReq;
import com.edu.magmemsb.model.FeedMatReq;
import com.edu.magmemsb.model.FeedMatResponse;
import com.edu.magmemsb.model.ForgotPassRes;
import com.edu.magmemsb.model.GetGlobalRankReq;
import com.edu.magmemsb.model.GetGlobalRankResponse;
import com.edu.magmemsb.model.GetTopTenRankResponse;
import com.edu.magmemsb.model.LoginReq;
import com.edu.magmemsb.model.LoginResponse;
import com.edu.magmemsb.model.PlayListItemReq;
import com.edu.magmemsb.model.PopUpResponse;
import com.edu.magmemsb.model.ProfilePicGetResponse;
import com.edu.magmemsb.model.QuestionReq;
import com.edu.magmemsb.model.QuestionResponse;
import com.edu.magmemsb.model.QuizCntResponse;
import com.edu.magmemsb.model.QuizCountGetReq;
import com.edu.magmemsb.model.QuizFeedMatReq;
import com.edu.magmemsb.model.QuizFeedMatResponse;
import com.edu.magmemsb.model.QuizListReq;
import com.edu.magmemsb.model.QuizListResponse;
import com.edu.magmemsb.model.QuizMainListReq;
import com.edu.magmemsb.model.QuizSubCatReq;
import com.edu.magmemsb.model.QuizSubCatResponse;
import com.edu.magmemsb.model.RegisterResponse;
import com.edu.magmemsb.model.ScoreUpdateReq;
import com.edu.magmemsb.model.ScoreUpdateResponse;
import com.edu.magmemsb.model.SearchMaterialResponse;
import com.edu.magmemsb.model.SearchReq;
import com.edu.magmemsb.model.SendUserDetails;
import com.edu.magmemsb.model.SocialRequest;
import com.edu.magmemsb.model.StudyMatReq;
import com.edu.magmemsb.model.StudyMatResponse;
import com.edu.magmemsb.model.SubCatOneReq;
import com.edu.magmemsb.model.SubCatResponse;
import com.edu.magmemsb.model.SubCatThreeCountReq;
import com.edu.magmemsb.model.SubCatThreeCountResponse;
import com.edu.magmemsb.model.SubCatThreeNew1;
import com.edu.magmemsb.model.SubCatThreeReq;
import com.edu.magmemsb.model.SubCatTwoCountReq;
import com.edu.magmemsb.model.SubCatTwoCountResponse;
import com.edu.magmemsb.model.SubCatTwoNew1;
import com.edu.magmemsb.model.SubCatTwoReq;
import com.edu.magmemsb.model.UpdateImagePathReq;
import com.edu.magmemsb.model.UpdateImageReq;
import com.edu.magmemsb.model.UpdateImageResponse;
import com.edu.magmemsb.model.UploadProfileResponse;
import com.edu.magmemsb.model.YouTubePlaylistResponse;
import com.edu.magmemsb.model.localcheck.UserIdProfilePicReq;
import com.edu.magmemsb.model.youtube.GetManualYouTubeKey;
import com.edu.magmemsb.model.youtube.PlayListVideoListResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiInterface {

    @Headers({"Content-Type: application/json"})
    @POST("user/login.php?")
    Call<LoginResponse> userLogin(@Body LoginReq loginReq);

    /**
     * userRegister and updateUser send the same SendUserDetails body to different paths.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/register.php?")
    Call<RegisterResponse> userRegister(@Body SendUserDetails sendUserDetails);

    /**
     * mailExist, checkSocialExist, userRegister and updateUser all decode into RegisterResponse,
     * so one response shape serves these four endpoints.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/user_emailid.php")
    Call<RegisterResponse> mailExist(@Body EmailRequest emailRequest);

    @Headers({"Content-Type: application/json"})
    @POST("enquiry/enquiry.php")
    Call<EnqiryResponse> addEnquiry(@Body EnquiryReq enquiryReq);

    /**
     * getQuizList and getQuizMainList post different request types to different paths, but both
     * decode QuizListResponse.
     */
    @Headers({"Content-Type: application/json"})
    @POST("quiz/question_list.php")
    Call<QuizListResponse> getQuizList(@Body QuizListReq quizListReq);

    @Headers({"Content-Type: application/json"})
    @POST("quiz/questions.php")
    Call<QuestionResponse> getQuestion(@Body QuestionReq questionReqModel);

    @Headers({"Content-Type: application/json"})
    @POST("quiz/question_type.php")
    Call<QuizFeedMatResponse> getQuizFeedMaterial(@Body QuizFeedMatReq quizFeedMatReq);

    @Headers({"Content-Type: application/json"})
    @POST("material/banner.php")
    Call<FeedMatResponse> getFeedMaterial(@Body FeedMatReq feedMatReq);

    @Headers({"Content-Type: application/json"})
    @POST("material/material.php")
    Call<StudyMatResponse> getStudyMat(@Body StudyMatReq studyMatReq);

    @Headers({"Content-Type: application/json"})
    @POST("material/material_search.php")
    Call<SearchMaterialResponse> searchMaterial(@Body SearchReq searchReq);

    @Headers({"Content-Type: application/json"})
    @POST("quiz/score_updation.php")
    Call<ScoreUpdateResponse> quizScoreUpdate(@Body ScoreUpdateReq scoreUpdateReq);

    @Headers({"Content-Type: application/json"})
    @POST("quiz/ranking.php")
    Call<GetGlobalRankResponse> getGlobalRank(@Body GetGlobalRankReq rankResquestModel);

    @Headers({"Content-Type: application/json"})
    @POST("user/social_login.php")
    Call<RegisterResponse> checkSocialExist(@Body SocialRequest socialRequestModel);

    /**
     * GET with no parameters. The Content-Type header is still sent, although there is no body.
     */
    @GET("quiz/top10_rankers.php")
    @Headers({"Content-Type: application/json"})
    Call<GetTopTenRankResponse> getTopTenRank();

    /**
     * Returns an Observable. Nothing is sent until subscription, and each new subscription sends
     * the request again.
     */
    @Headers({"Content-Type: application/json"})
    @POST("material/sub_category_one.php")
    Observable<SubCatResponse> getSubCatCount(@Body SubCatOneReq subCatOneReq);

    /**
     * Sub-category two returns a Call, while levels one and three return Observables. Only those
     * two can be chained with RxJava operators as they are returned.
     */
    @Headers({"Content-Type: application/json"})
    @POST("material/sub_category_two.php")
    Call<SubCatTwoNew1> getSubCatTwo(@Body SubCatTwoReq subCatTwoReq);

    @Headers({"Content-Type: application/json"})
    @POST("material/sub_category_three.php")
    Observable<SubCatThreeNew1> getSubCatThree(@Body SubCatThreeReq subCatThreeReq);

    @Headers({"Content-Type: application/json"})
    @POST("quiz/question_list_main.php")
    Call<QuizListResponse> getQuizMainList(@Body QuizMainListReq quizMainListReq);

    /**
     * Read-count lookups, like this one and the two sub-category counts below, are Observables and
     * follow the same subscribe-to-send rule.
     */
    @Headers({"Content-Type: application/json"})
    @POST("quiz/get_quiz_read_count.php")
    Observable<QuizCntResponse> getQuizCnt(@Body QuizCountGetReq quizCountGetReq);

    @Headers({"Content-Type: application/json"})
    @POST("quiz/question_subcate.php")
    Call<QuizSubCatResponse> getQuizSubCat(@Body QuizSubCatReq quizSubCatReq);

    @Headers({"Content-Type: application/json"})
    @POST("material/get_read_count_subcat2.php")
    Observable<SubCatTwoCountResponse> getSubCatTwoCount(@Body SubCatTwoCountReq subCatTwoCountReq);

    @Headers({"Content-Type: application/json"})
    @POST("material/get_read_count_subcat3.php")
    Observable<SubCatThreeCountResponse> getSubCatThreeCount(@Body SubCatThreeCountReq subCatThreeCountReq);

    @Headers({"Content-Type: application/json"})
    @POST("user/user_update.php")
    Call<RegisterResponse> updateUser(@Body SendUserDetails sendUserDetails);

    @Multipart
    @POST("user/profile_img_upload.php")
    Observable<UploadProfileResponse> uploadUserImage(@Part MultipartBody.Part file);

    /**
     * Like uploadUserImage and getUserProfilePic, this is an Observable, so these image calls can
     * be chained with flatMap.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/profile_img_update.php")
    Observable<UpdateImageResponse> updateUserImagePath(@Body UpdateImagePathReq updateImagePathReq);

    /**
     * Sends UserIdProfilePicReq, whose JSON key is userid rather than user_id.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/get_user_profile_pic.php")
    Observable<ProfilePicGetResponse> getUserProfilePic(@Body UserIdProfilePicReq userIdProfilePicReq);

    /**
     * Decodes into the model.youtube types: items carrying a video id, a title and a medium
     * thumbnail URL.
     */
    @Headers({"Content-Type: application/json"})
    @POST("youtube/get_play_list_item.php")
    Call<PlayListVideoListResponse> getPlayListVideo(@Body PlayListItemReq playListItemReq);

    @GET
    @Headers({"Content-Type: application/json"})
    Call<YouTubePlaylistResponse> getPlaylist(@Url String url);

    /**
     * Decodes into GetManualYouTubeKey, whose only field is the key string.
     */
    @GET("youtube/get_you_tube_player_key.php")
    @Headers({"Content-Type: application/json"})
    Call<GetManualYouTubeKey> getYouTubeKey();

    /**
     * GET with no parameters, returned as an Observable.
     */
    @GET("material/get_pop_up_image.php")
    @Headers({"Content-Type: application/json"})
    Observable<PopUpResponse> getPopUpResponse();

    /**
     * updateUserImage and updateUserImagePath post different bodies to different paths but share
     * UpdateImageResponse.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/update_image.php")
    Observable<UpdateImageResponse> updateUserImage(@Body UpdateImageReq updateImageReq);

    /**
     * Reuses EmailRequest, the same body that mailExist sends, and decodes the reply as
     * ForgotPassRes.
     */
    @Headers({"Content-Type: application/json"})
    @POST("user/forgetpass.php")
    Call<ForgotPassRes> forgotPwd(@Body EmailRequest emailRequest);
}
