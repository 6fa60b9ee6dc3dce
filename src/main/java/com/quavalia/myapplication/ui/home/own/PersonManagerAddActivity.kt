/*
 * Builds a screen that adds, edits or shows a person record and sends it to the server through
 * HttpPresenter. initData runs initView, which picks one of three modes from the intent and fills
 * the form from a passed user bean, then initListener wires the photo, submit and SMS-code
 * controls. Submission goes through setPerson's field, verification-code and password checks
 * before httpPresenter.setPerson. Every request reports back through the syntony callback. The
 * title text also serves as the mode state, which the success toast and the photo click read
 * later.
 */
package com.quavalia.myapplication.ui.home.own

import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.quavalia.myapplication.R
import com.quavalia.myapplication.bean.FindUserBean
import com.quavalia.myapplication.bean.LoginBean
import com.quavalia.myapplication.net.HttpController
import com.quavalia.myapplication.net.HttpPresenter
import com.quavalia.myapplication.net.HttpUrl
import com.quavalia.myapplication.ui.BaseActivity
import com.quavalia.myapplication.ui.home.HomeActivity
import com.quavalia.myapplication.util.AntiShakeUtils
import com.quavalia.myapplication.util.BoxingUtils
import com.quavalia.myapplication.util.CommonUtil
import com.quavalia.myapplication.util.MD5Util
import com.quavalia.myapplication.util.SharePresTools
import com.quavalia.myapplication.util.TimeCount
import com.quavalia.myapplication.util.ToasTool
import kotlinx.android.synthetic.main.own_personmanager_add_activity.*
import java.io.File
import java.util.regex.Pattern

class PersonManagerAddActivity : BaseActivity() {
    /**
     * One presenter instance serves both the SMS request and the save request.
     */
    var httpPresenter: HttpPresenter = HttpPresenter()
    /**
     * Holds the "id" intent extra. setPerson treats an empty id as a new person, which then needs
     * a password.
     */
    var id = ""
    /**
     * Copied from the passed bean's password in setMsg and sent unchanged next to the hashed new
     * password.
     */
    var password = ""

    /**
     * Shared result handler for both requests; the key string chooses the branch, and keys other
     * than the two listed only dismiss the loading view.
     */
    var syntony: HttpController.HttpResultBack<Any> = object :
        HttpController.HttpResultBack<Any>() {
        override fun onSuccess(key: String?, obj: Any?) {
            dismissLoading()
            when (key) {
                "setPerson" -> {
                    // The mode is read back from the title set in initView, so the details title
                    // shows no toast before finish().
                    if (title_text1.text == "添加人员") {
                        ToasTool.showToast(
                            this@PersonManagerAddActivity,
                            "添加成功"
                        )
                    } else if (title_text1.text == "人员编辑") {
                        ToasTool.showToast(
                            this@PersonManagerAddActivity,
                            "修改成功"
                        )
                    }
                    finish()
                }
                "sendSms" -> {
                    Toast.makeText(
                        this@PersonManagerAddActivity,
                        "验证码发送成功", Toast.LENGTH_LONG
                    ).show()
                    // A new TimeCount is made for each successful send, given 60 * 1000 and 1000
                    // and bound to the same text view that starts the request.
                    val timeCount =
                        TimeCount(60 * 1000L, 1000L, text_vertifyPhoneCode)
                    timeCount.start()
                }
            }
        }

        // Any failure clears the loading view and shows the server's error text; the screen stays
        // open so the user can retry.
        override fun onFailure(order: Int, error: String, key: String?) {
            dismissLoading()
            ToasTool.showToast(this@PersonManagerAddActivity, error)
        }

        // Opens HomeActivity without finishing this screen.
        override fun onLoginQuit(order: Int, error: String) {
            startActivity(
                Intent(
                    this@PersonManagerAddActivity,
                    HomeActivity::class.java
                )
            )
        }
    }

    override fun layoutId(): Int {
        return R.layout.own_personmanager_add_activity
    }

    override fun setImmersionColor(): Int {
        return R.color.color_partingline
    }

    override fun isSwipebackActivity(): Boolean {
        return false
    }

    override fun isPicScreen(): Boolean {
        return false
    }

    override fun isImmersion(): Boolean {
        return true
    }

    override fun isScreen(): Boolean {
        return false
    }

    override fun isRegistEventBus(): Boolean {
        return false
    }

    override fun isExit(): Boolean {
        return false
    }

    override fun initData() {
        initView()
        initListener()
    }

