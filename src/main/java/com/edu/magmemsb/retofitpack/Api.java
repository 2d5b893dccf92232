/*
 * Retrofit service interface for chat: adding a person, and sending, fetching and deleting
 * messages for both common and individual chat. Each method posts a JSON body to a path relative
 * to the Retrofit base URL. It returns a Call that sends nothing until execute or enqueue is
 * called. sendIndividualMsg, getCommonChatGet and getIndividualChat share ChatMsgResponseWithId,
 * while sendCommonMsg returns ChatMsgResponse.
 */
package com.edu.magmemsb.retofitpack;

import com.edu.magmemsb.model.ChatAddReq;
import com.edu.magmemsb.model.ChatAddResponse;
import com.edu.magmemsb.model.ChatMsgResponse;
import com.edu.magmemsb.model.ChatMsgResponseWithId;
import com.edu.magmemsb.model.CommonChatReq;
import com.edu.magmemsb.model.DeleteChatReq;
import com.edu.magmemsb.model.DeleteChatResponse;
import com.edu.magmemsb.model.DeleteIndividualChatReq;
import com.edu.magmemsb.model.GetCommonChatReq;
import com.edu.magmemsb.model.GetIndividualChatReq;
import com.edu.magmemsb.model.SendIndividualChatReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Api {

    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's own path. That
     * base URL must end with a slash.
     */
    @Headers({"Content-Type: application/json"})
    @POST("add_newperson.php")
    Call<ChatAddResponse> sendChatReq(@Body ChatAddReq chatAddReq);

    // for common chat
    @Headers({"Content-Type: application/json"})
    @POST("common_one_message_send.php")
    Call<ChatMsgResponse> sendCommonMsg(@Body CommonChatReq commonChatReq);

    /**
     * Both delete endpoints return DeleteChatResponse, so one callback type can handle either.
     */
    @Headers({"Content-Type: application/json"})
    @POST("delete_common_chat.php")
    Call<DeleteChatResponse> deleteCommonChat(@Body DeleteChatReq deleteChatReq);

    /**
     * Fetching the common chat decodes into the same response type as sending or fetching
     * individual messages.
     */
    @Headers({"Content-Type: application/json"})
    @POST("all_common_message_get.php")
    Call<ChatMsgResponseWithId> getCommonChatGet(@Body GetCommonChatReq getCommonChatReq);


    // for individual chat
    @Headers({"Content-Type: application/json"})
    @POST("individual_one_message_send.php")
    Call<ChatMsgResponseWithId> sendIndividualMsg(@Body SendIndividualChatReq sendIndividualChatReq);

    /**
     * Uses its own request type, DeleteIndividualChatReq, but shares the response type with
     * deleteCommonChat.
     */
    @Headers({"Content-Type: application/json"})
    @POST("delete_individual_chat.php")
    Call<DeleteChatResponse> deleteIndividualChat(@Body DeleteIndividualChatReq deleteIndividualChatReq);

    @Headers({"Content-Type: application/json"})
    @POST("individual_chat_message_get.php")
    Call<ChatMsgResponseWithId> getIndividualChat(@Body GetIndividualChatReq getIndividualChatReq);
}
