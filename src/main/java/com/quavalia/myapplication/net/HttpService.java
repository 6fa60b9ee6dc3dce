/*
 * Declares the app's server calls as a Retrofit interface: Retrofit builds an implementation whose
 * methods each return an unstarted Call, which the caller runs with execute or enqueue to get a
 * body converted to Object by the Retrofit instance's converter. Every request carries a fixed
 * header named headerkey whose value names the call, and most also take the session token as a
 * per-call Token header. Requests come in four shapes: a GET to a caller-built URL, a form-encoded
 * POST built from the arguments, a multipart POST built from a part map and a file list, and a
 * POST of a ready-made body. Fixed paths have no leading slash, so they resolve beneath the base
 * URL's path.
 */
package com.quavalia.myapplication.net;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * Retrofit.create needs this to be an interface, and it parses each Java method on its own, so
 * overloads such as forgetpassword, recordlist and informlist work side by side.
 */
public interface HttpService {

    /**
     * 登录
     */
    @Headers("headerkey:login")
    @GET
    Call<Object> login(@Url String url);

    @Headers("headerkey:details")
    @GET()
    Call<Object> details(@Url String url, @Header("Token") String Token);

    /**
     * Same GET-by-URL shape as details; a null Token leaves the header out instead of sending an
     * empty value.
     */
    @Headers("headerkey:inform")
    @GET()
    Call<Object> inform(@Url String url, @Header("Token") String Token);

    /**
     * GET overload of forgetpassword, sent with no Token header; the POST overload below shares
     * its headerkey value.
     */
    @Headers("headerkey:forgetpassword")
    @GET()
    Call<Object> forgetpassword(@Url String url);

    /**
     * The first argument fills loginName and code fills verifyCode; a null argument drops that
     * field from the form instead of sending it empty.
     */
    @Headers("headerkey:forgetpassword")
    @FormUrlEncoded
    @POST("f/entuser/entUser/forgetpassword")
    Call<Object> forgetpassword(@Field("loginName") String content, @Field("password") String password, @Field("verifyCode") String code);

    /**
     * content fills the name field and code fills cardnum.
     */
    @Headers("headerkey:modifyInfo")
    @FormUrlEncoded
    @POST("f/entuser/entUser/modifyInfo")
    Call<Object> modifyInfo(@Field("name") String content, @Field("cardnum") String code, @Header("Token") String Token);

    /**
     * The token goes out twice, as the form field token and as the Token header, because they are
     * separate arguments and both must be passed.
     */
    @Headers("headerkey:modifyPassword")
    @FormUrlEncoded
    @POST("f/entuser/entUser/modifyPassword")
    Call<Object> modifyPassword(@Field("token") String token, @Field("newPassword") String newPassword, @Header("Token") String Token);

    /**
     * The content argument is sent as the form field id.
     */
    @Headers("headerkey:findMe")
    @FormUrlEncoded
    @POST("f/entuser/entUser/findMe")
    Call<Object> findMe(@Field("id") String content, @Header("Token") String Token);

    /**
     * Sends id, companyId and content as form fields.
     */
    @Headers("headerkey:findUser")
    @FormUrlEncoded
    @POST("f/entuser/entUser/findUser")
    Call<Object> findUser(@Field("id") String id, @Field("companyId") String companyId, @Field("content") String content, @Header("Token") String Token);

    /**
     * code fills phone and coe fills verifyCode, alongside a token field and the Token header.
     */
    @Headers("headerkey:modifyPhone")
    @FormUrlEncoded
    @POST("f/entuser/entUser/modifyPhone")
    Call<Object> modifyPhone(@Field("token") String token, @Field("phone") String code, @Field("verifyCode") String coe, @Header("Token") String Token);
//    提交掌上校园
    @Headers("headerkey:informationSave")
    @Multipart
    @POST("schoolFood_temp/f/business/businessInformation/informationSave")
    Call<Object> informationSave(@PartMap Map<String, RequestBody> params,@Part List<MultipartBody.Part> file ,@Header("Token") String Token);

//    修改手机号获取验证码

