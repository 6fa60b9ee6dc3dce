/*
 * Turns screen input into request payloads and hands every request to the static HttpController,
 * which makes the network calls and reports back through the HttpResultBack the caller passes in.
 * Most methods forward their arguments unchanged. The others pack text fields into a map of
 * text/plain bodies via toRequestBody, or serialize a bean or string into a JSON body. Most
 * methods that carry images run at least one file through Luban and call HttpController only from
 * inside the compression callbacks, so the request leaves after the method has already returned.
 * When several files are compressed in parallel, a local list counts finished callbacks, and the
 * upload is sent once that count equals the number of input files; a failed compression falls back
 * to the original file, so each file still yields one part.
 */
package com.quavalia.myapplication.net

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.quavalia.myapplication.bean.JhtjBean
import com.quavalia.myapplication.bean.ProductBasicInfoBean
import com.quavalia.myapplication.bean.XstjBean
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

/**
 * Has no fields, so separate calls share no state. Every public method returns Unit and delivers
 * its outcome only through the callback it hands to HttpController.
 */
class HttpPresenter {
    //区县餐饮服务单位信息登记
    fun schoolFoodSave(context: Context,
                       header: String,
                       entname: String,
                       companyId: String,
                       loginName: String,
                       password: String,
                       name: String,
                       mobile: String,
                       cardnum: String,
                       foodLicensing: String,
                       address: String,
                       verifyCode: String,
                       expirationDate: String,
                       callBack: HttpController.HttpResultBack<Any>,
                       fileList: ArrayList<File>) {
        // Each entry becomes a text/plain body through toRequestBody; the keys are the form field
        // names HttpController receives.
        var map: HashMap<String, RequestBody> = HashMap()
        map["companyId"] = toRequestBody(companyId)
        map["entname"] = toRequestBody(entname)
        map["loginName"] = toRequestBody(loginName)
        map["password"] = toRequestBody(password)
        map["name"] = toRequestBody(name)
        map["mobile"] = toRequestBody(mobile)
        map["cardnum"] = toRequestBody(cardnum)
        map["foodLicensing"] = toRequestBody(foodLicensing)
        map["address"] = toRequestBody(address)
        map["verifyCode"] = toRequestBody(verifyCode)
        map["expirationDate"] = toRequestBody(expirationDate)
        // Stays empty until the last callback copies all collected parts into it, just before the
        // single request.
        var fileListBody = java.util.ArrayList<MultipartBody.Part>()
        // Gets one part per finished compression callback, whether it succeeded or failed. Its
        // size is the completion counter compared with fileList.size. It is typed as Any and cast
        // back to a part collection when copied into fileListBody.
        val array = java.util.ArrayList<Any>()
        fileList.forEach {
            // body and file are declared inside the loop, so each file's listener writes only its
            // own pair and cannot overwrite another file's part.
            var body: RequestBody? = null
            var file: MultipartBody.Part? = null
            // ignoreBy(100) makes Luban skip files smaller than 100 KB and return them as they
            // are. launch() starts the work and returns at once, so the loop only schedules
            // compressions and the method ends before any part exists.
            Luban.with(context)
                    .load(it)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            body = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            // The file name comes from the current time in milliseconds plus
                            // ".jpg", not from the source file. The body, however, is the
                            // compressed file Luban handed back.
                            file = MultipartBody.Part.createFormData("annex", System.currentTimeMillis().toString() + ".jpg", body!!)
                            array.add(file!!)
                            // Each callback adds exactly one entry, so this holds only for the
                            // last callback to run. With three files, the request fires when array
                            // reaches size 3, whatever order they finished in, and parts sit in
                            // finishing order rather than list order.
                            if (fileList.size == array.size) {
                                fileListBody.addAll(array as Collection<MultipartBody.Part>)
                                HttpController.schoolFoodSave(header, map, callBack, fileListBody)
                            }
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // fall back to the uncompressed file
                            array.add(MultipartBody.Part.createFormData("annex", System.currentTimeMillis().toString() + ".jpg", RequestBody.create(MediaType.parse("application/octet-stream"), it)))
                            // Same completion check as onSuccess, so a mix of compressed and
                            // fallback parts still reaches the count and triggers the upload.
                            if (fileList.size == array.size) {
                                fileListBody.addAll(array as Collection<MultipartBody.Part>)
                                HttpController.schoolFoodSave(header, map, callBack, fileListBody)
                            }
                        }

                        // Only logs; no part is added here, so onStart has no effect on the
                        // completion count.
                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        }
    }


    /**
     * Pure pass-through, like most methods below that take only simple values.
     */
    fun findEnt(context: Context,
                idCardNum: String,
                callBack: HttpController.HttpResultBack<Any>) {
        HttpController.findEnt(context, idCardNum, callBack)
    }

    /**
     * Takes no Context, unlike most wrappers; the caller supplies the complete url value.
     */
    fun login(url: String,
              callBack: HttpController.HttpResultBack<Any>) {
        HttpController.login(url, callBack)
    }

    fun findUser(context: Context,
                 id: String,
                 companyId: String,
                 loginName: String,
                 callBack: HttpController.HttpResultBack<Any>) {
        HttpController.findUser(context, id, companyId, loginName, callBack)
    }

    fun setupManagement(context: Context,
                        id: String,
                        callBack: HttpController.HttpResultBack<Any>) {
        HttpController.setupManagement(context, id, callBack)
    }

    fun setupNormal(context: Context,
                    id: String,
                    callBack: HttpController.HttpResultBack<Any>) {
        HttpController.setupNormal(context, id, callBack)
    }

    fun findMe(context: Context,
               id: String,
               callBack: HttpController.HttpResultBack<Any>) {
        HttpController.findMe(context, id, callBack)
    }

    /**
     * Sends id as a text field plus one part named "file" per input file. Each part keeps its
     * source file name even when its body is the compressed copy.
     */
    fun uploadSign(context: Context,
                   id: String,
                   callBack: HttpController.HttpResultBack<Any>,
                   fileList: ArrayList<File>) {
        // Holds only the id; the files travel separately in fileListBody.
        var map: HashMap<String, RequestBody> = HashMap()
        map["id"] = toRequestBody(id)

        //压缩
        var fileListBody = java.util.ArrayList<MultipartBody.Part>()
        // An index loop is used so each callback can read fileList[i] for the source name of its
        // own file.
        for (i in 0 until fileList.size) {
            val file = fileList[i]

            // This uncompressed body and part are built before launch so onError has a ready
            // fallback for this index without building one there.
            var body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
            var files = MultipartBody.Part.createFormData("file", file.name, body)

            Luban.with(context)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            body = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            // The name comes from fileList[i], the source file, not from the
                            // compressed file Luban produced.
                            files = MultipartBody.Part.createFormData("file", fileList[i].name, body)
                            fileListBody.add(files)
                            // Parts go into fileListBody in finishing order, and the request fires
                            // when its size reaches fileList.size. With two files, the second
                            // callback to arrive sends both. With an empty fileList, no request is
                            // made.
                            if (fileListBody.size == fileList.size) {
                                HttpController.uploadSign(context, map, callBack, fileListBody)
                            }
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // fall back to the uncompressed file
                            fileListBody.add(files)
                            if (fileListBody.size == fileList.size) {
                                HttpController.uploadSign(context, map, callBack, fileListBody)
                            }

                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        }
    }

    /**
     * Forwards cv unchanged.
     */
    fun checkUpdate(context: Context,
                    cv: String,
                    callBack: HttpController.HttpResultBack<Any>) {
        HttpController.checkUpdate(context, cv, callBack)
    }

    /**
     * Overloaded further down by a variant that takes loginName, password and vertifyCode instead
     * of a ready url.
     */
    fun forgetpassword(context: Context,
                       url: String,
                       callBack: HttpController.HttpResultBack<Any>) {
        HttpController.forgetpassword(context, url, callBack)
    }

    /**
     * Both files are required and sent as they are, with no Luban step, so the request is built
     * and handed on before the method returns. The parts are named businessLicense and licenseImg
     * and keep the files' own names.
     */
    fun informationSave(context: Context,
                        businessName: String,
                        businessCode: String,
                        businessAddress: String,
                        licenseKey: String,
                        pericdValidity: String,
                        contectPerson: String,
                        contectPhone: String,
                        isProduction: String,
                        provinceCode: String,
                        cityCode: String,
                        countyCode: String,
                        isSupplier: String,
                        businessLicenseFile: File,
                        licenseImgFile: File,
                        callBack: HttpController.HttpResultBack<Any>) {
        // Twelve text fields, each under the same name as its parameter, including the spelling
        // pericdValidity and contectPerson.
        var map: HashMap<String, RequestBody> = HashMap()
        map["businessName"] = toRequestBody(businessName)
        map["businessCode"] = toRequestBody(businessCode)
        map["businessAddress"] = toRequestBody(businessAddress)
        map["licenseKey"] = toRequestBody(licenseKey)
        map["pericdValidity"] = toRequestBody(pericdValidity)
        map["contectPerson"] = toRequestBody(contectPerson)
        map["contectPhone"] = toRequestBody(contectPhone)
        map["isProduction"] = toRequestBody(isProduction)
        map["provinceCode"] = toRequestBody(provinceCode)
        map["cityCode"] = toRequestBody(cityCode)
        map["countyCode"] = toRequestBody(countyCode)
        map["isSupplier"] = toRequestBody(isSupplier)


        // Part order is fixed: businessLicense first, then licenseImg.
        val bodyList = ArrayList<MultipartBody.Part>()
        var body1 = RequestBody.create(MediaType.parse("application/octet-stream"), businessLicenseFile)
        bodyList.add(MultipartBody.Part.createFormData("businessLicense", businessLicenseFile.name, body1))
        var body2 = RequestBody.create(MediaType.parse("application/octet-stream"), licenseImgFile)
        bodyList.add(MultipartBody.Part.createFormData("licenseImg", licenseImgFile.name, body2))

        HttpController.informationSave(context, map, callBack, bodyList)
    }

    /**
     * pageNo and pageSize are forwarded as Int; the other list wrappers with paging do the same.
     */
    fun findList(context: Context,
                 affiliation: String,
                 pageNo: Int,
                 pageSize: Int,
                 callBack: HttpController.HttpResultBack<Any>) {
        HttpController.findList(context, affiliation, pageNo, pageSize, callBack)
    }

    /**
     * Puts id under the key "affiliation" and sends one part per map entry. Each part is named by
     * the entry key, with file name key + ".jpg". The finished list goes to the same
     * HttpController.uploadSign used by uploadSign, with the "affiliation" field in place of "id".
     */
    fun uploadSign2(context: Context,
                    id: String,
                    callBack: HttpController.HttpResultBack<Any>,
                    fileList: Map<String, File>) {
        // Only "affiliation" is sent as text; the map keys of fileList become part names, not text
        // fields.
        var map: HashMap<String, RequestBody> = HashMap()
        map["affiliation"] = toRequestBody(id)

        //压缩
        var fileListBody = java.util.ArrayList<MultipartBody.Part>()
        // Completion counter as in schoolFoodSave: one entry per finished callback, compared
        // against fileList.size.
        val array = java.util.ArrayList<Any>()
        // Destructuring gives each iteration its own key and value, which both callbacks capture.
        for ((key, value) in fileList) {
            // Logs each key and file before compression starts.
            Log.e("xxx", "$key   $value")
            var body: RequestBody? = null
            var file: MultipartBody.Part? = null
            Luban.with(context)
                    .load(value)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            body = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            // The key is the map key of the file being handled, whatever order
                            // the callbacks finish in.
                            val partKey = key.toString()
                            file = MultipartBody.Part.createFormData(partKey, partKey + ".jpg", body!!)
                            array.add(file!!)
                            // The request goes out once every entry has a part. For a map with two
                            // entries, both parts are present when the second callback adds its
                            // part, and they sit in finishing order.
                            if (fileList.size == array.size) {
                                fileListBody.addAll(array as Collection<MultipartBody.Part>)
                                HttpController.uploadSign(context, map, callBack, fileListBody)
                            }
                        }

                        // The fallback part uses value, the original file, with the same key-based
                        // names as the success path.
                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // fall back to the uncompressed file
                            array.add(MultipartBody.Part.createFormData(key.toString(), key.toString() + ".jpg", RequestBody.create(MediaType.parse("application/octet-stream"), value)))
                            // Shared completion check, so a failed file still counts toward
                            // fileList.size.
                            if (fileList.size == array.size) {
                                fileListBody.addAll(array as Collection<MultipartBody.Part>)
                                HttpController.uploadSign(context, map, callBack, fileListBody)
                            }
                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        }

    }

    /**
     * Pass-through; affiliation is forwarded as given.
     */
    fun getDetail(context: Context,
                  affiliation: String,
                  callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getDetail(context, affiliation, callBack)
    }

    /**
     * Overload of forgetpassword that passes loginName, the new password and vertifyCode as
     * separate values rather than a prepared url.
     */
    fun forgetpassword(context: Context,
                       loginName: String,
                       password: String,
                       vertifyCode: String,
                       callBack: HttpController.HttpResultBack<Any>) {
        HttpController.forgetpassword(context, loginName, password, vertifyCode, callBack)
    }

    /**
     * Forwards all filter and paging values in the same order to
     * HttpController.productSalesInfoList.
     */
    fun productSalesInfoList(context: Context,
                             userID: String,
                             userType: String,
                             entID: String,
                             selectName: String,
                             pageNo: Int,
                             pageSize: Int,
                             callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productSalesInfoList(context, userID, userType, entID, selectName, pageNo, pageSize, callBack)

    }

    /**
     * ids is forwarded as a single string; any joining of several ids is left to the caller.
     */
    fun productSalesInfoDelete(context: Context,
                               ids: String,
                               callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productSalesInfoDelete(context, ids, callBack)
    }

    /**
     * Nine filter and paging values plus the callback, forwarded unchanged.
     */
    fun productBatchInfoList(context: Context,
                             entID: String,
                             foodId: String,
                             companyCode: String,
                             productName: String,
                             type: String,
                             allowType: String,
                             pageNo: Int,
                             pageSize: Int,
                             callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productBatchInfoList(context, entID, foodId, companyCode, productName, type, allowType, pageNo, pageSize, callBack)
    }

    /**
     * Builds ten fixed text fields, adds six more taken from data when it is given, then attaches
     * up to two report files. At most one file is compressed per call. Each of the three branches
     * ends in one call to HttpController.productBatchInfoSave.
     */
    fun productBatchInfoSave(context: Context,
                             companyCode: String,
                             companyName: String,
                             foodId: String,
                             foodName: String,
                             batchNumber: String,
                             productionDate: String,
                             batchAmount: String,
                             userID: String,
                             userType: String,
                             barcode: String,
                             data: ProductBasicInfoBean.InfoBean.ListBean?,
                             file: File?,
                             file2: File?,
                             callBack: HttpController.HttpResultBack<Any>) {
        var map: HashMap<String, RequestBody> = HashMap()
        map["companyCode"] = toRequestBody(companyCode)
        map["companyName"] = toRequestBody(companyName)
        map["foodId"] = toRequestBody(foodId)
        map["foodName"] = toRequestBody(foodName)
        map["batchNumber"] = toRequestBody(batchNumber)
        map["productionDate"] = toRequestBody(productionDate)
        map["batchAmount"] = toRequestBody(batchAmount)
        map["userID"] = toRequestBody(userID)
        map["userType"] = toRequestBody(userType)
        map["barcode"] = toRequestBody(barcode)

        // When data is present, each of its six fields is sent, with null turned into an empty
        // string so the key is always there. When data is null, these keys are left out of the
        // form entirely.
        if (data != null) {
            map["productionId"] = toRequestBody(if (data.productionId != null) data.productionId else "")
            map["productionName"] = toRequestBody(if (data.productionName != null) data.productionName else "")
            map["specificationType"] = toRequestBody(if (data.specificationType != null) data.specificationType else "")
            map["unit"] = toRequestBody(if (data.unit != null) data.unit else "")
            map["productPhotos"] = toRequestBody(if (data.productPhotos != null) data.productPhotos else "")
            // The value sent under redundantThree is data.sellingPrice.
            map["redundantThree"] = toRequestBody(if (data.sellingPrice != null) data.sellingPrice else "")

        }

        //压缩
        var fileListBody = java.util.ArrayList<MultipartBody.Part>()
        // With an inspection report, that file is compressed and the quarantine report is attached
        // uncompressed inside the callback. The request therefore waits for compression even when
        // both files are present.
        if (file != null) {

            // Uncompressed part built before launch; onError sends it if compression fails.
            var body1 = RequestBody.create(MediaType.parse("application/octet-stream"), file)
            var file1 = MultipartBody.Part.createFormData("inspectionReportFile", file.name, body1)
            Luban.with(context)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            body1 = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            // On success the part takes the compressed file's name, it!!.name, not
                            // the source name.
                            file1 = MultipartBody.Part.createFormData("inspectionReportFile", it!!.name, body1)
                            fileListBody.add(file1)
                            // Parts go in a fixed order: inspectionReportFile first, then
                            // quarantineReportFile if present.
                            if (file2 != null) {
                                fileListBody.add(MultipartBody.Part.createFormData("quarantineReportFile", file2.name,
                                        RequestBody.create(MediaType.parse("application/octet-stream"), file2)))
                            }
                            HttpController.productBatchInfoSave(context, map, fileListBody, callBack)
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // file1 is still the uncompressed part from before launch, because
                            // onSuccess did not run for this file.
                            fileListBody.add(file1)
                            if (file2 != null) {
                                fileListBody.add(MultipartBody.Part.createFormData("quarantineReportFile", file2.name,
                                        RequestBody.create(MediaType.parse("application/octet-stream"), file2)))
                            }
                            HttpController.productBatchInfoSave(context, map, fileListBody, callBack)
                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        } else if (file2 != null) {

            // Only a quarantine report: this is the file compressed here, and it keeps file2's
            // source name in both outcomes.
            var body2 = RequestBody.create(MediaType.parse("application/octet-stream"), file2)
            var part2 = MultipartBody.Part.createFormData("quarantineReportFile", file2.name, body2)
            Luban.with(context)
                    .load(file2)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            body2 = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            // Uses file2.name even though body2 now wraps the compressed file.
                            part2 = MultipartBody.Part.createFormData("quarantineReportFile", file2.name, body2)
                            fileListBody.add(part2)
                            HttpController.productBatchInfoSave(context, map, fileListBody, callBack)
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // part2 is the uncompressed part built before launch.
                            fileListBody.add(part2)
                            HttpController.productBatchInfoSave(context, map, fileListBody, callBack)

                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        } else {
            // No files: the text fields are sent at once with an empty part list, with no Luban
            // step.
            HttpController.productBatchInfoSave(context, map, fileListBody, callBack)
        }
    }

    /**
     * Pass-through. The next two methods follow the same ids-only pattern toward different
     * HttpController calls.
     */
    fun productBatchInfoView(context: Context,
                             ids: String,
                             callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productBatchInfoView(context, ids, callBack)
    }

    fun productBatchInfoinfo(context: Context,
                             ids: String,
                             callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productBatchInfoinfo(context, ids, callBack)
    }

    fun productBatchInfoDelete(context: Context,
                               ids: String,
                               callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productBatchInfoDelete(context, ids, callBack)
    }

    /**
     * Sends id and redundantOne as text, plus the optional file as a part named "redundantTwo".
     */
    fun productBatchInfoRecall(context: Context,
                               id: String,
                               redundantOne: String,
                               file: File?,
                               callBack: HttpController.HttpResultBack<Any>) {
        var map: HashMap<String, RequestBody> = HashMap()
        map["id"] = toRequestBody(id)
        map["redundantOne"] = toRequestBody(redundantOne)

        //压缩
        var fileListBody = java.util.ArrayList<MultipartBody.Part>()
        if (file != null) {
            var body1 = RequestBody.create(MediaType.parse("application/octet-stream"), file)
            var file1 = MultipartBody.Part.createFormData("redundantTwo", file.name, body1)
            // The uncompressed part is already in the list before launch, so onError can send the
            // list as it stands.
            fileListBody.add(file1)

            Luban.with(context)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            body1 = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            // The success part uses the compressed file's name.
                            file1 = MultipartBody.Part.createFormData("redundantTwo", it!!.name, body1)
                            // replace the uncompressed part with the compressed one
                            fileListBody.clear()
                            fileListBody.add(file1)
                            HttpController.productBatchInfoRecall(context, map, fileListBody, callBack)
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // fileListBody still holds the uncompressed part added before launch,
                            // so the recall goes out with the original file.
                            HttpController.productBatchInfoRecall(context, map, fileListBody, callBack)

                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        } else {
            // No file: only the two text fields are sent, right away.
            HttpController.productBatchInfoRecall(context, map, fileListBody, callBack)
        }
    }

    /**
     * Pass-through with paging values as Int.
     */
    fun productBasicInfoList(context: Context,
                             entID: String,
                             companyCode: String,
                             productName: String,
                             pageNo: Int,
                             pageSize: Int,
                             callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productBasicInfoList(context, entID, companyCode, productName, pageNo, pageSize, callBack)
    }

    /**
     * Builds the product form. redundantTwo decides whether photo URL strings are also sent, and
     * up to two photo files are attached, with only the first one present being compressed.
     */
    fun productBasicInfoSave(context: Context,
                             redundantTwo: Int,
                             id: String,
                             userID: String,
                             companyCode: String,
                             companyName: String,
                             productName: String,
                             barcode: String,
                             productionId: String,
                             productionName: String,
                             type: String,
                             specificationType: String,
                             unit: String,
                             shelfLife: String,
                             recordNumber: String,
                             permitNumber: String,
                             costPrice: String,
                             sellingPrice: String,
                             productPhotos: File?,
                             licensePhotoFile: File?,
                             productPhotosUrl: String,
                             productTagPhotosUrl: String,
                             telNumber: String,
                             partyAddress: String,
                             political: String,
                             countryCode: String,
                             callBack: HttpController.HttpResultBack<Any>) {
        var map: HashMap<String, RequestBody> = HashMap()
        // "" + redundantTwo turns the Int into its decimal text; for example, 2 becomes "2".
        map["redundantTwo"] = toRequestBody("" + redundantTwo)
        // For redundantTwo 1 or 2, the two URL strings are added, giving 23 text fields. For any
        // other value they are omitted and 21 are sent. The URL fields are productPhotos and
        // productTagPhotos, while the file parts use productPhoto and productTagPhoto.
        if(redundantTwo==1||redundantTwo==2){
            map["productPhotos"] = toRequestBody(productPhotosUrl)
            map["productTagPhotos"] = toRequestBody(productTagPhotosUrl)
        }
        map["telNumber"] = toRequestBody(telNumber)
        map["partyAddress"] = toRequestBody(partyAddress)
        map["political"] = toRequestBody(political)
        map["countryCode"] = toRequestBody(countryCode)
        map["id"] = toRequestBody(id)
        map["userID"] = toRequestBody(userID)
        map["companyCode"] = toRequestBody(companyCode)
        map["companyName"] = toRequestBody(companyName)
        map["productName"] = toRequestBody(productName)
        map["barcode"] = toRequestBody(barcode)
        map["productionId"] = toRequestBody(productionId)
        map["productionName"] = toRequestBody(productionName)
        map["type"] = toRequestBody(type)
        map["specificationType"] = toRequestBody(specificationType)
        map["unit"] = toRequestBody(unit)
        map["shelfLife"] = toRequestBody(shelfLife)
        map["recordNumber"] = toRequestBody(recordNumber)
        map["permitNumber"] = toRequestBody(permitNumber)
        map["costPrice"] = toRequestBody(costPrice)
        map["sellingPrice"] = toRequestBody(sellingPrice)


        //压缩
        var fileListBody = java.util.ArrayList<MultipartBody.Part>()
        // With a product photo, it is compressed and the tag photo is appended uncompressed inside
        // the callback, so productPhoto always comes before productTagPhoto in the list.
        if (productPhotos != null) {

            // Uncompressed fallback part for onError, built before launch.
            var body1 = RequestBody.create(MediaType.parse("application/octet-stream"), productPhotos)
            var file1 = MultipartBody.Part.createFormData("productPhoto", productPhotos.name, body1)
            Luban.with(context)
                    .load(productPhotos)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            body1 = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            // The part keeps productPhotos.name, the source name, although the
                            // body is the compressed file.
                            file1 = MultipartBody.Part.createFormData("productPhoto", productPhotos.name, body1)
                            fileListBody.add(file1)
                            if (licensePhotoFile != null) {
                                fileListBody.add(MultipartBody.Part.createFormData("productTagPhoto", licensePhotoFile.name,
                                        RequestBody.create(MediaType.parse("application/octet-stream"), licensePhotoFile)))
                            }
                            HttpController.productBasicInfoSave(context, map, callBack, fileListBody)
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // Fallback: file1 is still the uncompressed part from before launch.
                            fileListBody.add(file1)
                            if (licensePhotoFile != null) {
                                fileListBody.add(MultipartBody.Part.createFormData("productTagPhoto", licensePhotoFile.name,
                                        RequestBody.create(MediaType.parse("application/octet-stream"), licensePhotoFile)))
                            }
                            HttpController.productBasicInfoSave(context, map, callBack, fileListBody)
                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        } else if (licensePhotoFile != null) {

            // Only the tag photo is present, so it is the file compressed here, still named after
            // its source file.
            var body2 = RequestBody.create(MediaType.parse("application/octet-stream"), licensePhotoFile)
            var file2 = MultipartBody.Part.createFormData("productTagPhoto", licensePhotoFile.name, body2)
            Luban.with(context)
                    .load(licensePhotoFile)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            body2 = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            file2 = MultipartBody.Part.createFormData("productTagPhoto", licensePhotoFile.name, body2)
                            fileListBody.add(file2)
                            HttpController.productBasicInfoSave(context, map, callBack, fileListBody)
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // file2 is still the uncompressed part built before launch.
                            fileListBody.add(file2)
                            HttpController.productBasicInfoSave(context, map, callBack, fileListBody)
                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        } else {
            // No files: the text fields go out at once with an empty part list.
            HttpController.productBasicInfoSave(context, map, callBack, fileListBody)

        }
    }

    /**
     * Pass-through of ids.
     */
    fun productBasicInfoView(context: Context,
                             ids: String,
                             callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productBasicInfoView(context, ids, callBack)
    }

    fun productBasicInfoDelete(context: Context,
                               ids: String,
                               callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productBasicInfoDelete(context, ids, callBack)
    }

    /**
     * Forwards userID, userType and selectName unchanged; no paging here.
     */
    fun productDetailInfoList(context: Context,
                              userID: String,
                              userType: String,
                              selectName: String,
                              callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productDetailInfoList(context, userID, userType, selectName, callBack)
    }

    /**
     * data must already be a JSON string. It becomes the whole request body with type
     * application/json and UTF-8 charset, not form fields.
     */
    fun productDetailInfoSave(context: Context, data: String, callBack: HttpController.HttpResultBack<Any>) {
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data)
        HttpController.productDetailInfoSave(context, requestBody, callBack)
    }

    fun productDetailInfoView(context: Context,
                              ids: String,
                              callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productDetailInfoView(context, ids, callBack)
    }

    /**
     * Wraps a string as a text/plain body; every form map in this class is built through it.
     * Because the parsed type carries no charset, OkHttp encodes the string as UTF-8 and adds
     * charset=utf-8 to the content type.
     */
    private fun toRequestBody(value: String): RequestBody {
        val requestBody = RequestBody.create(MediaType.parse("text/plain"), value)
        return requestBody
    }

    /**
     * Pass-through with paging values as Int.
     */
    fun list(context: Context,
             entID: String,
             documentNum: String,
             supplierID: String,
             pageNo: Int,
             pageSize: Int,
             callBack: HttpController.HttpResultBack<Any>) {
        HttpController.list(context, entID, documentNum, supplierID, pageNo, pageSize, callBack)
    }

    fun recordDetailList(context: Context,
                         entID: String,
                         documentNum: String,
                         callBack: HttpController.HttpResultBack<Any>) {
        HttpController.recordDetailList(context, entID, documentNum, callBack)
    }

    /**
     * Same JSON-body pattern as productDetailInfoSave: the caller passes a ready JSON string and
     * it is sent as the body.
     */
    fun recordDetailSave(context: Context, data: String, callBack: HttpController.HttpResultBack<Any>) {
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data)
        HttpController.recordDetailSave(context, requestBody, callBack)
    }


    /**
     * Pass-through of ids.
     */
    fun recordDetailDelete(context: Context,
                           ids: String,
                           callBack: HttpController.HttpResultBack<Any>) {
        HttpController.recordDetailDelete(context, ids, callBack)
    }

    fun merchantList(context: Context,
                     type: String,
                     name: String,
                     callBack: HttpController.HttpResultBack<Any>) {
        HttpController.merchantList(context, type, name, callBack)
    }

    fun merchantForm(context: Context,
                     id: String,
                     callBack: HttpController.HttpResultBack<Any>) {
        HttpController.merchantForm(context, id, callBack)
    }

    fun merchantDelete(context: Context,
                       id: String,
                       callBack: HttpController.HttpResultBack<Any>) {
        HttpController.merchantDelete(context, id, callBack)
    }

    /**
     * Sends the merchant text fields plus up to two photos. A photo counts only when it is
     * non-null and exists() is true on disk; otherwise it is treated as absent and the request can
     * still go out without it.
     */
    fun merchantSave(context: Context,
                     id: String,
                     name: String,
                     code: String,
                     address: String,
                     foodNumber: String,
                     expirationDate: String,
                     person: String,
                     phone: String,
                     isProduce: String,
                     isSupplier: String,
                     onlyAdmin: String,
                     province: String,
                     city: String,
                     county: String,
                     foodPermitPhotoFile: File?,
                     licensePhotoFile: File?,
                     callBack: HttpController.HttpResultBack<Any>) {
        var map: HashMap<String, RequestBody> = HashMap()
        map["id"] = toRequestBody(id)
        map["name"] = toRequestBody(name)
        map["code"] = toRequestBody(code)
        map["address"] = toRequestBody(address)
        map["foodNumber"] = toRequestBody(foodNumber)
        map["expirationDate"] = toRequestBody(expirationDate)
        map["person"] = toRequestBody(person)
        map["phone"] = toRequestBody(phone)
        map["isProduce"] = toRequestBody(isProduce)
        map["isSupplier"] = toRequestBody(isSupplier)
        map["onlyAdmin"] = toRequestBody(onlyAdmin)
        map["isSupplier"] = toRequestBody(isSupplier)
        map["province"] = toRequestBody(province)
        map["city"] = toRequestBody(city)
        map["county"] = toRequestBody(county)
        //压缩
        var fileListBody = java.util.ArrayList<MultipartBody.Part>()
        // licensePhotoFile takes priority. It is compressed, and the food permit photo, if usable,
        // is appended uncompressed after it.
        if (licensePhotoFile != null&&licensePhotoFile.exists()) {

            // Uncompressed fallback for onError, built before launch.
            var body1 = RequestBody.create(MediaType.parse("application/octet-stream"), licensePhotoFile)
            var file1 = MultipartBody.Part.createFormData("licensePhotoFile", licensePhotoFile.name, body1)
            Luban.with(context)
                    .load(licensePhotoFile)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            body1 = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            // The part is named "licensePhotoFile" and keeps the source file name,
                            // with the compressed file as its body.
                            file1 = MultipartBody.Part.createFormData("licensePhotoFile", licensePhotoFile.name, body1)
                            fileListBody.add(file1)
                            // exists() is checked again here, when the callback runs, rather than
                            // reusing the earlier check.
                            if (foodPermitPhotoFile != null && foodPermitPhotoFile.exists()) {
                                fileListBody.add(MultipartBody.Part.createFormData("foodPermitPhotoFile", foodPermitPhotoFile.name,
                                        RequestBody.create(MediaType.parse("application/octet-stream"), foodPermitPhotoFile)))
                            }
                            HttpController.merchantSave(context, map, callBack, fileListBody)
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // file1 is the uncompressed part from before launch.
                            fileListBody.add(file1)
                            if (foodPermitPhotoFile != null && foodPermitPhotoFile.exists()) {
                                fileListBody.add(MultipartBody.Part.createFormData("foodPermitPhotoFile", foodPermitPhotoFile.name,
                                        RequestBody.create(MediaType.parse("application/octet-stream"), foodPermitPhotoFile)))
                            }
                            HttpController.merchantSave(context, map, callBack, fileListBody)
                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        } else if (foodPermitPhotoFile != null&&foodPermitPhotoFile.exists()) {

            // Only the food permit photo is usable. Its uncompressed part goes into the list
            // before launch, as in productBatchInfoRecall, so onError sends it unchanged.
            var body2 = RequestBody.create(MediaType.parse("application/octet-stream"), foodPermitPhotoFile)
            var file2 = MultipartBody.Part.createFormData("foodPermitPhotoFile", foodPermitPhotoFile.name, body2)
            fileListBody.add(file2)
            Luban.with(context)
                    .load(foodPermitPhotoFile)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            body2 = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            file2 = MultipartBody.Part.createFormData("foodPermitPhotoFile", foodPermitPhotoFile.name, body2)
                            // replace the uncompressed part with the compressed one
                            fileListBody.clear()
                            fileListBody.add(file2)
                            HttpController.merchantSave(context, map, callBack, fileListBody)
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // The list still holds the uncompressed food permit part added before
                            // launch.
                            HttpController.merchantSave(context, map, callBack, fileListBody)
                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        } else {
            // Neither photo is usable: only the text fields are sent, immediately.
            HttpController.merchantSave(context, map, callBack, fileListBody)
        }
    }

    /**
     * Pass-through with paging values as Int.
     */
    fun orderinfoList(context: Context,
                      type: String,
                      name: String,
                      pageNo: Int,
                      pageSize: Int,
                      callBack: HttpController.HttpResultBack<Any>) {
        HttpController.orderinfoList(context, type, name, pageNo, pageSize, callBack)
    }

    /**
     * items is forwarded as a plain string; any encoding of the item list is done by the caller.
     */
    fun orderinfoSave(context: Context,
                      tradeDate: String,
                      sellerId: String,
                      sellerName: String,
                      items: String,
                      callBack: HttpController.HttpResultBack<Any>) {
        HttpController.orderinfoSave(context, tradeDate, sellerId, sellerName, items, callBack)
    }

    fun orderinfoDetail(context: Context,
                        id: String,
                        callBack: HttpController.HttpResultBack<Any>) {
        HttpController.orderinfoDetail(context, id, callBack)
    }

    /**
     * Forwards appType, content and appVersion unchanged.
     */
    fun feedbackSave(context: Context,
                     appType: String,
                     content: String,
                     appVersion: String,
                     callBack: HttpController.HttpResultBack<Any>) {
        HttpController.feedbackSave(context, appType, content, appVersion, callBack)
    }

    /**
     * Pass-through of the mobile number.
     */
    fun sendSms(context: Context,
                mobile: String,
                callBack: HttpController.HttpResultBack<Any>) {
        HttpController.sendSms(context, mobile, callBack)
    }

    /**
     * This and get_return_order_list share the same parameters and differ only in the
     * HttpController method they call.
     */
    fun get_order_list(context: Context,
                       name: String,
                       pageNo: Int,
                       pageSize: Int,
                       callBack: HttpController.HttpResultBack<Any>) {
        HttpController.get_order_list(context, name, pageNo, pageSize, callBack)
    }

    fun get_return_order_list(context: Context,
                              name: String,
                              pageNo: Int,
                              pageSize: Int,
                              callBack: HttpController.HttpResultBack<Any>) {
        HttpController.get_return_order_list(context, name, pageNo, pageSize, callBack)
    }

    /**
     * Forwards orderNo and status unchanged.
     */
    fun check_return(context: Context,
                     orderNo: String,
                     status: String,
                     callBack: HttpController.HttpResultBack<Any>) {
        HttpController.check_return(context, orderNo, status, callBack)
    }

    fun returnOrderinfoList(context: Context,
                            name: String,
                            pageNo: Int,
                            pageSize: Int,
                            callBack: HttpController.HttpResultBack<Any>) {
        HttpController.returnOrderinfoList(context, name, pageNo, pageSize, callBack)
    }

    /**
     * Six values plus the callback, forwarded in order; items is a caller-built string.
     */
    fun returnOrderinfoSave(context: Context,
                            id: String,
                            sellerId: String,
                            sellerName: String,
                            items: String,
                            sellerPerson: String,
                            sellerPhone: String,
                            callBack: HttpController.HttpResultBack<Any>) {
        HttpController.returnOrderinfoSave(context, id, sellerId, sellerName, items, sellerPerson, sellerPhone, callBack)
    }

    fun returnOrderinfoGetdetail(context: Context,
                                 id: String,
                                 callBack: HttpController.HttpResultBack<Any>) {
        HttpController.returnOrderinfoGetdetail(context, id, callBack)
    }

    /**
     * commodityName, beginReDate and endReDate are placed in JhtjBean.Data in that order. A new
     * Gson instance turns the bean into JSON, which is posted as a UTF-8 JSON body.
     */
    fun jhtj(context: Context,
             companyCode: String,
             commodityName: String,
             beginReDate: String,
             endReDate: String,
             callBack: HttpController.HttpResultBack<Any>) {
        var jhtjBean = JhtjBean()
        jhtjBean.data = JhtjBean.Data(commodityName, beginReDate, endReDate)
        var json = Gson().toJson(jhtjBean)
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        HttpController.jhtj(context, requestBody, callBack)
    }

    /**
     * redundantOne, foodName and the two shipping dates are placed in XstjBean.Data in that order,
     * then serialized and sent the same way as jhtj.
     */
    fun xstj(context: Context,
             redundantOne: String,
             foodName: String,
             beginShippingDate: String,
             endShippingDate: String,
             callBack: HttpController.HttpResultBack<Any>) {
        var xstjBean = XstjBean()
        xstjBean.data = XstjBean.Data(redundantOne, foodName, beginShippingDate, endShippingDate)
        var json = Gson().toJson(xstjBean)
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        HttpController.xstj(context, requestBody, callBack)
    }

    /**
     * Sends seven user text fields and an optional photo as part "file". The part is named after
     * the source file even when its body is the compressed copy.
     */
    fun setPerson(context: Context,
                  id: String,
                  name: String,
                  loginName: String,
                  password: String,
                  newPassword: String,
                  cardnum: String,
                  verifyCode: String,
                  licensePhotoFile: File?,
                  callBack: HttpController.HttpResultBack<Any>) {
        var map: HashMap<String, RequestBody> = HashMap()
        map["id"] = toRequestBody(id)
        map["name"] = toRequestBody(name)
        map["loginName"] = toRequestBody(loginName)
        map["password"] = toRequestBody(password)
        map["newPassword"] = toRequestBody(newPassword)
        map["cardnum"] = toRequestBody(cardnum)
        map["verifyCode"] = toRequestBody(verifyCode)
        //压缩
        var fileListBody = java.util.ArrayList<MultipartBody.Part>()
        // Without a photo the request is sent at once; with one, it waits for the Luban callback.
        if (licensePhotoFile != null) {

            var body1 = RequestBody.create(MediaType.parse("application/octet-stream"), licensePhotoFile)
            var file1 = MultipartBody.Part.createFormData("file", licensePhotoFile.name, body1)
            Luban.with(context)
                    .load(licensePhotoFile)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            body1 = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            file1 = MultipartBody.Part.createFormData("file", licensePhotoFile.name, body1)
                            fileListBody.add(file1)
                            HttpController.setPerson(context, map, fileListBody, callBack)
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // file1 is the uncompressed part built before launch.
                            fileListBody.add(file1)
                            HttpController.setPerson(context, map, fileListBody, callBack)
                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        } else {
            HttpController.setPerson(context, map, fileListBody, callBack)

        }
    }

    /**
     * Forwards seven values in order; items is a caller-built string.
     */
    fun acceptance(context: Context,
                   type: String,
                   documentNum: String,
                   totalQuantity: String,
                   totalAmount: String,
                   paymentMethod: String,
                   items: String,
                   callBack: HttpController.HttpResultBack<Any>) {
        HttpController.acceptance(context, type, documentNum, totalQuantity, totalAmount, paymentMethod, items, callBack)
    }

    /**
     * Same parameters as acceptance; only the HttpController method differs.
     */
    fun acceptanceReturn(context: Context,
                         type: String,
                         documentNum: String,
                         totalQuantity: String,
                         totalAmount: String,
                         paymentMethod: String,
                         items: String,
                         callBack: HttpController.HttpResultBack<Any>) {
        HttpController.acceptanceReturn(context, type, documentNum, totalQuantity, totalAmount, paymentMethod, items, callBack)
    }

    /**
     * Pass-through of a caller-built url.
     */
    fun merchant(context: Context, url: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.merchant(context, url, callBack)
    }

    fun getEntByCode(context: Context, url: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getEntByCode(context, url, callBack)
    }

    /**
     * Takes id and token but no Context, unlike most wrappers.
     */
    fun checkIn(id: String, token: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.checkIn(id, token, callBack)
    }

    /**
     * Parameter order here is url, then context, the reverse of most wrappers; the next three
     * methods and getDictList follow the same order.
     */
    fun recallReason(url: String, context: Context, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.recallReason(url, context, callBack)

    }

    fun returnReason(url: String, context: Context, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.returnReason(url, context, callBack)

    }

    fun productType(url: String, context: Context, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productType(url, context, callBack)
    }

    /**
     * items is forwarded as a caller-built string.
     */
    fun productBatchInforeturn(items: String, context: Context, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.productBatchInforeturn(items, context, callBack)
    }

    fun getDictList(type: String, context: Context, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getDictList(type, context, callBack)
    }

    /**
     * Takes no parameters besides context and callBack.
     */
    fun getTemplete(context: Context, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getTemplete(context, callBack)
    }

    /**
     * Unlike the map-based uploads, this builds one MultipartBody directly. Four text parts are
     * added first, then each file's part is appended as its compression finishes, and the finished
     * body is passed to HttpController.
     */
    fun selfsupervisesave(context: Context,
                          templateId: String,
                          address: String,
                          longitude: String,
                          latitude: String,
                          callBack: HttpController.HttpResultBack<Any>,
                          fileList: Map<String, File>) {
        // Records the key of each finished file; its size is the completion count checked against
        // fileList.size.
        val array = java.util.ArrayList<Any>()
        // builder is shared by all callbacks and keeps parts in the order they are added, so the
        // file parts follow the text parts in finishing order.
        var builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("templateId", templateId)
        builder.addFormDataPart("address", address)
        builder.addFormDataPart("longitude", longitude)
        builder.addFormDataPart("latitude", latitude)
        //压缩
        val fileListBody = java.util.ArrayList<MultipartBody.Part>()
        for ((key, f) in fileList) {
            Luban.with(context)
                    .load(f)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            val body = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            // The part name is the map key, and the file name is the compressed
                            // file's.
                            builder.addFormDataPart(key.toString(), it!!.name, body)
                            array.add(key)
                            // build() runs only when the last of fileList.size callbacks arrives.
                            // With an empty map, nothing is built or sent.
                            if (fileList.size == array.size) {
                                HttpController.selfsupervisesave(context, callBack, builder.build())
                            }
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // fall back to the uncompressed file
                            builder.addFormDataPart(key.toString(), f.name, RequestBody.create(MediaType.parse("application/octet-stream"), f))
                            // The failed file also counts, so the upload still goes out when the
                            // others succeed.
                            array.add(key)
                            if (fileList.size == array.size) {
                                HttpController.selfsupervisesave(context, callBack, builder.build())
                            }
                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        }
    }

    /**
     * Parameter order is id, then context.
     */
    fun selfsupervisedetails(id: String, context: Context, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.selfsupervisedetails(id, context, callBack)
    }

    /**
     * Overloaded: this one takes dates, hasIssue and paging, while the next takes a ready url.
     */
    fun recordlist(context: Context, startDate: String, endDate: String, hasIssue: String, pageNo: Int, pageSize: Int, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.recordlist(context, startDate, endDate, hasIssue, pageNo, pageSize, callBack)
    }

    fun recordlist(context: Context, url: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.recordlist(context, url, callBack)
    }

    /**
     * Overloaded like recordlist: filter values and paging here, a ready url in the next one.
     */
    fun informlist(context: Context, startDate: String, endDate: String, pageNo: Int, pageSize: Int, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.informlist(context, startDate, endDate, pageNo, pageSize, callBack)
    }

    fun informlist(context: Context, url: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.informlist(context, url, callBack)
    }

    /**
     * recdetails takes an id, and recdetails2 below takes a url.
     */
    fun recdetails(context: Context, id: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.recdetails(context, id, callBack)
    }

    fun recdetails2(context: Context, url: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.recdetails2(context, url, callBack)
    }

    /**
     * Forwards companyCode, selectName and paging values unchanged.
     */
    fun getBatchInfo(context: Context, companyCode: String, selectName: String, pageNo: Int, pageSize: Int, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getBatchInfo(context, companyCode, selectName, pageNo, pageSize, callBack)
    }

    fun statusNumbers(context: Context, url: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.statusNumbers(context, url, callBack)
    }

    fun earlywarninglist(context: Context, url: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.earlywarninglist(context, url, callBack)
    }

    fun details(context: Context, url: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.details(context, url, callBack)
    }

    /**
     * Forwards the type string unchanged.
     */
    fun areaData(context: Context, type: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.areaData(context, type, callBack)
    }

    fun inform(context: Context, url: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.inform(context, url, callBack)
    }

    /**
     * Same builder pattern as selfsupervisesave, with id and dissent as the only text parts and
     * one file part per map entry named by its key.
     */
    fun informSave(context: Context, id: String, dissent: String, callBack: HttpController.HttpResultBack<Any>, fileList: Map<String, File>) {
        // Holds the keys of finished files; its size triggers the single build and send.
        val array = java.util.ArrayList<Any>()
        var builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("id", id)
        builder.addFormDataPart("dissent", dissent)
        //压缩
        for ((key, f) in fileList) {
            Luban.with(context)
                    .load(f)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            val body = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            // Success uses the compressed file's name; the fallback below uses
                            // f.name.
                            builder.addFormDataPart(key.toString(), it!!.name, body)
                            array.add(key)
                            // With two entries, the first callback adds its part and stops, and
                            // the second adds its part, sees size 2, and builds and sends.
                            if (fileList.size == array.size) {
                                HttpController.informSave(context, callBack, builder.build())
                            }
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // fall back to the uncompressed file
                            builder.addFormDataPart(key.toString(), f.name, RequestBody.create(MediaType.parse("application/octet-stream"), f))
                            // Counts the failed file too, so the body is sent once all entries
                            // have a part.
                            array.add(key)
                            if (fileList.size == array.size) {
                                HttpController.informSave(context, callBack, builder.build())
                            }
                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        }
    }

    fun selfSuperviseDetails(context: Context, url: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.selfSuperviseDetails(context, url, callBack)
    }

    /**
     * Pass-through of id.
     */
    fun cancel(context: Context, id: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.cancel(context, id, callBack)
    }

    fun modifyInfo(context: Context, name: String, cardnum: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.modifyInfo(context, name, cardnum, callBack)
    }

    /**
     * Forwards the password value unchanged.
     */
    fun checkPwd(context: Context, password: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.checkPwd(context, password, callBack)
    }

    /**
     * token and newPassword are forwarded unchanged; this and modifyPhone take a token rather than
     * an id.
     */
    fun modifyPassword(context: Context, token: String, newPassword: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.modifyPassword(context, token, newPassword, callBack)
    }

    fun modifyPhone(context: Context, token: String, phone: String, verifyCode: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.modifyPhone(context, token, phone, verifyCode, callBack)
    }

    /**
     * tag is used as the part name, so the caller chooses the form field. expirationDate is the
     * only text field.
     */
    fun updatePhotos(context: Context, expirationDate: String, tag: String, callBack: HttpController.HttpResultBack<Any>, file: File?) {

        var map: HashMap<String, RequestBody> = HashMap()
        map["expirationDate"] = toRequestBody(expirationDate)
        //压缩
        var fileListBody = java.util.ArrayList<MultipartBody.Part>()
        var body: RequestBody? = null
        var part: MultipartBody.Part? = null
        // No file: sent at once with an empty part list.
        if (file == null) {
            HttpController.updatePhotos(context, map, fileListBody, callBack)
        } else {
            Luban.with(context)
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            body = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            // The part is named by tag, with the compressed file's name as its
                            // file name.
                            part = MultipartBody.Part.createFormData(tag, it!!.name, body!!)
                            fileListBody.add(part!!)
                            HttpController.updatePhotos(context, map, fileListBody, callBack)
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // fall back to the uncompressed file
                            fileListBody.add(MultipartBody.Part.createFormData(tag, file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file)))
                            HttpController.updatePhotos(context, map, fileListBody, callBack)
                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        }

    }

    /**
     * Pass-through of the phone value.
     */
    fun syncget(context: Context, phone: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.syncget(context, phone, callBack)

    }

    /**
     * Forwards uscc, idcard and entname unchanged.
     */
    fun getSpxkz(context: Context, uscc: String, idcard: String, entname: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.getSpxkz(context, uscc, idcard, entname, callBack)

    }

    /**
     * Forwards countryName unchanged.
     */
    fun findCountrys(context: Context, countryName: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.findCountrys(context, countryName, callBack)

    }

    /**
     * Unlike merchantSave, this sends no files and forwards all values directly to
     * HttpController.saveV2.
     */
    fun saveV2(context: Context, id: String, countryCode: String, name: String, code: String, address: String, person: String, phone: String, onlyAdmin: String, isSupplier: String, callBack: HttpController.HttpResultBack<Any>) {
        HttpController.saveV2(context, id, countryCode, name, code, address, person, phone, onlyAdmin, isSupplier, callBack)
    }

    /**
     * Same file handling as productBasicInfoSave, with eight text fields and no redundantTwo
     * switch. Only the first present photo is compressed.
     */
    fun saveBulk(context: Context, productName: String, productionId: String, productionName: String, countryCode: String, specificationType: String, unit: String, sellingPrice: String, shelfLife: String, productPhotos: File?, licensePhotoFile: File?, callBack: HttpController.HttpResultBack<Any>) {
        var map: HashMap<String, RequestBody> = HashMap()

        map["productName"] = toRequestBody(productName)
        map["productionId"] = toRequestBody(productionId)
        map["productionName"] = toRequestBody(productionName)
        map["countryCode"] = toRequestBody(countryCode)
        map["specificationType"] = toRequestBody(specificationType)
        map["unit"] = toRequestBody(unit)
        map["sellingPrice"] = toRequestBody(sellingPrice)
        map["shelfLife"] = toRequestBody(shelfLife)
        //压缩
        var fileListBody = java.util.ArrayList<MultipartBody.Part>()
        // With a product photo, it is compressed and the tag photo is appended uncompressed inside
        // the callback, keeping productPhoto before productTagPhoto.
        if (productPhotos != null) {

            var body1 = RequestBody.create(MediaType.parse("application/octet-stream"), productPhotos)
            var file1 = MultipartBody.Part.createFormData("productPhoto", productPhotos.name, body1)
            Luban.with(context)
                    .load(productPhotos)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            body1 = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            // The part keeps productPhotos.name, the source name, while the body
                            // is the compressed file.
                            file1 = MultipartBody.Part.createFormData("productPhoto", productPhotos.name, body1)
                            fileListBody.add(file1)
                            if (licensePhotoFile != null) {
                                fileListBody.add(MultipartBody.Part.createFormData("productTagPhoto", licensePhotoFile.name,
                                        RequestBody.create(MediaType.parse("application/octet-stream"), licensePhotoFile)))
                            }
                            HttpController.saveBulk(context, map, callBack, fileListBody)
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // file1 is the uncompressed part built before launch.
                            fileListBody.add(file1)
                            if (licensePhotoFile != null) {
                                fileListBody.add(MultipartBody.Part.createFormData("productTagPhoto", licensePhotoFile.name,
                                        RequestBody.create(MediaType.parse("application/octet-stream"), licensePhotoFile)))
                            }
                            HttpController.saveBulk(context, map, callBack, fileListBody)
                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        } else if (licensePhotoFile != null) {

            // Only the tag photo: it is the file compressed here, named after its source file in
            // both outcomes.
            var body2 = RequestBody.create(MediaType.parse("application/octet-stream"), licensePhotoFile)
            var file2 = MultipartBody.Part.createFormData("productTagPhoto", licensePhotoFile.name, body2)
            Luban.with(context)
                    .load(licensePhotoFile)
                    .ignoreBy(100)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(it: File?) {
                            body2 = RequestBody.create(MediaType.parse("application/octet-stream"), it)
                            file2 = MultipartBody.Part.createFormData("productTagPhoto", licensePhotoFile.name, body2)
                            fileListBody.add(file2)
                            HttpController.saveBulk(context, map, callBack, fileListBody)
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("Luban", "onError" + e.toString())
                            // file2 is still the uncompressed part from before launch.
                            fileListBody.add(file2)
                            HttpController.saveBulk(context, map, callBack, fileListBody)
                        }

                        override fun onStart() {
                            Log.e("Luban", "onStart")
                        }

                    })
                    .launch()
        } else {
            // No files: only the eight text fields are sent, immediately.
            HttpController.saveBulk(context, map, callBack, fileListBody)
        }

    }
}
