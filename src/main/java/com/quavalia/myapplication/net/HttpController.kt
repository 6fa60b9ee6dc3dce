/*
 * Sends every backend request of the app and routes each reply back to a caller-supplied
 * HttpResultBack. Each companion method stores its listener in a shared slot, usually parses the
 * saved login record to get a token, builds a Retrofit Call through
 * BaseApplicaiton.getHttpService() and enqueues it with the one shared callBack. On a reply,
 * callBack picks a Gson bean class by the header string and passes the parsed object to syntony,
 * or to syntony2, syntony3 or syntony4 for the statusNumbers, getBatchInfo and findCountrys
 * branches. Each slot holds a single listener, so whichever method ran last decides who receives
 * any reply still in flight. Several list and lookup queries cancel their previous Call before
 * sending, and the failure path drops the resulting cancellation errors.
 */
package com.quavalia.myapplication.net

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.neocean.app.logutils.LogUtils
import com.quavalia.myapplication.bean.AreaDataBean
import com.quavalia.myapplication.bean.CheckDetailBean
import com.quavalia.myapplication.bean.CheckInBean
import com.quavalia.myapplication.bean.CheckPsdBean
import com.quavalia.myapplication.bean.EarlywarninglistBean
import com.quavalia.myapplication.bean.EntBean
import com.quavalia.myapplication.bean.FindCountrysBean
import com.quavalia.myapplication.bean.FindEntBean
import com.quavalia.myapplication.bean.FindListBean
import com.quavalia.myapplication.bean.FindMeBean
import com.quavalia.myapplication.bean.FindUserBean
import com.quavalia.myapplication.bean.FoodCodeBean
import com.quavalia.myapplication.bean.FoodDetailBean
import com.quavalia.myapplication.bean.GetBatchInfoBean
import com.quavalia.myapplication.bean.GetDetailBean
import com.quavalia.myapplication.bean.GetTempleteBean
import com.quavalia.myapplication.bean.GetorderistLBean
import com.quavalia.myapplication.bean.GetreturnorderListBean
import com.quavalia.myapplication.bean.InfomationBean
import com.quavalia.myapplication.bean.JinhuoFormBean
import com.quavalia.myapplication.bean.JinhuoListBean
import com.quavalia.myapplication.bean.KehuListBean
import com.quavalia.myapplication.bean.LoginBean
import com.quavalia.myapplication.bean.MerchantFormBean
import com.quavalia.myapplication.bean.MerchantListBean
import com.quavalia.myapplication.bean.MessageBean
import com.quavalia.myapplication.bean.OrderinfoDetailBean
import com.quavalia.myapplication.bean.OrderinfoListBean
import com.quavalia.myapplication.bean.ProductBasicInfoBean
import com.quavalia.myapplication.bean.ProductBatchInfoListBean
import com.quavalia.myapplication.bean.ProductBatchInfoViewBean
import com.quavalia.myapplication.bean.ProductBatchInfoinfo
import com.quavalia.myapplication.bean.ProductDetailInfoListBean
import com.quavalia.myapplication.bean.ProductDetailInfoViewBean
import com.quavalia.myapplication.bean.ProductSalesInfoListBean
import com.quavalia.myapplication.bean.RecallResonBean
import com.quavalia.myapplication.bean.RecordDetailListBean
import com.quavalia.myapplication.bean.RecordlistBean
import com.quavalia.myapplication.bean.ReturnOrderinfoGetdetailBean
import com.quavalia.myapplication.bean.ReturnOrderinfoListBean
import com.quavalia.myapplication.bean.SealFormBean
import com.quavalia.myapplication.bean.SpxkzBean
import com.quavalia.myapplication.bean.StatusNumberBean
import com.quavalia.myapplication.bean.UpdateBean
import com.quavalia.myapplication.bean.WarnDetalisBean
import com.quavalia.myapplication.bean.ZichaDetailBean
import com.quavalia.myapplication.config.BaseApplicaiton
import com.quavalia.myapplication.util.SharePresTools

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback

/***
 * 网络请求控制器
 */