    @Headers("headerkey:sendSms")
    @FormUrlEncoded
    @POST("f/entuser/entUser/sendSms")
    Call<Object> sendSms(@Field("mobile") String mobile);
/**
 * Posts the password as a form field, with the session token in the Token header.
 */
@Headers("headerkey:checkPwd")
@FormUrlEncoded
@POST("f/entuser/entUser/checkPwd")
Call<Object> checkPwd(@Field("password") String password, @Header("Token") String Token);

    /**
     * 检测升级
     */
    @Headers("headerkey:checkUpdate")
    @FormUrlEncoded
    @POST("f/appversion/checkUpdate")
    Call<Object> checkUpdate(@Field("cv") String code, @Field("type") String c, @Header("Token") String Token);
    /**
     * The argument named token fills the type field and code fills name.
     */
    @Headers("headerkey:merchantList")
    @FormUrlEncoded
    @POST("f/merchant/list")
    Call<Object> merchantList(@Field("type") String token, @Field("name") String code, @Header("Token") String Token);
    /**
     * Argument order does not matter to the request: the Token header comes first here, yet each
     * value still goes to the field named in its annotation.
     */
    @Headers("headerkey:saveV2")
    @FormUrlEncoded
    @POST("f/merchant/save/v2")
    Call<Object> saveV2(@Header("Token") String Token,@Field("id") String id, @Field("countryCode") String countryCode, @Field("name") String name, @Field("code") String code, @Field("address") String address
            ,@Field("person") String person,@Field("phone") String phone,@Field("onlyAdmin") String onlyAdmin,@Field("isSupplier") String isSupplier);

    /**
     * The argument named token is sent as the id field.
     */
    @Headers("headerkey:merchantDelete")
    @FormUrlEncoded
    @POST("f/merchant/delete")
    Call<Object> merchantDelete(@Field("id") String token, @Header("Token") String Token);

    /**
     * Same shape as merchantDelete, posted to the form path.
     */
    @Headers("headerkey:merchantForm")
    @FormUrlEncoded
    @POST("f/merchant/form")
    Call<Object> merchantForm(@Field("id") String token, @Header("Token") String Token);

    /**
     * code fills countryName; Token is listed first but is still sent as a header.
     */
    @Headers("headerkey:findCountrys")
    @FormUrlEncoded
    @POST("f/merchant/findCountrys")
    Call<Object> findCountrys(@Header("Token") String Token,@Field("countryName") String code);


    /**
     * Retrofit turns each map entry into a part named by its key and appends each element of the
     * list; a null map, key or value throws IllegalArgumentException when the call is built.
     */
    @Headers("headerkey:merchantSave")
    @Multipart
    @POST("f/merchant/save")
    Call<Object> merchantSave(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> file, @Header("Token") String Token);


//公司
    @Headers("headerkey:setupManagement")
    @FormUrlEncoded
    @POST("f/entuser/entUser/setupManagement")
    Call<Object> setupManagement(@Field("id") String id, @Header("Token") String Token);

    /**
     * The method is named setupNormal but posts to setupNormals with a single ids field.
     */
    @Headers("headerkey:setupNormal")
    @FormUrlEncoded
    @POST("f/entuser/entUser/setupNormals")
    Call<Object> setupNormal(@Field("ids") String id, @Header("Token") String Token);

    /**
     * Multipart like merchantSave: text values go in the map and files in the part list.
     */
    @Headers("headerkey:setPerson")
    @Multipart
    @POST("f/entuser/entUser/setPerson")
    Call<Object> setPerson(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> file, @Header("Token") String Token);

