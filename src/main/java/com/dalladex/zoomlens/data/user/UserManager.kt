/*
 * Keeps the signed-in user's token, id, phone, nickname, avatar and privacy-consent flag in the
 * default MMKV store, each under its own fixed key. init must run before any property is read or
 * written, because every accessor goes through the lateinit mmkv instance. saveUserInfo writes all
 * login fields together, updateUserInfo changes only nickname and avatar, and clearUserInfo resets
 * the login fields but leaves privacyAgreed as it was.
 */
package com.dalladex.zoomlens.data.user

import android.content.Context
import com.dalladex.zoomlens.data.model.LoginUserInfo
import com.tencent.mmkv.MMKV

/**
 * 用户信息管理器
 * 使用 MMKV 管理用户本地数据缓存
 */
object UserManager {

    private const val KEY_TOKEN = "user_token"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_PHONE = "user_phone"
    private const val KEY_NICKNAME = "user_nickname"
    private const val KEY_AVATAR = "user_avatar"
    private const val KEY_PRIVACY_AGREED = "privacy_agreed"

    /**
     * Reading or writing any property before init throws UninitializedPropertyAccessException.
     */
    private lateinit var mmkv: MMKV

    /**
     * 初始化 MMKV
     */
    fun init(context: Context) {
        MMKV.initialize(context)
        mmkv = MMKV.defaultMMKV()
    }

    // Token
    var token: String?
        get() = mmkv.decodeString(KEY_TOKEN)
        set(value) {
            // Null removes the key, so the getter returns null again; an empty string is stored as
            // is and isLoggedIn still treats it as logged out.
            if (value != null) {
                mmkv.encode(KEY_TOKEN, value)
            } else {
                mmkv.removeValueForKey(KEY_TOKEN)
            }
        }

    // 用户ID
    var userId: Int
        get() = mmkv.decodeInt(KEY_USER_ID, 0)
        set(value) {
            mmkv.encode(KEY_USER_ID, value)
        }

    // 手机号
    var phone: String?
        get() = mmkv.decodeString(KEY_PHONE)
        set(value) {
            // Null is stored as an empty string, so after clearUserInfo this getter yields ""
            // rather than null; the same holds for nickname and avatar.
            mmkv.encode(KEY_PHONE, value.orEmpty())
        }

    // 昵称
    var nickname: String?
        get() = mmkv.decodeString(KEY_NICKNAME)
        set(value) {
            mmkv.encode(KEY_NICKNAME, value.orEmpty())
        }

    // 头像
    var avatar: String?
        get() = mmkv.decodeString(KEY_AVATAR)
        set(value) {
            mmkv.encode(KEY_AVATAR, value.orEmpty())
        }

    // 隐私政策同意
    var privacyAgreed: Boolean
        get() = mmkv.decodeBool(KEY_PRIVACY_AGREED, false)
        set(value) {
            mmkv.encode(KEY_PRIVACY_AGREED, value)
        }

    /**
     * 检查是否已登录
     */
    fun isLoggedIn(): Boolean = !token.isNullOrEmpty()

    /**
     * 保存登录用户信息
     */
    fun saveUserInfo(user: LoginUserInfo, accessToken: String) {
        token = accessToken
        userId = user.id
        phone = user.phone
        nickname = user.nickname
        avatar = user.avatar
    }

    /**
     * 更新用户基本信息
     */
    fun updateUserInfo(nickname: String?, avatar: String?) {
        this.nickname = nickname
        this.avatar = avatar
    }

    /**
     * 清除用户信息
     */
    fun clearUserInfo() {
        token = null
        // 0 equals the decodeInt default, so a cleared id reads the same as one that was never
        // saved.
        userId = 0
        phone = null
        nickname = null
        avatar = null
    }
}