    /**
     * With a "user_bean" extra, isEdit true gives edit mode and false gives read-only details;
     * without it the screen is in add mode.
     */
    fun initView() {
        id = intent.getStringExtra("id")
        if (intent.getParcelableExtra<Parcelable>("user_bean") != null) {
            if (intent.getBooleanExtra("isEdit", false)) {
                title_text1.text = "人员编辑"
                // Clearing the compound drawables removes the marker icons from these labels in
                // edit mode.
                text_settingpsd.setCompoundDrawables(null, null, null, null)
                text_phoneCode.setCompoundDrawables(null, null, null, null)
            } else {
                title_text1.text = "人员详情"
                // Details mode hides the verification-code row, since nothing can be submitted.
                rl_code.visibility = View.GONE
                tv_titlename.setCompoundDrawables(null, null, null, null)
                tv_titlecard.setCompoundDrawables(null, null, null, null)
                tv_titlephone.setCompoundDrawables(null, null, null, null)
            }
            val userBean =
                intent.getParcelableExtra<FindUserBean.UsersListBean>("user_bean")
            setMsg(userBean, intent.getBooleanExtra("isEdit", false))
        } else {
            title_text1.text = "添加人员"
        }

    }

    fun initListener() {

        btn_img.setOnClickListener(View.OnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@OnClickListener
            BoxingUtils.initImg(this, 1)
        })