    /**
     * Multipart save sent with no Token header.
     */
    @Headers("headerkey:schoolFoodSave")
    @Multipart
    @POST("f/entuser/entUser/save")
    Call<Object> schoolFoodSave(@PartMap Map<String, RequestBody> params,@Part List<MultipartBody.Part> file);
//  入驻更新图片
    @Headers("headerkey:updatePhotos")
    @Multipart
    @POST("f/basentprise/baseEnterpriseNew/updatePhotos")
    Call<Object> updatePhotos(@PartMap Map<String, RequestBody> params,@Part List<MultipartBody.Part> file,@Header("Token") String Token);


    /**
     * pageNo and pageSize are ints and go out as decimal text, so pageNo 2 is sent as pageNo=2;
     * the id argument fills affiliation.
     */
    @Headers("headerkey:findList")
    @FormUrlEncoded
    @POST("f/selfsupervise/list")
    Call<Object> findList(@Field("affiliation") String id, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize,@Header("Token") String Token);

    @Headers("headerkey:selfsupervisesave")
    @POST("f/selfsupervise/save")
    Call<Object> selfsupervisesave(@Body okhttp3.MultipartBody file, @Header("Token") String Token);


    /**
     * Posts a single field named test to the getTemplate path.
     */
    @Headers("headerkey:getTemplete")
    @FormUrlEncoded
    @POST("f/selfsupervise/getTemplate")
    Call<Object> getTemplete(@Field("test") String id,@Header("Token") String Token);

    /**
     * POST by id; the GET method below differs in name only by letter case and uses its own
     * headerkey value.
     */
    @Headers("headerkey:selfsupervisedetails")
    @FormUrlEncoded
    @POST("f/selfsupervise/details")
    Call<Object> selfsupervisedetails(@Field("id") String id,@Header("Token") String Token);

    /**
     * GET-by-URL counterpart of selfsupervisedetails.
     */
    @Headers("headerkey:selfSuperviseDetails")
    @GET()
    Call<Object> selfSuperviseDetails(@Url String url,@Header("Token") String Token);
    
//记录检查
    @Headers("headerkey:recordlist")
    @FormUrlEncoded
    @POST("f/app/inspections/recordlist")
    Call<Object> recordlist(@Field("startDate") String startDate,@Field("endDate") String endDate,@Field("hasIssue") String hasIssue, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize,@Header("Token") String Token);

    /**
     * GET overload of recordlist; it shares the headerkey value of the form-posting overload
     * above.
     */
    @Headers("headerkey:recordlist")
    @GET()
    Call<Object> recordlist(@Url String url,@Header("Token") String Token);

    /**
     * Posts the record id as a form field.
     */
    @Headers("headerkey:recdetails")
    @FormUrlEncoded
    @POST("f/app/inspections/recdetails")
    Call<Object> recdetails(@Field("id") String id,@Header("Token") String Token);

    /**
     * GET-by-URL variant that reuses the recdetails headerkey value, so headerkey alone cannot
     * tell the two calls apart.
     */
    @Headers("headerkey:recdetails")
    @GET()
    Call<Object> recdetails2(@Url String url,@Header("Token") String Token);

//首页统计
@Headers("headerkey:statusNumbers")
@GET()
Call<Object> statusNumbers(@Url String url,@Header("Token") String Token);
    /**
     * Another caller-built GET URL carrying the Token header.
     */
    @Headers("headerkey:earlywarninglist")
    @GET()
    Call<Object> earlywarninglist(@Url String url,@Header("Token") String Token);

//    检查通知
    @Headers("headerkey:informlist")
    @FormUrlEncoded
    @POST("f/app/inspections/informlist")
    Call<Object> informlist(@Field("startDate") String startDate,@Field("endDate") String endDate, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize,@Header("Token") String Token);

