/*
 * Declares the Retrofit endpoints that store and fetch per-user favourites, read status, quiz
 * status and question status as JSON POST requests, plus one GET for any URL. Each relative path
 * is resolved against the base URL of the Retrofit instance that creates the interface. The caller
 * executes or enqueues the Call methods. The Single and Observable methods need an RxJava 2 call
 * adapter registered on that instance. The registered converter writes request objects into the
 * JSON body and maps response JSON onto the response classes.
 */
package com.edu.magmemsb.retofitpack;

import com.edu.magmemsb.model.localcheck.AddToFavReq;
import com.edu.magmemsb.model.localcheck.AddToReadReq;
import com.edu.magmemsb.model.localcheck.DeleteFavReq;
import com.edu.magmemsb.model.localcheck.FavMatIdGetResponse;
import com.edu.magmemsb.model.localcheck.GeneralResponse;
import com.edu.magmemsb.model.localcheck.GetFavMatWithDetailsResponse;
import com.edu.magmemsb.model.localcheck.GetQuesStatusReq;
import com.edu.magmemsb.model.localcheck.GetQuesStatusResponse;
import com.edu.magmemsb.model.localcheck.GetQuizStatusResponse;
import com.edu.magmemsb.model.localcheck.GetReadMatResponse;
import com.edu.magmemsb.model.localcheck.QuesStatusSaveReq;
import com.edu.magmemsb.model.localcheck.StoreQuizStatusReq;
import com.edu.magmemsb.model.localcheck.UserIdReq;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterfaceLocal {

    @Headers("Content-Type: application/json")
    @POST("material/add_fav_status.php")
    Call<GeneralResponse> addToFavourite(@Body AddToFavReq bodymap);

    @Headers("Content-Type: application/json")
    @POST("material/delete_fav.php")
    Call<GeneralResponse> deleteFromFavourite(@Body DeleteFavReq bodymap);

    @Headers("Content-Type: application/json")
    @POST("material/get_fav_mat_id.php")
    Call<FavMatIdGetResponse> getFavourite(@Body UserIdReq bodymap);

    @Headers("Content-Type: application/json")
    @POST("material/get_fav_status.php")
    Call<GetFavMatWithDetailsResponse> getFavouriteWithDetails(@Body UserIdReq bodymap);


    @Headers("Content-Type: application/json")
    @POST("material/add_read_status.php")
    Call<GeneralResponse> addToReadStatus(@Body AddToReadReq bodymap);

    @Headers("Content-Type: application/json")
    @POST("material/get_read_status.php")
    Call<GetReadMatResponse> getReadStatus(@Body UserIdReq bodymap);

    /**
     * Posts to the same endpoint as uploadQuizStatusMultiple below; this variant returns a Call,
     * and that one returns an Observable that can be merged or chained with other streams.
     */
    @Headers("Content-Type: application/json")
    @POST("quiz/store_quiz_status.php")
    Call<GeneralResponse> uploadQuizStatus(@Body StoreQuizStatusReq request);

    @Headers("Content-Type: application/json")
    @POST("quiz/store_ques_status.php")
    Call<GeneralResponse> uploadQuesStatus(@Body QuesStatusSaveReq request);

    @Headers("Content-Type: application/json")
    @POST("quiz/get_ques_status.php")
    Call<GetQuesStatusResponse> getQuestionStatus(@Body GetQuesStatusReq request);

    /**
     * Returns a Single, so each subscription sends the request once and emits exactly one response
     * or one error.
     */
    @Headers("Content-Type: application/json")
    @POST("quiz/get_quiz_status.php")
    Single<GetQuizStatusResponse> getQuizStatus(@Body UserIdReq request);

    @GET
    Observable<ResponseBody> getImageDetails(@Url String url);

    //multiple upload
    @Headers("Content-Type: application/json")
    @POST("quiz/store_quiz_status.php")
    Observable<GeneralResponse> uploadQuizStatusMultiple(@Body StoreQuizStatusReq request);

    @Headers("Content-Type: application/json")
    @POST("quiz/store_ques_status.php")
    Observable<GeneralResponse> uploadQuesStatusMultiple(@Body QuesStatusSaveReq request);




}
