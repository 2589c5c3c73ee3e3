/*
 * Relative endpoint paths for the OAuth and token calls, plus a custom-scheme redirect URL.
 */
package com.valtavo.core.data.authenticate.oauth

const val URL_DEVICE_AUTHORIZE = "oauth2/device_authorize"
const val URL_AUTHORIZE = "oauth2/authorize"
const val URL_TOKEN = "oauth2/token"
const val URL_REVOKE_TOKEN = "api/jwt/refresh"
const val URL_USERINFO = "oauth2/userinfo"
const val URL_LOGOUT = "oauth2/logout"
const val URL_REGISTER = "oauth2/register"
const val URL_APP_LOGIN = "app-login"

const val REDIRECT_URL = "exampleapp://home"