    /**
     * GET overload of informlist with the same headerkey value as the POST overload.
     */
    @Headers("headerkey:informlist")
    @GET()
    Call<Object> informlist(@Url String url,@Header("Token") String Token);
    /**
     * Like selfsupervisesave, the caller supplies a fully built MultipartBody.
     */
    @Headers("headerkey:informsave")
    @POST("f/app/inspections/inform/save")
    Call<Object> informSave(@Body okhttp3.MultipartBody file, @Header("Token") String Token);
    /**
     * Posts the order id to the orderinfo cancel path.
     */
    @Headers("headerkey:cancel")
    @FormUrlEncoded
    @POST("f/orderinfo/cancel")
    Call<Object> cancel(@Field("id") String id, @Header("Token") String Token);

    /**
     * Sends the token only as a form field named token, with no Token header.
     */
    @Headers("headerkey:checkIn")
    @FormUrlEncoded
    @POST("f/phone/sys/checkIn")
    Call<Object> checkIn(@Field("id") String id, @Field("token") String token);

    /* 记录单*/
    @Headers({"Content-Type: application/json","Accept: application/json","headerkey:recordDetailSave"})
    @POST("app/purchase/recordDetail/save")
    Call<Object> recordDetailSave(@Body okhttp3.RequestBody file, @Header("Token") String Token);

    /**
     * Deletes one record detail by id.
     */
    @Headers("headerkey:recordDetailDelete")
    @FormUrlEncoded
    @POST("app/purchase/recordDetail/delete")
    Call<Object> recordDetailDelete(@Field("id") String id, @Header("Token") String Token);

    /**
     * Lists record details by entID and documentNum, with no paging fields.
     */
    @Headers("headerkey:recordDetailList")
    @FormUrlEncoded
    @POST("app/purchase/recordDetail/list")
    Call<Object> recordDetailList(@Field("entID") String entID, @Field("documentNum") String documentNum, @Header("Token") String Token);

    /**
     * s fills type, entID fills documentNum, and d fills items, which is sent as a single string.
     */
    @Headers("headerkey:acceptance")
    @FormUrlEncoded
    @POST("app/purchase/recordDetail/acceptance")
    Call<Object> acceptance(@Field("type") String s,@Field("documentNum") String entID,@Field("totalQuantity") String totalQuantity,@Field("totalAmount") String totalAmount,@Field("paymentMethod") String paymentMethod,@Field("items") String d, @Header("Token") String Token);

    /**
     * Same path and fields as acceptance; only the headerkey value differs.
     */
    @Headers("headerkey:acceptanceReturn")
    @FormUrlEncoded
    @POST("app/purchase/recordDetail/acceptance")
    Call<Object> acceptanceReturn(@Field("type") String s,@Field("documentNum") String entID,@Field("totalQuantity") String totalQuantity,@Field("totalAmount") String totalAmount,@Field("paymentMethod") String paymentMethod,@Field("items") String d, @Header("Token") String Token);

    /*批号*/
    @Headers("headerkey:productBatchInfoSave")
    @Multipart
    @POST("app/productbatch/productBatchInfo/save")
    Call<Object> productBatchInfoSave(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> file, @Header("Token") String Token);
    /**
     * Multipart like productBatchInfoSave, posted to the recall path.
     */
    @Headers("headerkey:productBatchInfoRecall")
    @Multipart
    @POST("app/productbatch/productBatchInfo/recall")
    Call<Object> productBatchInfoRecall(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> file, @Header("Token") String Token);
    /**
     * Sends the ids field as one string.
     */
    @Headers("headerkey:productBatchInfoDelete")
    @FormUrlEncoded
    @POST("app/productbatch/productBatchInfo/delete")
    Call<Object> productBatchInfoDelete(@Field("ids") String id, @Header("Token") String Token);

    /**
     * Six string filters plus paging; any null string filter is left out of the form.
     */
    @Headers("headerkey:productBatchInfoList")
    @FormUrlEncoded
    @POST("app/productbatch/productBatchInfo/list")
    Call<Object> productBatchInfoList(@Field("entID") String entID,@Field("foodId") String foodId,@Field("companyCode") String companyCode,@Field("selectName") String selectName,@Field("type") String type,@Field("allowType") String allowType, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize,@Header("Token") String Token);