        // A "role" extra equal to "0" locks the ID-card and phone fields in every mode.
        if (intent.getStringExtra("role") != null && intent.getStringExtra("role")
                .equals("0")
        ) {
            edit_idcard.setEnabled(false)
            edit_phone.setEnabled(false)
        }
        img_userHead.setOnClickListener(View.OnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) return@OnClickListener
            // In details mode the avatar tap is ignored, so the photo cannot be changed.
            if (!title_text1.text.equals("人员详情")) {
                BoxingUtils.initImg(this, 1)
            }
        })

        btn_subimt.setOnClickListener(
            View.OnClickListener {
                if (AntiShakeUtils.isInvalidClick(it)) return@OnClickListener
                // Submission continues only when a stored login record is non-empty; otherwise the
                // tap does nothing.
                val str = SharePresTools.getInstance(this, "login_user")
                    .getStringShare("login_user_info")
                if (!TextUtils.isEmpty(str)) {
                    val bean = Gson()
                        .fromJson(str, LoginBean::class.java)
                    val file: File?
                    file = if (!TextUtils.isEmpty(imgPaht)) {
                        File(imgPaht)
                    } else {
                        null
                    }
                    setPerson(
                        id,
                        edit_usersName.text.toString(),
                        edit_phone.text.toString(),
                        edit_password.text.toString(),
                        edit_idcard.text.toString(),
                        edit_phoneCode.text.toString(),
                        file
                    )
                }
            })
        text_vertifyPhoneCode.setOnClickListener(
            View.OnClickListener {
                if (AntiShakeUtils.isInvalidClick(it)) return@OnClickListener
                // An empty phone field blocks the SMS request; the number is not checked for
                // format here.
                if (TextUtils.isEmpty(edit_phone.text.toString())) {
                    Toast.makeText(
                        this,
                        "手机号不能为空",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    httpPresenter.sendSms(
                        this
                        , edit_phone.text.toString(), syntony
                    )

                }
            })

    }

    var imgPaht = ""
    /**
     * Fills the form from the passed bean; isEdit false also makes the form read-only.
     */
    fun setMsg(
        bean: FindUserBean.UsersListBean,
        isEdit: Boolean
    ) {
        // Read-only mode disables and unfocuses the three text fields, hides submit and password
        // rows and makes the avatar unclickable.
        if (!isEdit) {
            if (!isEdit) {
                edit_usersName.isEnabled = false
                edit_usersName.isFocusable = false
                edit_usersName.setOnKeyListener(null)
                edit_usersName.background = null
                edit_idcard.isEnabled = false
                edit_idcard.isFocusable = false
                edit_idcard.setOnKeyListener(null)
                edit_idcard.background = null
                edit_phone.isEnabled = false
                edit_phone.isFocusable = false
                edit_phone.setOnKeyListener(null)
                edit_phone.background = null
                btn_subimt.visibility = View.GONE
                rl_password.visibility = View.GONE
                img_userHead.setClickable(false)
            }
        }
        password = bean.password.toString()
        edit_usersName.setText(bean.name)
        // Keeps the bean's id on the name field as a tag.
        edit_usersName.tag = bean.id
        edit_idcard.setText(bean.cardnum)
        edit_phone.setText(bean.mobile)
        // An existing person always shows the avatar view instead of the add-photo button.
        btn_img.visibility = View.GONE
        img_userHead.visibility = View.VISIBLE
        // The disk cache is skipped, so an updated photo at the same path is fetched again;
        // failures show the loadfail image.
        val options: RequestOptions =
            RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(this)
            .load("${HttpUrl.BASE_IMG_URL}" + bean.photo)
            .apply(options)
            .into(img_userHead)

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast; only when
     * every check passes does it show loading and send the request.
     */
    fun setPerson(
        id: String,
        name: String,
        loginName: String,
        newPassword: String,
        cardnum: String,
        verifyCode: String,
        file: File?
    ) {
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(
                this,
                "请设置姓名",
                Toast.LENGTH_LONG
            ).show()
        } else if (TextUtils.isEmpty(cardnum)) {
            Toast.makeText(
                this,
                "请输入身份证号",
                Toast.LENGTH_LONG
            ).show()
        } else if (TextUtils.isEmpty(loginName)) {
            Toast.makeText(
                this,
                "请输入手机号",
                Toast.LENGTH_LONG
            ).show()
        } else if (TextUtils.isEmpty(id) && TextUtils.isEmpty(newPassword)) {
            // The password is required only for a new person, i.e. when id is empty.
            Toast.makeText(
                this,
                "请设置密码",
                Toast.LENGTH_LONG
            ).show()
        } else {
            // The code is skipped when an id exists and either no bean was passed or the phone
            // equals bean.mobile. For example, editing id "7" with the same number needs no code;
            // changing the number with a blank code shows the code prompt.
            val bean =
                intent.getParcelableExtra<FindUserBean.UsersListBean>("user_bean")
            // an existing user keeping the same mobile number needs no verification code
            if ((!TextUtils.isEmpty(id) && (bean == null || loginName == bean.mobile)
                        || !TextUtils.isEmpty(verifyCode))
            ) {
                // The format checks run only after the code condition passes, so a wrong ID number
                // with a missing code reports the code first.
                if (!CommonUtil.isIDNumber(cardnum)) {
                    Toast.makeText(
                        this,
                        "请输入正确的身份证号",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                if (!CommonUtil.isMobile(loginName)) {
                    Toast.makeText(
                        this,
                        "请输入正确的手机号",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                // Requires 8 to 20 non-space characters from at least two groups, with at least
                // one letter. "Abcdefg1" matches; "abcdefg1" fails the lowercase-plus-digits
                // lookahead and "abcdefg!" fails the lowercase-plus-symbol one.
                val pattern =
                    Pattern.compile("^(?![A-Za-z]+$)(?![A-Z\\d]+$)(?![A-Z\\W]+$)(?![a-z\\d]+$)(?![a-z\\W]+$)(?![\\d\\W]+$)\\S{8,20}$")
                val matcher = pattern.matcher(newPassword)
                // This reduces to: an existing person with a blank new password skips the pattern;
                // otherwise the password must match.
                if ((!TextUtils.isEmpty(id) && (TextUtils.isEmpty(id) || TextUtils.isEmpty(newPassword)))
                    || matcher.matches()
                ) {
                    showLoading()
                    // The new password is sent only as MD5Util.md5 of the typed text, after the
                    // stored password.
                    httpPresenter.setPerson(
                        this,
                        id,
                        name,
                        loginName,
                        password,
                        MD5Util.md5(newPassword),
                        cardnum
                        , verifyCode,
                        file,
                        syntony
                    )
                } else {
                    ToasTool.showToast(
                        this,
                        "请设置8-20位数字、大小写字母或特殊符号密码组合"
                    )
                }
            } else {
                // Reached when a verification code is required but the code field is blank.
                Toast.makeText(
                    this,
                    "请输入验证码",
                    Toast.LENGTH_LONG
                ).show()

            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or empty result carries no data and leaves the current photo unchanged.
        if (data == null) {
            return
        }
        // result of the image picker
        if (requestCode == 188) {
            val result =
                BoxingUtils.getData(data)
            // Only the first picked item is used, and its path feeds the File built on submit.
            if (null != result && result.size > 0) {
                btn_img.visibility = View.GONE
                img_userHead.visibility = View.VISIBLE
                imgPaht = result[0].path
                Glide
                    .with(this)
                    .load(result[0].path)
                    .into(img_userHead)
            }
        }
    }
}
