/*
 * Collects shared values for the OAuth code flow: callback query names, grant types, Hydra auth
 * path, scopes, request headers and storage names.
 */
package com.misafen.android.sdk.sdkauthentication.data.entities

import com.misafen.android.sdk.sdkauthentication.data.utils.generatePKCES256

const val CALLBACK_QUERYPARAM_CODE = "code"
const val CALLBACK_QUERYPARAM_ERROR = "error"

const val ACCESS_TOKEN_GRANT_TYPE = "authorization_code"
const val REFRESH_TOKEN_GRANT_TYPE = "refresh_token"
const val TAG_HEADER_INTERCEPTOR = "HeadersInterceptor"
const val  HYDRA_PATH = "/hydra/public/oauth2/auth?"
const val ORY_TOKEN = "oh_rt"
const val ORY_ACCESS_TOKEN = ""

const val HYDRA_SCOPES = "offline openid"

/**
 * Computed once when this file's top-level properties are initialized, so every reader in the
 * process gets the same pair.
 */
val codeVerifierPair: Pair<String, String> = generatePKCES256()
const val HEADER_COOKIE = "Cookie"

const val HEADER_BRAND_ID = "X-Brand-Id"

const val PARAM_DI_NAME_CONTEXT = "auth_app_context"

const val SHARED_PREFS_NAME = "shared_prefs_name"

const val CODE_999 = 999