    /**
     * Posts items as a single string field.
     */
    @Headers("headerkey:productBatchInforeturn")
    @FormUrlEncoded
    @POST("app/productbatch/productBatchInfo/return")
    Call<Object> productBatchInforeturn(@Field("items") String items,@Header("Token") String Token);
    /**
     * The id argument fills companyCode, paged by pageNo and pageSize.
     */
    @Headers("headerkey:getBatchInfo")
    @FormUrlEncoded
    @POST("app/productbasic/productBasicInfo/getBatchInfo")
    Call<Object> getBatchInfo(@Field("companyCode") String id,@Field("selectName") String selectName,@Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Header("Token") String Token);

    /**
     * Looks up one batch by batchId.
     */
    @Headers("headerkey:productBatchInfoinfo")
    @FormUrlEncoded
    @POST("app/productbatch/productBatchInfo/info")
    Call<Object> productBatchInfoinfo(@Field("batchId") String batchId,@Header("Token") String Token);

    /**
     * The batchId argument is sent as id.
     */
    @Headers("headerkey:productBatchInfoView")
    @FormUrlEncoded
    @POST("app/productbatch/productBatchInfo/view")
    Call<Object> productBatchInfoView(@Field("id") String batchId,@Header("Token") String Token);
    /* 批号*/

    /* 产品*/
    @Headers("headerkey:productBasicInfoSave")
    @Multipart
    @POST("app/productbasic/productBasicInfo/save")
    Call<Object> productBasicInfoSave(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> file, @Header("Token") String Token);

    /**
     * Multipart post to the saveBulk path, shaped like productBasicInfoSave.
     */
    @Headers("headerkey:saveBulk")
    @Multipart
    @POST("app/productbasic/productBasicInfo/saveBulk")
    Call<Object> saveBulk(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> file, @Header("Token") String Token);

    /**
     * Sends ids as one string.
     */
    @Headers("headerkey:productBasicInfoDelete")
    @FormUrlEncoded
    @POST("app/productbasic/productBasicInfo/delete")
    Call<Object> productBasicInfoDelete(@Field("ids") String id, @Header("Token") String Token);

    /**
     * The argument named type fills companyCode.
     */
    @Headers("headerkey:productBasicInfoList")
    @FormUrlEncoded
    @POST("app/productbasic/productBasicInfo/list")
    Call<Object> productBasicInfoList(@Field("entID") String entID,@Field("companyCode") String type,@Field("selectName") String selectName, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Header("Token") String Token);

    /**
     * The argument named type is sent as id.
     */
    @Headers("headerkey:productBasicInfoView")
    @FormUrlEncoded
    @POST("app/productbasic/productBasicInfo/view")
    Call<Object> productBasicInfoView(@Field("id") String type,@Header("Token") String Token);
    /* 产品*/

    @Headers("headerkey:getEntByCode")
    @GET()
    Call<Object> getEntByCode(@Url String url, @Header("Token") String Token);
    @Headers("headerkey:productType")
    @GET()
    Call<Object> productType(@Url String url, @Header("Token") String Token);
    /**
     * Caller-built GET URL, same shape as productType.
     */
    @Headers("headerkey:recallReason")
    @GET()
    Call<Object> recallReason(@Url String url, @Header("Token") String Token);
    /**
     * Caller-built GET URL, same shape as recallReason.
     */
    @Headers("headerkey:returnReason")
    @GET()
    Call<Object> returnReason(@Url String url, @Header("Token") String Token);
    /**
     * No Content-Type is fixed here, so the request takes its media type from the RequestBody the
     * caller passes.
     */
    @Headers("headerkey:jhtj")
    @POST("f/purchase/purchaseRecordDetail/jhtj")
    Call<Object> jhtj(@Body okhttp3.RequestBody file, @Header("Token") String Token);