class HttpController {
    /**
     * Everything below lives in the companion, so the Call fields, the four listener slots and
     * callBack exist once for the whole process and are shared by every caller of these methods.
     * Inside each method, this.syntony (or syntony2/3/4) names the companion field, while the bare
     * syntony is the method parameter that shadows it.
     */
    companion object {
        /**
         * These fields keep the last call of the queries that cancel their predecessor. Each is
         * written only by its own method: callFoodBatch by productBatchInfoList, batchInfoCall by
         * productBasicInfoList, getBatchInfoCall by getBatchInfo, findCountrysCall by
         * findCountrys, listCall by list, returnOrderCall by returnOrderinfoList, and warningCall
         * by earlywarninglist.
         */
        var batchInfoCall: Call<Any>?=null
        var findCountrysCall: Call<Any>?=null
        var getBatchInfoCall: Call<Any>?=null
        var callFoodBatch: Call<Any>?=null
        /**
         * Unlike the fields cancelled with an explicit null check, listCall, returnOrderCall and
         * warningCall are cancelled through a safe call (?.cancel()), which does nothing while the
         * field is still null.
         */
        var listCall: Call<Any>?=null
        var returnOrderCall: Call<Any>?=null
        var warningCall: Call<Any>?=null
        /**
         * Main listener slot. Every request method except getBatchInfo, statusNumbers and
         * findCountrys overwrites it before enqueuing, and callBack reads it for all successes
         * outside those three branches and for every failure and forced logout, those three
         * included. Being lateinit, reading it before any such method has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var syntony: HttpResultBack<Any>
        /**
         * Written only by statusNumbers and read only in the "statusNumbers" branch of onSuccess,
         * so a count listener set here is not replaced when other requests overwrite syntony in
         * the meantime.
         */
        lateinit var syntony2: HttpResultBack<Any>
        /**
         * Written only by getBatchInfo and read only in the "getBatchInfo" branch, which lets a
         * supplier lookup deliver its rows to its own listener even while other screens keep
         * issuing requests through syntony.
         */
        lateinit var syntony3: HttpResultBack<Any>
        /**
         * Written only by findCountrys and read only in the "findCountrys" branch; as with
         * syntony2 and syntony3, failures and logouts of that request still go to syntony.
         */
        lateinit var syntony4: HttpResultBack<Any>
        /**
         * The one Callback instance handed to every enqueue call. It keeps no per-request data, so
         * replies are told apart only by their header string, and the listener is whatever sits in
         * the slots when the reply arrives. Example: findMe(…, A) followed, before its reply, by
         * merchantList(…, B) makes both replies land in B, with headers "findMe" and
         * "merchantList".
         */
        var callBack: HttpCallBack<Any> = object : HttpCallBack<Any>() {
            // Forwards a forced logout to the current main listener; the super call runs
            // HttpCallBack's empty body, so only the forward has an effect.
            override fun loginQuit(code: Int, error: String) {
                super.loginQuit(code, error)
                syntony.onLoginQuit(code, error)
            }

            // Receives the failure code, message and header; unlike onSuccess it never looks at
            // syntony2, syntony3 or syntony4, so a failed statusNumbers, getBatchInfo or
            // findCountrys request is reported to whatever listener syntony holds at that moment.
            override fun failed(code: Int, error: String, header: String?) {
                super.failed(code, error, header)
                // Logged before the cancellation filter below, so even dropped "Canceled" and
                // "Socket closed" failures stay visible in the log.
                LogUtils.e("$error $header")

                // The cancel() calls in productBatchInfoList, productBasicInfoList, getBatchInfo,
                // findCountrys, list, returnOrderinfoList and earlywarninglist make OkHttp fail the
                // superseded call with messages such as these. Dropping them keeps a replaced request
                // from showing an error on the screen that replaced it. Any other message is still
                // reported.
                if(!error.equals("Socket closed")&&!error.equals("Canceled")){
                    syntony.onFailure(code, error, header)
                }
            }

            // Gets the response body as text in result and chooses its bean class from header.
            // Each branch builds a new Gson and parses result; malformed JSON makes fromJson throw
            // JsonSyntaxException, and then no listener is called at all.
            override fun onSuccess(t: Any, result: String, header: String?) {
                // Starts as null, so a header that matches no branch, including a null header,
                // still reaches syntony.onSuccess below, with a null bean.
                var o: Any? = null
                // A when on a String compares with equals, so each branch needs the exact,
                // case-sensitive header text; two branches with the same text would leave the
                // second unreachable.
                when (header) {
                    "login" -> {
                        // Parses into LoginBean, the same class every request method reads back
                        // from the "login_user_info" entry to get its token.
                        o = Gson().fromJson(result, LoginBean::class.java)
                    }
                    "forgetpassword" -> {
                        Log.e("xxx", "接口返回：uploadSign")
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }

                    "sendSms" -> {
                        o = Gson().fromJson(result, MessageBean::class.java)
                    }
                    "findList" -> {
                        o = Gson().fromJson(result, FindListBean::class.java)
                    }
                    "findMe" -> {
                        o = Gson().fromJson(result, FindMeBean::class.java)
                    }
                    "setupNormal" -> {
                        // Write results such as this one parse only as HttpBaseBean, so the
                        // listener receives no typed payload beyond that class and must not cast
                        // them to a list bean.
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }

                    "checkUpdate" -> {
                        o = Gson().fromJson(result, UpdateBean::class.java)
                    }
                    "findEnt" -> {
                        o = Gson().fromJson(result, FindEntBean::class.java)
                    }
                    "findUser" -> {
                        o = Gson().fromJson(result, FindUserBean::class.java)
                    }

                    "uploadSign" -> {
                        Log.e("xxx", "接口返回：uploadSign")
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }

                    "productSalesInfoList" -> {
                        o = Gson().fromJson(result, ProductSalesInfoListBean::class.java)
                    }
                    "productSalesInfoDelete" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "productBatchInfoList" -> {
                        // productBatchInfoList replies parse here; since that method cancels the
                        // previous call, only the latest query normally reaches this branch.
                        o = Gson().fromJson(result, ProductBatchInfoListBean::class.java)
                    }
                    "productBatchInfoDelete" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "productBatchInfoView" -> {
                        o = Gson().fromJson(result, ProductBatchInfoViewBean::class.java)
                    }
                    "productBatchInfoinfo" -> {
                        o = Gson().fromJson(result, ProductBatchInfoinfo::class.java)
                    }
                    "productBatchInfoSave" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "productBatchInfoRecall" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }

                    "productBasicInfoList" -> {
                        // The list reply of productBasicInfoList parses as ProductBasicInfoBean,
                        // while its detail reply (productBasicInfoView) uses a different class two
                        // branches below.
                        o = Gson().fromJson(result, ProductBasicInfoBean::class.java)
                    }
                    "productBasicInfoSave" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "productBasicInfoView" -> {
                        // The detail branch of the basic-info group parses into FoodDetailBean,
                        // not ProductBasicInfoBean, so a listener handling both headers must cast
                        // per header.
                        o = Gson().fromJson(result, FoodDetailBean::class.java)
                    }
                    "productBasicInfoDelete" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "productDetailInfoList" -> {
                        o = Gson().fromJson(result, ProductDetailInfoListBean::class.java)
                    }
                    "productDetailInfoSave" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "productDetailInfoView" -> {
                        o = Gson().fromJson(result, ProductDetailInfoViewBean::class.java)
                    }
                    "list" -> {
                        // "list" is the reply of the list() method and parses into JinhuoListBean;
                        // list() cancels its predecessor, so stale pages are dropped in failed
                        // rather than here.
                        o = Gson().fromJson(result, JinhuoListBean::class.java)
                    }
                    "recordDetailList" -> {
                        o = Gson().fromJson(result, RecordDetailListBean::class.java)
                    }
                    "recordDetailSave" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "recordDetailDelete" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "merchantList" -> {
                        // merchantList replies parse as MerchantListBean, whereas the separate
                        // "merchant" header below parses as KehuListBean; the two are not
                        // interchangeable.
                        o = Gson().fromJson(result, MerchantListBean::class.java)
                    }
                    "merchantForm" -> {
                        o = Gson().fromJson(result, MerchantFormBean::class.java)
                    }
                    "merchantDelete" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "merchantSave" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "orderinfoList" -> {
                        o = Gson().fromJson(result, OrderinfoListBean::class.java)
                    }
                    "orderinfoDetail" -> {
                        o = Gson().fromJson(result, OrderinfoDetailBean::class.java)
                    }
                    "orderinfoSave" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "jhtj" -> {
                        o = Gson().fromJson(result, JinhuoFormBean::class.java)
                    }
                    "xstj" -> {
                        o = Gson().fromJson(result, SealFormBean::class.java)
                    }
                    "modifyPassword" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "modifyPhone" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "updatePhotos" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "merchant" -> {
                        // Reply of merchant(); shares no bean class with merchantList even though
                        // both request customer lists.
                        o = Gson().fromJson(result, KehuListBean::class.java)
                    }
                    "getEntByCode" -> {
                        o = Gson().fromJson(result, EntBean::class.java)
                    }
                    "recallReason" -> {
                        // RecallResonBean is the bean for five headers: recallReason,
                        // returnReason, yes_no, productType and getDictList. A listener serving
                        // more than one of them must tell them apart by header, because the
                        // runtime class is the same.
                        o = Gson().fromJson(result, RecallResonBean::class.java)
                    }
                    "returnReason" -> {
                        o = Gson().fromJson(result, RecallResonBean::class.java)
                    }
                    "yes_no" -> {
                        o = Gson().fromJson(result, RecallResonBean::class.java)
                    }
                    "returnOrderinfoList" -> {
                        // returnOrderinfoList cancels its previous call before sending, so in
                        // normal use only the reply of the latest query reaches this branch.
                        o = Gson().fromJson(result, ReturnOrderinfoListBean::class.java)
                    }
                    "returnOrderinfoGetdetail" -> {
                        o = Gson().fromJson(result, ReturnOrderinfoGetdetailBean::class.java)
                    }
                    "returnOrderinfoSave" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "productType" -> {
                        o = Gson().fromJson(result, RecallResonBean::class.java)
                    }
                    "productBatchInforeturn" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "getDictList" -> {
                        o = Gson().fromJson(result, RecallResonBean::class.java)

                    }
                    "setPerson" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }

                    "acceptance" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "acceptanceReturn" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "get_order_list" -> {
                        // OGB order lists parse into GetorderistLBean and the return list below
                        // into GetreturnorderListBean; both come from requests that are not
                        // cancelled, so overlapping pages can both arrive.
                        o = Gson().fromJson(result, GetorderistLBean::class.java)
                    }
                    "get_return_order_list" -> {
                        o = Gson().fromJson(result, GetreturnorderListBean::class.java)
                    }
                    "check_return" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "cancel" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "recordlist" -> {
                        o = Gson().fromJson(result, RecordlistBean::class.java)
                    }
                    "recdetails" -> {
                        o = Gson().fromJson(result, CheckDetailBean::class.java)
                    }
                    "getBatchInfo" -> {
                        // Parsed like the others, but handed to syntony3 instead of syntony.
                        o = Gson().fromJson(result, GetBatchInfoBean::class.java)
                        // Delivered to syntony3; the return right after skips the final
                        // syntony.onSuccess, so the main listener never sees a getBatchInfo
                        // result.
                        syntony3.onSuccess(header, o)
                        return
                    }
                    "statusNumbers" -> {
                        o = Gson().fromJson(result, StatusNumberBean::class.java)
                        // Same early exit as getBatchInfo: the count result goes only to syntony2,
                        // and syntony keeps whatever it held.
                        syntony2.onSuccess(header, o)
                        return
                    }
                    "earlywarninglist" -> {
                        // Unlike statusNumbers, which shares its listener slot only with itself,
                        // earlywarninglist replies go through the shared syntony slot even though
                        // the request cancels its predecessor.
                        o = Gson().fromJson(result, EarlywarninglistBean::class.java)
                    }
                    "details" -> {
                        o = Gson().fromJson(result, WarnDetalisBean::class.java)
                    }
                    "areaData" -> {
                        o = Gson().fromJson(result, AreaDataBean::class.java)
                    }
                    "inform" -> {
                        o = Gson().fromJson(result, InfomationBean::class.java)
                    }
                    "saveBulk" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "selfsupervisesave" -> {
                        Log.e("xxx", "接口返回：uploadSign")
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "selfsupervisedetails" -> {
                        o = Gson().fromJson(result, ZichaDetailBean::class.java)
                    }
                    "checkIn" -> {
                        o = Gson().fromJson(result, CheckInBean::class.java)
                    }
                    "getTemplete" -> {
                        o = Gson().fromJson(result, GetTempleteBean::class.java)
                    }
                    "syncget" -> {
                        o = Gson().fromJson(result, FoodCodeBean::class.java)
                    }
                    "getSpxkz" -> {
                        o = Gson().fromJson(result, SpxkzBean::class.java)
                    }
                    "getDetail" -> {
                        o = Gson().fromJson(result, GetDetailBean::class.java)
                    }
                    "modifyInfo" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }

                    "checkPwd" -> {
                        o = Gson().fromJson(result, CheckPsdBean::class.java)
                    }

                    "informsave" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "informlist" -> {
                        // informlist replies reuse RecordlistBean, the class of the recordlist
                        // branch, so listeners handling both must tell them apart by header.
                        o = Gson().fromJson(result, RecordlistBean::class.java)
                    }
                    "feedbackSave" ->{
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                    "schoolFoodSave" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }

                    "findCountrys" -> {
                        o = Gson().fromJson(result, FindCountrysBean::class.java)
                        // Third early-exit branch: findCountrys results go to syntony4 only and
                        // never reach the main listener.
                        syntony4.onSuccess(header, o)
                        return
                    }
                    "saveV2" -> {
                        o = Gson().fromJson(result, HttpBaseBean::class.java)
                    }
                }
                // Common exit for every branch that did not return early; the header is passed
                // along so the listener can tell which request this object answers.
                syntony.onSuccess(header, o)
            }
        }

        /***
         * 医疗机构-学校配餐企业追溯信息录入接口
         * @param paramMap 参数
         * @param syntony 回调
         * @param file 图片文件
         */
        fun schoolFoodSave(header: String, paramMap: Map<String, RequestBody>, syntony: HttpResultBack<Any>, file: List<MultipartBody.Part>) {
            this.syntony = syntony
            // Sends the form map and image parts without reading the saved login record, so this
            // works even when no login has been stored.
            BaseApplicaiton.getHttpService().schoolFoodSave(paramMap, file).enqueue(callBack)
        }

        /***
         * 根据社会信用代码获取企业信息
         */
        fun findEnt(context: Context, idCardNum: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            // Sends the code alone, with no token, so the enterprise lookup can run before any
            // login has been saved.
            BaseApplicaiton.getHttpService().findEnt(idCardNum).enqueue(callBack)
        }

        /***
         * 登录接口
         * @param url 用户账号密码
         */
        fun login(url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            // Needs no stored token; its reply parses into LoginBean in the "login" branch of
            // onSuccess.
            BaseApplicaiton.getHttpService().login(url).enqueue(callBack)
        }

        /***
         * 包含：1.手机号；2.身份证号；3.社会信用代码；4.账号 四种形式中的任何一种形式查询是否已注册
         * @param context 上下文
         * @param id 手机号/身份证号/社会信用代码
         * @param companyId 用户所属企业ID（非企业人员为空）
         * @param loginName 登录账号
         */
        fun findUser(context: Context, id: String, companyId: String, loginName: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            // Token pattern used by most methods below: read the JSON saved under
            // "login_user_info" in the "login_user" store and parse it into LoginBean. If nothing
            // parses, bean is null and bean.token throws NullPointerException, so the request is
            // never sent and no listener is called, although syntony has already been replaced.
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // The three identifiers are passed through unchanged in this order, followed by the
            // stored token; the service call's parameter order must match.
            BaseApplicaiton.getHttpService().findUser(id, companyId, loginName, bean.token).enqueue(callBack)
        }

        /***
         * 设置管理员接口
         */
        fun setupManagement(context: Context, id: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Same shape as setupNormal: only the person id and the stored token are sent, and the
            // reply reaches syntony with whatever header the response carries.
            BaseApplicaiton.getHttpService().setupManagement(id, bean.token).enqueue(callBack)
        }

        /***
         * 设置为普通人员接口
         */
        fun setupNormal(context: Context, id: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // The reply is handled by the "setupNormal" branch, which parses only an HttpBaseBean.
            BaseApplicaiton.getHttpService().setupNormal(id, bean.token).enqueue(callBack)
        }

        /***
         * 企业关注动态查询接口
         * @param context 上下文
         * @param id 企业ID
         */
        fun findMe(context: Context, id: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Sends the enterprise id with the stored token; the reply parses as FindMeBean.
            BaseApplicaiton.getHttpService().findMe(id, bean.token).enqueue(callBack)
        }

        /***
         * 注册政府端账号
         */
        fun uploadSign(context: Context, paramMap: Map<String, RequestBody>, syntony: HttpResultBack<Any>, file: List<MultipartBody.Part>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Multipart form fields and files are sent with the token appended last; the
            // "uploadSign" branch parses the reply as HttpBaseBean.
            BaseApplicaiton.getHttpService().uploadSign(paramMap, file,bean.token).enqueue(callBack)
        }
        /***
         * 检测更新
         */
        fun checkUpdate(context: Context, cv: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // The only method that checks bean for null: without a stored login it sends the
            // empty-token case instead of throwing, so the update check can run before login.
            BaseApplicaiton.getHttpService().checkUpdate(cv,"zl",if (bean != null) bean.token else "").enqueue(callBack)
        }


        /***
         * 修改密码
         */
        fun forgetpassword(context: Context, url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Only url is sent; no token accompanies this request.
            BaseApplicaiton.getHttpService().forgetpassword(url).enqueue(callBack)
        }

        /***
         * 资信信息保存
         */
        fun informationSave(context: Context,paramMap: Map<String, RequestBody>, syntony: HttpResultBack<Any>, file: List<MultipartBody.Part>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Same multipart-plus-token shape as uploadSign: form map, file parts, then the stored
            // token.
            BaseApplicaiton.getHttpService().informationSave(paramMap, file,bean.token).enqueue(callBack)
        }
        /***
         * 资信信息列表
         */
        fun findList(context: Context, affiliation: String,pageNo: Int,pageSize: Int, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Paging values go through unchanged: findList(ctx, a, 2, 10, l) asks the service for
            // page 2 with 10 rows per page; the reply parses as FindListBean.
            BaseApplicaiton.getHttpService().findList(affiliation,pageNo,pageSize,bean.token).enqueue(callBack)
        }
        /***
         * 注册政府端账号
         */
        fun uploadSign2(context: Context, paramMap: Map<String, RequestBody>, syntony: HttpResultBack<Any>, file: List<MultipartBody.Part>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Same arguments as uploadSign but a different service method; both share the main
            // listener slot.
            BaseApplicaiton.getHttpService().uploadSign2(paramMap,file,bean.token).enqueue(callBack)
        }
        /***
         * 获取抽检信息
         */
        fun getDetail(context: Context, inspectionid: String,syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // The inspection id and stored token are the only arguments; the "getDetail" branch
            // parses the reply as GetDetailBean.
            BaseApplicaiton.getHttpService().getDetail(inspectionid,bean.token).enqueue(callBack)
        }
        /***
         * 找回密码
         */
        fun forgetpassword(context: Context, loginName: String, password: String, vertifyCode: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            // This overload takes three strings and sends no token; Kotlin picks it over the url
            // overload by the number of arguments.
            BaseApplicaiton.getHttpService().forgetpassword(loginName, password, vertifyCode).enqueue(callBack)
        }
        /***
         * 出库信息列表
         * @param context 上下文
         * @param syntony 回调
         */
        fun productSalesInfoList(context: Context,userID:String,userType:String,entID:String,selectName:String,pageNo:Int,pageSize:Int, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Six filter and paging values, then the stored token, are passed in the order the
            // service method declares them.
            BaseApplicaiton.getHttpService().productSalesInfoList(userID, userType,entID,selectName,pageNo,pageSize,bean.token).enqueue(callBack)
        }

        /**
         * 出库信息删除
         * @param context 上下文
         * @param s 参数
         * @param syntony 回调
         */
        fun productSalesInfoDelete(context: Context, s: String,syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Deletes by the id string s; the reply reaches the listener as HttpBaseBean only.
            BaseApplicaiton.getHttpService().productSalesInfoDelete(s,bean.token).enqueue(callBack)
        }

        /***
         * 称重列表
         * @param context 上下文
         * @param syntony 回调
         */
        fun productBatchInfoList(context: Context, entID:String,foodId:String,companyCode:String,foodName:String,type: String, allowType: String,  pageNo:Int,pageSize:Int,syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Cancels the previous batch query, if any, so only the latest search can deliver
            // rows; the cancelled call then fails into callBack.failed, where its error is
            // dropped. If bean is null, bean.token on the next line throws after this cancel,
            // leaving the field pointing at the cancelled call with no new request sent.
            if(callFoodBatch!=null){
                callFoodBatch!!.cancel()
            }
            // The new Call is stored before it is enqueued so that the next call of this method
            // can cancel it. Example: typing "a" then "ab" stores call A, then cancels A and
            // stores B; only B's reply reaches syntony.
            callFoodBatch= BaseApplicaiton.getHttpService().productBatchInfoList(entID,foodId,companyCode,foodName,type,allowType,pageNo,pageSize,bean.token)
            callFoodBatch!!.enqueue(callBack)
        }
        /***
         * @param context 上下文
         * @param paramMap 参数
         * @param file 图片文件
         * @param syntony 回调
         */
        fun productBatchInfoSave(context: Context, paramMap: Map<String, RequestBody>,  file: List<MultipartBody.Part>, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Parameter order here is map, files, listener, whereas several other save methods
            // take the listener before the files; call sites must follow each signature.
            BaseApplicaiton.getHttpService().productBatchInfoSave(paramMap,file,bean.token).enqueue(callBack)
        }

        /***
         * @param context 上下文
         * @param s 参数
         * @param syntony 回调
         */
        fun productBatchInfoView(context: Context, s: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // The view and info requests send the same single id with the token but parse into
            // different beans, ProductBatchInfoViewBean and ProductBatchInfoinfo.
            BaseApplicaiton.getHttpService().productBatchInfoView(s,bean.token).enqueue(callBack)
        }

        /***
         * @param context 上下文
         * @param s 参数
         * @param syntony 回调
         */
        fun productBatchInfoinfo(context: Context, s: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            BaseApplicaiton.getHttpService().productBatchInfoinfo(s,bean.token).enqueue(callBack)
        }
        /**
         * @param context 上下文
         * @param s 参数
         * @param syntony 回调
         */
        fun productBatchInfoDelete(context: Context, s: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Deletes one batch record by s and reports the plain HttpBaseBean result.
            BaseApplicaiton.getHttpService().productBatchInfoDelete(s,bean.token).enqueue(callBack)
        }
        /**
         * @param context 上下文
         * @param paramMap 参数
         * @param syntony 回调
         */
        fun productBatchInfoRecall(context: Context, paramMap: Map<String, RequestBody>, file: List<MultipartBody.Part>, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Multipart recall: form fields and files, token last; the reply is parsed in the
            // "productBatchInfoRecall" branch.
            BaseApplicaiton.getHttpService().productBatchInfoRecall(paramMap, file,bean.token).enqueue(callBack)
        }


        /**
         * 食品备案
         * @param context 上下文
         * @param syntony 回调
         */
        fun productBasicInfoList(context: Context, entID:String, companyCode:String,productName:String, pageNo: Int, pageSize: Int, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Cancel-then-replace, as in productBatchInfoList, but tracked in batchInfoCall so the
            // two list queries cannot cancel each other.
            if(batchInfoCall!=null){
                batchInfoCall!!.cancel()
            }
            batchInfoCall = BaseApplicaiton.getHttpService().productBasicInfoList(entID, companyCode, productName, pageNo, pageSize,bean.token)
            // Enqueued through the field just assigned, which is still non-null here because
            // nothing else writes batchInfoCall.
            batchInfoCall!!.enqueue(callBack)
        }

        /**
         * @param context 上下文
         * @param paramMap 参数
         * @param syntony 回调
         * @param file 图片文件
         */
        fun productBasicInfoSave(context: Context, paramMap: Map<String, RequestBody>, syntony: HttpResultBack<Any>, file: List<MultipartBody.Part>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Multipart save of basic product info with images; listener comes before files in
            // this signature.
            BaseApplicaiton.getHttpService().productBasicInfoSave(paramMap, file,bean.token).enqueue(callBack)
        }

        /**
         * @param context 上下文
         * @param s 参数
         * @param syntony 回调
         */
        fun productBasicInfoView(context: Context, s: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // The reply parses as FoodDetailBean, not ProductBasicInfoBean, in onSuccess.
            BaseApplicaiton.getHttpService().productBasicInfoView( s,bean.token ).enqueue(callBack)
        }
        /***
         * 食品备案删除
         * @param context 上下文
         * @param s 参数
         * @param syntony 回调
         */
        fun productBasicInfoDelete(context: Context, s:String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Deletes basic product info by s; only the HttpBaseBean result is delivered.
            BaseApplicaiton.getHttpService().productBasicInfoDelete( s,bean.token ).enqueue(callBack)
        }
        /*************************************** 产品明细 ***************************************/
        /***
         * @param context 上下文
         * @param syntony 回调
         */
        fun productDetailInfoList(context: Context, userID: String, userType: String, selectName: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Three filter strings and the token; this list is not cancelled on repeat, so
            // overlapping queries can both deliver.
            BaseApplicaiton.getHttpService().productDetailInfoList(userID, userType, selectName,bean.token).enqueue(callBack)
        }

        /***
         * @param context 上下文
         * @param body 参数
         * @param syntony 回调
         */
        fun productDetailInfoSave(context: Context, body: RequestBody, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // A prebuilt RequestBody is passed through untouched; encoding it is up to the caller.
            BaseApplicaiton.getHttpService().productDetailInfoSave( body,bean.token ).enqueue(callBack)
        }

        /***
         * @param context 上下文
         * @param s 参数
         * @param syntony 回调
         */
        fun productDetailInfoView(context: Context, s:String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Detail view by s, parsed into ProductDetailInfoViewBean.
            BaseApplicaiton.getHttpService().productDetailInfoView( s,bean.token).enqueue(callBack)
        }

        /**
         * 进货列表
         * @param context 上下文
         * @param entID 参数
         * @param documentNum 编号
         * @param supplierID 供应商id
         * @param pageNo 页码
         * @param pageSize 每页条数
         * @param syntony 回调
         */
        fun list(context: Context, entID: String, documentNum: String, supplierID: String, pageNo: Int, pageSize: Int, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Same cancel-then-replace rule as productBatchInfoList, so a search typed quickly
            // lists only the rows of its last text.
            listCall?.cancel()
            listCall = BaseApplicaiton.getHttpService().list(entID, documentNum, supplierID, pageNo, pageSize, bean.token)
            // Enqueue goes through the field just set; the previous value has already been
            // cancelled on the line above.
            listCall!!.enqueue(callBack)
        }
        /*************************************** 进货明细 ***************************************/
        /***
         * @param context 上下文
         * @param entID 参数
         * @param syntony 回调
         */
        fun recordDetailList(context: Context, entID: String, documentNum: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Enterprise id and document number select the detail rows; the reply parses as
            // RecordDetailListBean.
            BaseApplicaiton.getHttpService().recordDetailList(entID, documentNum, bean.token).enqueue(callBack)
        }

        /***
         * @param context 上下文
         * @param body 参数
         * @param syntony 回调
         */
        fun recordDetailSave(context: Context, body: RequestBody, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // The body is sent as given, so its contents are built by the caller; the reply is a
            // plain HttpBaseBean.
            BaseApplicaiton.getHttpService().recordDetailSave(body, bean.token).enqueue(callBack)
        }

        /***
         * 进货明细删除
         * @param context 上下文
         * @param s 参数
         * @param syntony 回调
         */
        fun recordDetailDelete(context: Context, s: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Deletes one detail row by s with the stored token.
            BaseApplicaiton.getHttpService().recordDetailDelete(s, bean.token).enqueue(callBack)
        }
        /*************************************** 卖方客户 ***************************************/
        /**
         * 客户列表
         * @param context 上下文
         * @param type 客户类型
         * @param name 客户名称
         * @param syntony 回调
         */
        fun merchantList(context: Context, type: String, name: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Customer type and name filters go with the token; no paging arguments are sent here.
            BaseApplicaiton.getHttpService().merchantList(type, name, bean.token).enqueue(callBack)
        }
        /***
         * 客户列表
         * @param context 上下文
         * @param id 客户id
         * @param syntony 回调
         */
        fun merchantForm(context: Context, id: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Fetches one customer by id; the "merchantForm" branch parses MerchantFormBean.
            BaseApplicaiton.getHttpService().merchantForm(id, bean.token).enqueue(callBack)
        }

        /**
         * 客户删除
         * @param context 上下文
         * @param id 客户id
         * @param syntony 回调
         */
        fun merchantDelete(context: Context, id: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Deletes a customer by id; the reply carries no typed payload beyond HttpBaseBean.
            BaseApplicaiton.getHttpService().merchantDelete(id, bean.token).enqueue(callBack)
        }

        /***
         * 客户保存
         * @param context 上下文
         * @param paramMap 参数
         * @param syntony 回调
         * @param file 图片文件
         */
        fun merchantSave(context: Context, paramMap: Map<String, RequestBody>, syntony: HttpResultBack<Any>, file: List<MultipartBody.Part>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Multipart save of a customer with images, token last.
            BaseApplicaiton.getHttpService().merchantSave(paramMap, file,bean.token).enqueue(callBack)
        }

        /*************************************** 订单表 ***************************************/
        /***
         * 订单表列表查询
         * @param context 上下文
         * @param type 0采购订单1退货订单
         * @param name 查询内容输入框
         * @param pageNo 当前页
         * @param pageSize 每页条数
         * @param syntony 回调
         */
        fun orderinfoList(context: Context, type: String, name: String, pageNo: Int, pageSize: Int, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Order type, search text and paging are passed through unchanged, then the token.
            BaseApplicaiton.getHttpService().orderinfoList(type, name, pageNo, pageSize, bean.token).enqueue(callBack)
        }
        /**
         * 订单表保存
         * @param context 上下文
         * @param syntony 回调
         */
        fun orderinfoSave(context: Context, tradeDate: String, sellerId: String, sellerName: String, items: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Items arrives as one prepared String and is forwarded unchanged alongside date and
            // seller fields.
            BaseApplicaiton.getHttpService().orderinfoSave(tradeDate, sellerId, sellerName, items,  bean.token).enqueue(callBack)
        }

        /**
         * 订单表详情
         * @param context 上下文
         * @param id 订单id
         * @param syntony 回调
         */
        fun orderinfoDetail(context: Context, id: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Fetches one order by id; parsed as OrderinfoDetailBean.
            BaseApplicaiton.getHttpService().orderinfoDetail( id, bean.token).enqueue(callBack)
        }

        /**
         * 意见反馈
         * @param context 上下文
         * @param appType 1ios 2android
         * @param content 反馈内容
         * @param appVersion 版本号
         * @param syntony 回调
         */
        fun feedbackSave(context: Context, appType: String, content: String, appVersion: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // App type, content and version are forwarded unchanged with the token; the reply is
            // HttpBaseBean.
            BaseApplicaiton.getHttpService().feedbackSave( appType, content, appVersion,bean.token).enqueue(callBack)
        }

        /***
         * 发送验证码
         */
        fun sendSms(context: Context, mobile: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            // Sends only the mobile number, with no token, so verification codes can be requested
            // before login; the reply parses as MessageBean.
            BaseApplicaiton.getHttpService().sendSms(mobile).enqueue(callBack)
        }


        /*************************************** OGB ***************************************/

        /***
         * OGB订单列表查询
         * @param context 上下文
         * @param name 查询内容输入框
         * @param pageNo 当前页
         * @param pageSize 每页条数
         * @param syntony 回调
         */
        fun get_order_list(context: Context, name: String, pageNo: Int, pageSize: Int, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // OGB order page request: search text, page number, page size, then token.
            BaseApplicaiton.getHttpService().get_order_list( name, pageNo, pageSize ,bean.token).enqueue(callBack)
        }

        /***
         * OGB退货列表查询
         * @param context 上下文
         * @param name 查询内容输入框
         * @param pageNo 当前页
         * @param pageSize 每页条数
         * @param syntony 回调
         */
        fun get_return_order_list(context: Context, name: String, pageNo: Int, pageSize: Int, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Same arguments as get_order_list, for the return list; replies parse into
            // GetreturnorderListBean.
            BaseApplicaiton.getHttpService().get_return_order_list( name, pageNo, pageSize ,bean.token).enqueue(callBack)
        }
        /**
         * 审核
         * @param context 上下文
         * @param orderNo 订单编号（食药溯源编号）
         * @param status 状态 true -> 通过 false->不通过
         * @param syntony 回调
         */
        fun check_return(context: Context, orderNo: String, status: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // The approval flag travels as a String, not a Boolean, together with the order number
            // and token.
            BaseApplicaiton.getHttpService().check_return( orderNo, status ,bean.token).enqueue(callBack)
        }

        /*************************************** 退货单 ***************************************/

        /***
         * 退货表列表查询
         * @param context 上下文
         * @param name 查询内容输入框
         * @param pageNo 当前页
         * @param pageSize 每页条数
         * @param syntony 回调
         */
        fun returnOrderinfoList(context: Context, name: String, pageNo: Int, pageSize: Int, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Cancels the previous return-order query first; the safe call skips this when none
            // has been made.
            returnOrderCall?.cancel()
            returnOrderCall = BaseApplicaiton.getHttpService().returnOrderinfoList( name, pageNo, pageSize,bean.token )
            // Enqueued after assignment so the next call of this method can cancel this one.
            returnOrderCall!!.enqueue(callBack)
        }


        /***
         * 卖方保存退货单
         * @param context 上下文
         * @param id 退货单Id
         * @param sellerId 企业Id
         * @param sellerName 企业名字
         * @param items 退货单项目列表
         * @param sellerPerson 卖方提交人
         * @param sellerPhone 电话
         * @param syntony 回调
         */
        fun returnOrderinfoSave(context: Context, id: String, sellerId: String, sellerName: String, items: String, sellerPerson: String, sellerPhone: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Six caller values and the token are passed positionally; items is one prepared
            // String.
            BaseApplicaiton.getHttpService().returnOrderinfoSave( id, sellerId, sellerName, items, sellerPerson, sellerPhone,bean.token ).enqueue(callBack)
        }

        /***
         * 查看退货单详情
         */
        fun returnOrderinfoGetdetail(context: Context, id: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Looks up one return order by id; parsed as ReturnOrderinfoGetdetailBean.
            BaseApplicaiton.getHttpService().returnOrderinfoGetdetail(id, bean.token).enqueue(callBack)
        }

        /**
         * 企业进货提交
         * @param context 上下文
         * @param body 参数
         * @param syntony 回调
         */
        fun jhtj(context: Context, body: RequestBody, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Purchase submission sends the caller's body as is; the reply parses into
            // JinhuoFormBean.
            BaseApplicaiton.getHttpService().jhtj( body,bean.token ).enqueue(callBack)
        }

        /**
         * 企业销售提交
         * @param context 上下文
         * @param body 参数
         * @param syntony 回调
         */
        fun xstj(context: Context, body: RequestBody, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Sales submission, same shape as jhtj, parsed into SealFormBean.
            BaseApplicaiton.getHttpService().xstj(  body ,bean.token).enqueue(callBack)
        }
        /***
         * 保存交接人
         * @param context 上下文
         * @param paramMap 参数
         * @param  file 图片文件
         */
        fun setPerson(context: Context, paramMap: Map<String, RequestBody>,file: List<MultipartBody.Part>, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Multipart handover save: form fields and files, then token.
            BaseApplicaiton.getHttpService().setPerson(paramMap,file, bean.token).enqueue(callBack)
        }

        /*** 验收单 ***/
        /**
         * 验收单提交
         * @param context 上下文
         * @param syntony 回调
         */
        fun acceptance(context: Context, type: String, documentNum: String, totalQuantity: String, totalAmount: String, paymentMethod: String, items: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // All amounts and quantities are sent as Strings exactly as given; nothing is checked
            // or converted here.
            BaseApplicaiton.getHttpService().acceptance(type, documentNum, totalQuantity, totalAmount, paymentMethod, items, bean.token).enqueue(callBack)
        }

        /***
         * 退货发送验收单
         * @param type 0进货验收 1销售验收
         * @param documentNum 单号
         * @param totalQuantity 总量
         * @param totalAmount 总金额
         * @param paymentMethod 收付款方式 0银行转账 1支付宝转账 2微信支付 3现金交易 4其他
         * @param items 开票明细（验收单提交明细）
         */
        fun acceptanceReturn(context: Context, type: String, documentNum: String, totalQuantity: String, totalAmount: String, paymentMethod: String, items: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Same seven fields as acceptance but a different endpoint and header
            // ("acceptanceReturn").
            BaseApplicaiton.getHttpService().acceptanceReturn(type, documentNum, totalQuantity, totalAmount, paymentMethod, items,bean.token).enqueue(callBack)
        }


        /**
         * 客户列表
         * @param context 上下文
         * @param url 参数
         * @param syntony 回调
         */
        fun merchant(context: Context, url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // The prepared url string is sent with the token; replies parse into KehuListBean
            // under the "merchant" header.
            BaseApplicaiton.getHttpService().merchant(url, bean.token).enqueue(callBack)
        }


        /*************************************** 登录 ***************************************/


        /***
         * 根据社会信用代码或是身份证号获取企业信息
         */
        fun getEntByCode(context: Context, url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Looks up an enterprise by the prepared url; parsed into EntBean.
            BaseApplicaiton.getHttpService().getEntByCode(url, bean.token).enqueue(callBack)
        }

        /***
         * 登录鉴权
         * @param id   身份证号
         * @param token 手机号
         * @param syntony 回调
         */
        fun checkIn(id: String, token: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            // Sends both arguments as given and reads no stored login record, so it works before
            // login; the reply parses into CheckInBean.
            BaseApplicaiton.getHttpService().checkIn(id, token).enqueue(callBack)
        }
        /***
         * 查询撤回原因
         */
        fun recallReason(url: String, context: Context, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Url comes first in this signature, unlike most methods; the reply parses into the
            // shared RecallResonBean.
            BaseApplicaiton.getHttpService().recallReason(url, bean.token).enqueue(callBack)
        }

        /**
         * 查询退货原因
         */
        fun returnReason(url: String, context: Context, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Same argument order and bean class as recallReason; only the header tells them
            // apart.
            BaseApplicaiton.getHttpService().returnReason(url,bean.token).enqueue(callBack)
        }
        /***
         * 获取食品大类列表
         */
        fun productType(url: String, context: Context, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Also answered with RecallResonBean, so a listener must check header to know which
            // list it holds.
            BaseApplicaiton.getHttpService().productType(url,bean.token).enqueue(callBack)
        }
        /***
         * 产品批次信息退货
         * @param items 如【{"recordId":14},{"recordId":15},{"recordId":16}】
         */
        fun productBatchInforeturn(items: String, context: Context, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Items is one prepared String forwarded as is; the reply is HttpBaseBean.
            BaseApplicaiton.getHttpService().productBatchInforeturn(items,bean.token).enqueue(callBack)
        }
        /***
         * 获取单据列表
         */
        fun getDictList(type: String, context: Context, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // The type selects which dictionary list is requested; the reply shares
            // RecallResonBean with the reason lists.
            BaseApplicaiton.getHttpService().getDictList(type,bean.token).enqueue(callBack)
        }


        /***
         * 消费者投诉
         */
        fun getTemplete(context: Context, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            BaseApplicaiton.getHttpService().getTemplete("",bean.token).enqueue(callBack)
        }
        /*
       * 自查上传接口（多传）
         */
        fun selfsupervisesave(context: Context, syntony: HttpResultBack<Any>, body: MultipartBody) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Sends one whole MultipartBody rather than a field map and part list; the caller
            // assembles it.
            BaseApplicaiton.getHttpService().selfsupervisesave(body,bean.token).enqueue(callBack)
        }
        /**
         * 自查查看详情
         * @param id 详情id
         * @param syntony 回调
         */
        fun selfsupervisedetails(id: String, context: Context, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Fetches self-check details by id; parsed into ZichaDetailBean.
            BaseApplicaiton.getHttpService().selfsupervisedetails(id,bean.token).enqueue(callBack)
        }
        /************************************企业过的质疑*********************************/
        /***
         * 自查列表
         */
        fun recordlist(context: Context, startDate: String, endDate: String,hasIssue: String, pageNo: Int, pageSize: Int, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Date range, issue filter and paging are passed through unchanged, then the token.
            BaseApplicaiton.getHttpService().recordlist(startDate,endDate,hasIssue,pageNo,pageSize,bean.token).enqueue(callBack)
        }
        /**
         * 自查列表
         * @param url 请求参数
         */
        fun recordlist(context: Context, url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // This overload sends one prepared url string instead of separate filters; both reach
            // the "recordlist" branch.
            BaseApplicaiton.getHttpService().recordlist(url,bean.token).enqueue(callBack)
        }
        /***
         * 消费者投诉列表
         */
        fun informlist(context: Context, startDate: String, endDate: String,pageNo: Int, pageSize: Int, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Date range and paging, then token; replies reuse RecordlistBean.
            BaseApplicaiton.getHttpService().informlist(startDate,endDate,pageNo,pageSize,bean.token).enqueue(callBack)
        }
        /**
         * 消费者投诉列表
         * @param url 请求参数
         */
        fun informlist(context: Context, url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Url-string overload of informlist; Kotlin picks it by its three arguments.
            BaseApplicaiton.getHttpService().informlist(url,bean.token).enqueue(callBack)
        }
        /**
         * 自查查看详情
         * @param id 详情id
         */
        fun recdetails(context: Context, id: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Fetches self-check details by id and parses them as CheckDetailBean.
            BaseApplicaiton.getHttpService().recdetails(id,bean.token).enqueue(callBack)
        }
        /**
         * 自查查看详情
         * @param url 请求参数
         */
        fun recdetails2(context: Context, url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Same purpose as recdetails but calls recdetails2 on the service with a prepared url
            // string.
            BaseApplicaiton.getHttpService().recdetails2(url,bean.token).enqueue(callBack)
        }

        /*************************************** 供应商 ***************************************/
        /**
         * 获取供应商列表
         * @param context 上下文
         * @param companyCode 企业编码
         * @param selectName 查询名称
         * @param pageNo 页码数
         * @param pageSize 每页条数
         * @param syntony 回调
         */
        fun getBatchInfo(context: Context, companyCode: String, selectName: String,  pageNo: Int, pageSize: Int, syntony: HttpResultBack<Any>) {
            // Stores the listener in syntony3, not syntony, so only the success path of this
            // request reaches it; failures and logouts still go to syntony.
            this.syntony3 = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Cancels the previous supplier query so the fast-typed search lists only its latest
            // text.
            if(getBatchInfoCall!=null){
                getBatchInfoCall!!.cancel()
            }
            getBatchInfoCall = BaseApplicaiton.getHttpService().getBatchInfo(companyCode,selectName,pageNo,pageSize,bean.token)
            // Enqueued through the field just assigned; the reply is parsed as GetBatchInfoBean
            // and delivered through syntony3.
            getBatchInfoCall!!.enqueue(callBack)
        }

        /*************************************** 消息 ***************************************/
        /***
         * 消息模块个数接口
         */
        fun statusNumbers(context: Context, url: String, syntony: HttpResultBack<Any>) {
            // Uses syntony2, so unread counts arrive at their own listener even if other requests
            // replace syntony while this one is in flight.
            this.syntony2 = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Sends the prepared url and token; only the "statusNumbers" branch reads syntony2.
            BaseApplicaiton.getHttpService().statusNumbers(url,bean.token).enqueue(callBack)
        }

        /***
         * 消费者反映
         */
        fun earlywarninglist(context: Context, url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Cancels the previous warning list request before building the new one.
            warningCall?.cancel()
            warningCall = BaseApplicaiton.getHttpService().earlywarninglist(url,bean.token)
            // Stored first, then enqueued, so the next earlywarninglist call can cancel it.
            warningCall!!.enqueue(callBack)
        }
        /***
         * 预警详情
         */
        fun details(context: Context, url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Fetches one warning by url; parsed as WarnDetalisBean.
            BaseApplicaiton.getHttpService().details(url,bean.token).enqueue(callBack)
        }
        /***
         * 层级列表数据
         * @param type 拉取层级的类型 0：国家 1：省 2：市 3：区或县
         */
        fun areaData(context: Context, type: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // The type chooses the area level; the reply parses into AreaDataBean.
            BaseApplicaiton.getHttpService().areaData(type,bean.token).enqueue(callBack)
        }
        /***
         * 食安资讯
         * @param url 请求参数
         */
        fun inform(context: Context, url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Fetches the news list by url; parsed into InfomationBean.
            BaseApplicaiton.getHttpService().inform(url,bean.token).enqueue(callBack)
        }
        /***
         * 消费者资信详情
         * @param url 请求参数
         */
        fun selfSuperviseDetails(context: Context, url: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Calls the service's selfSuperviseDetails with the prepared url string and stored
            // token, and hands the reply to the current main listener.
            BaseApplicaiton.getHttpService().selfSuperviseDetails(url,bean.token).enqueue(callBack)
        }
        /***
         *消费者资信保存
         */
        fun informSave(context: Context,  syntony: HttpResultBack<Any>, body: MultipartBody) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Whole MultipartBody assembled by the caller, token appended.
            BaseApplicaiton.getHttpService().informSave(body,bean.token).enqueue(callBack)
        }
        /***
         * 注销账号
         * @param id 账号id
         */
        fun cancel(context: Context, id: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Account cancellation; its "cancel" branch parses HttpBaseBean and is unrelated to
            // the "Canceled" message that failed drops for superseded calls.
            BaseApplicaiton.getHttpService().cancel(id,bean.token).enqueue(callBack)
        }
        /***
         * 校验密码
         * @param password 密码
         */
        fun checkPwd(context: Context, password: String,syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Sends the password with the stored token; the reply parses into CheckPsdBean.
            BaseApplicaiton.getHttpService().checkPwd(password,bean.token).enqueue(callBack)
        }
        /***
         * 修改密码
         * @param newPassword 密码
         */
        fun modifyPassword(context: Context, token: String, newPassword: String,syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Two tokens travel here: the token argument given by the caller and bean.token from
            // storage, in that order.
            BaseApplicaiton.getHttpService().modifyPassword(token,newPassword,bean.token).enqueue(callBack)
        }
        /**
         * Sends the name and card number with the stored token; the "modifyInfo" branch parses the
         * reply as HttpBaseBean.
         */
        fun modifyInfo(context: Context, name: String, cardnum: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            BaseApplicaiton.getHttpService().modifyInfo(name,cardnum,bean.token).enqueue(callBack)
        }

        /**
         * 修改手机号
         * @param context 上下文
         * @param token 参数
         * @param phone 手机号
         * @param verifyCode 验证码
         * @param syntony 回调
         */
        fun modifyPhone(context: Context, token: String, phone: String, verifyCode: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // As with modifyPassword, the caller's token and the stored token are both sent,
            // caller's first.
            BaseApplicaiton.getHttpService().modifyPhone(token, phone, verifyCode, bean.token).enqueue(callBack)
        }
        /**
         * 修改头像
         * @param context 上下文
         * @param paramMap 参数
         * @param file 参数图片list
         * @param syntony 回调
         */
        fun updatePhotos(context: Context, paramMap: Map<String, RequestBody>,  file: List<MultipartBody.Part>, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Multipart avatar upload: form map, image parts, then token.
            BaseApplicaiton.getHttpService().updatePhotos(paramMap, file,bean.token).enqueue(callBack)
        }
        /**
         * 获取名称或地址
         * @param context 上下文
         * @param gtin  code
         * @param syntony 回调
         */
        fun syncget(context: Context, gtin: String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Token comes first and gtin second here, the reverse of most methods; the call must
            // keep this order to match the service method.
            BaseApplicaiton.getHttpService().syncget(bean.token, gtin).enqueue(callBack)
        }

        /**
         * 通过企业名称或社会信用代码或身份证号码查询食品生产许可证信息
         * @param context 上下文
         * @param uscc  社会信用统一代码或
         * @param idcard  身份证号
         * @param entname  名字
         * @param syntony 回调
         */
        fun getSpxkz(context: Context,uscc:String,idcard:String,entname:String, syntony: HttpResultBack<Any>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Sends the three search values without any token; the reply parses into SpxkzBean.
            BaseApplicaiton.getHttpService().getSpxkz(uscc,idcard,entname).enqueue(callBack)
        }

        /**
         * 异步获取国家数据
         * @param context 上下文
         * @param countryName  国家名称
         */
        fun findCountrys(context: Context,countryName:String, syntony: HttpResultBack<Any>) {
            // Stores the listener in syntony4, so country results bypass the main slot.
            this.syntony4 = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Cancels the previous country lookup so only the latest typed name returns results.
            if(findCountrysCall!=null){
                findCountrysCall!!.cancel()
            }
            // Token first, then the country name, matching the service method's order.
            findCountrysCall = BaseApplicaiton.getHttpService().findCountrys(bean.token,countryName)
            findCountrysCall!!.enqueue(callBack)
        }


        /**
         * Ten positional values with the stored token first; the trailing comma after the last
         * parameter is allowed by Kotlin. The reply parses as HttpBaseBean under "saveV2".
         */
        fun saveV2(context: Context,   id: String, countryCode: String, name: String, code: String, address: String, person: String, phone: String, onlyAdmin: String,isSupplier: String, syntony: HttpResultBack<Any>,) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            BaseApplicaiton.getHttpService().saveV2( bean.token, id, countryCode, name, code, address, person, phone, onlyAdmin,isSupplier).enqueue(callBack)
        }
        /***
         * 保存供应商
         */
        fun saveBulk(context: Context, paramMap: Map<String, RequestBody>, syntony: HttpResultBack<Any>, file: List<MultipartBody.Part>) {
            this.syntony = syntony
            val bean = Gson().fromJson(SharePresTools.getInstance(context, "login_user").getStringShare("login_user_info"), LoginBean::class.java)
            // Multipart supplier save, listener before files in this signature, token last.
            BaseApplicaiton.getHttpService().saveBulk(paramMap, file,bean.token).enqueue(callBack)
        }
    }

    /**
     * Open base for callbacks with empty bodies for the three hooks of BaseCallBack, so a subclass
     * overrides only the hooks it needs; the companion's callBack overrides all three.
     */
    open class HttpCallBack<T> : BaseCallBack<T>() {
        /**
         * No-op; callBack overrides it to forward the logout to syntony.onLoginQuit.
         */
        override fun loginQuit(code: Int, error: String) {
        }

        /**
         * No-op; callBack overrides it to log and, unless the call was cancelled, report to
         * syntony.onFailure.
         */
        override fun failed(code: Int, error: String, header: String?) {
        }

        /**
         * No-op; callBack overrides it to parse result by header and pick the listener slot.
         */
        override fun onSuccess(t: T, result: String, header: String?) {
        }

    }


    /**
     * Listener contract every request method takes as syntony; all three methods are abstract, so
     * each caller must implement success, failure and forced logout. The bean arrives as Any?, so
     * the receiver casts it according to header and must allow null.
     */
    abstract class HttpResultBack<in T> {
        /***
         * 数据返回成功
         * @param header 用来区分返回接口
         * @param any 实体bean
         */
        abstract fun onSuccess(header: String?, any: Any?)

        /***
         * 数据请求失败
         * @param code 请求失败的code数
         * @param error 请求失败的description
         * @param header 用来区分返回接口
         */
        abstract fun onFailure(code: Int, error: String, header: String?)

        /***
         * 其他登录的时候退出当前登录
         * @param error 下线的描述
         */
        abstract fun onLoginQuit(code: Int, error: String)

    }

}