    /*标签*/
    @Headers({"Content-Type: application/json","Accept: application/json","headerkey:productDetailInfoSave"})
    @POST("app/productdetail/productDetailInfo/save")
    Call<Object> productDetailInfoSave(@Body okhttp3.RequestBody file, @Header("Token") String Token);
    /**
     * Raw-body POST like jhtj; the caller's RequestBody sets the media type.
     */
    @Headers("headerkey:xstj")
    @POST("app/productdetail/productDetailInfo/xstj")
    Call<Object> xstj(@Body okhttp3.RequestBody file, @Header("Token") String Token);
    /**
     * Filters by userID, userType and selectName, with no paging fields.
     */
    @Headers("headerkey:productDetailInfoList")
    @FormUrlEncoded
    @POST("app/productdetail/productDetailInfo/list")
    Call<Object> productDetailInfoList(@Field("userID") String userID,@Field("userType") String userType, @Field("selectName") String selectName, @Header("Token") String Token);

    /**
     * Views one product detail by id.
     */
    @Headers("headerkey:productDetailInfoView")
    @FormUrlEncoded
    @POST("app/productdetail/productDetailInfo/view")
    Call<Object> productDetailInfoView(@Field("id") String id, @Header("Token") String Token);
    /*销售*/
    @Headers("headerkey:productSalesInfoList")
    @FormUrlEncoded
    @POST("app/productsales/productSalesInfo/list")
    Call<Object> productSalesInfoList(@Field("userID") String userID,@Field("userType") String userType,@Field("entID") String entID, @Field("selectName") String selectName, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Header("Token") String Token);
    /**
     * Sends ids as one string.
     */
    @Headers("headerkey:productSalesInfoDelete")
    @FormUrlEncoded
    @POST("app/productsales/productSalesInfo/delete")
    Call<Object> productSalesInfoDelete(@Field("ids") String id, @Header("Token") String Token);

    /**
     * The Token header comes first in the argument list; gtin is the only form field.
     */
    @Headers("headerkey:syncget")
    @FormUrlEncoded
    @POST("f/sdnaccapi/sync/get")
    Call<Object> syncget(@Header("Token") String Token, @Field("gtin") String gtin);

//    获取企业营业执照，食品经营
    @Headers("headerkey:getDetail")
    @FormUrlEncoded
    @POST("f/pic/picAccessoryent/getDetail")
    Call<Object> getDetail(@Field("id") String id, @Header("Token") String Token);

    //    上传营业执照，食品经营许可证，开户许可证
    @Headers("headerkey:uploadSign")
    @Multipart
    @POST("f/entuser/entUser/uploadSign")
    Call<Object> uploadSign(@PartMap Map<String, RequestBody> params,@Part List<MultipartBody.Part> file ,@Header("Token") String Token);
    /**
     * Posts to a different path from uploadSign but reuses its headerkey value, so that header
     * alone does not tell them apart.
     */
    @Headers("headerkey:uploadSign")
    @Multipart
    @POST("f/pic/picAccessoryent/uploadSign")
    Call<Object> uploadSign2(@PartMap Map<String, RequestBody> params,@Part List<MultipartBody.Part> file ,@Header("Token") String Token);

    //    获取省市区
    @Headers("headerkey:areaData")
    @FormUrlEncoded
    @POST("f/phone/sys/areaData")
    Call<Object> areaData(@Field("type") String id, @Header("Token") String Token);

    //    获取各种状态
    @Headers("headerkey:getDictList")
    @FormUrlEncoded
    @POST("f/phone/sys/getDictList")
    Call<Object> getDictList(@Field("type") String id, @Header("Token") String Token);
//    获取食品经营许可证

    @Headers("headerkey:getSpxkz")
    @FormUrlEncoded
    @POST("f/spxkz/get")
    Call<Object> getSpxkz(@Field("uscc") String id, @Field("idcard") String idcard, @Field("entname") String entname);

//    订单
@Headers("headerkey:get_order_list")
@FormUrlEncoded
@POST("f/downstream/get_order_list")
Call<Object> get_order_list(@Field("name") String code, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Header("Token") String Token);
//    退货订单
    @Headers("headerkey:get_return_order_list")
    @FormUrlEncoded
    @POST("f/downstream/get_return_order_list")
    Call<Object> get_return_order_list(@Field("searchContent") String code, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Header("Token") String Token);

//    订单状态
    @Headers("headerkey:check_return")
    @FormUrlEncoded
    @POST("f/downstream/check_return")
    Call<Object> check_return(@Field("orderNo") String orderNo, @Field("status") String status, @Header("Token") String Token);
    //    检查是否有入驻企业
    @Headers("headerkey:findEnt")
    @FormUrlEncoded
    @POST("f/basentprise/baseEnterpriseNew/findEnt")
    Call<Object> findEnt(@Field("getiFamilymem") String getiFamilymem);

//    意见反馈
@Headers("headerkey:feedbackSave")
@FormUrlEncoded
@POST("f/feedback/save")
Call<Object> feedbackSave(@Field("appType") String Type, @Field("content") String phone, @Field("appVersion") String twoCode, @Header("Token") String Token);


    //    订单数据确认
    @Headers("headerkey:list")
    @FormUrlEncoded
    @POST("app/purchase/recordList/list")
    Call<Object> list(@Field("entID") String entID, @Field("selectName") String selectName,@Field("supplierID") String supplierID
            , @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Header("Token") String Token);

    /**
     * type and name filter the list; pageNo and pageSize are sent as decimal text.
     */
    @Headers("headerkey:orderinfoList")
    @FormUrlEncoded
    @POST("f/orderinfo/list")
    Call<Object> orderinfoList(@Field("type") String type,@Field("name") String name, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Header("Token") String Token);

//    信息发布
    @Headers("headerkey:merchant")
    @GET()
    Call<Object> merchant(@Url String url, @Header("Token") String Token);


    /**
     * items goes out as one string field next to the trade date and seller fields.
     */
    @Headers("headerkey:orderinfoSave")
    @FormUrlEncoded
    @POST("f/orderinfo/save")
    Call<Object> orderinfoSave(@Field("tradeDate") String tradeDate,@Field("sellerId") String sellerId,@Field("sellerName") String sellerName,@Field("items") String items, @Header("Token") String Token);
    /**
     * Posts the id to the get_detail path.
     */
    @Headers("headerkey:orderinfoDetail")
    @FormUrlEncoded
    @POST("f/orderinfo/get_detail")
    Call<Object> orderinfoDetail(@Field("id") String id, @Header("Token") String Token);

//    下级单位
    @Headers("headerkey:returnOrderinfoList")
    @FormUrlEncoded
    @POST("f/returnOrderinfo/list")
    Call<Object> returnOrderinfoList(@Field("searchContent") String searchContent,@Field("pageNo") int pageNo,@Field("pageSize") int pageSize,@Header("Token") String Token);

    //    下级单位保存对应确认
    @Headers("headerkey:returnOrderinfoSave")
    @FormUrlEncoded
    @POST("f/returnOrderinfo/save")
    Call<Object> returnOrderinfoSave(@Field("id") String id, @Field("sellerId") String sellerId, @Field("sellerName") String sellerName, @Field("items") String items, @Field("sellerPerson") String sellerPerson, @Field("sellerPhone") String sellerPhone,@Header("Token") String Token);

//退货单
    @Headers("headerkey:returnOrderinfoGetdetail")
    @FormUrlEncoded
    @POST("f/returnOrderinfo/get_detail")
    Call<Object> returnOrderinfoGetdetail(@Field("id") String content, @Header("Token") String Token);

}
