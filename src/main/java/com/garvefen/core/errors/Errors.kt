/*
 * Keeps the inventory layer's integer error codes in four groups and gives each code a message.
 * Each group has its own private message map, and the getters look a code up in those maps,
 * falling back to one shared text when no map holds it. AtomBPCException builds its exception
 * message through getErrorMessage, so a code passed to it reads as more than the fallback only if
 * some map here has an entry for it.
 */
package com.garvefen.core.errors

/**
 * Error codes of the inventory layer and their messages.
 */
object Errors {

    /**
     * Each constant here has an entry in atomErrorMessages; a new constant needs one too, or its
     * message falls back to the unknown text.
     */
    object AtomErrorCodes {
        const val empty_Secret_Key_5001 = 5001
        const val _7031 = 7031
        const val _7032 = 7032
        const val inventory_Faild_Due_To_Absence_Of_AccessToken_7201 = 7201
        const val inventory_Faild_Parsing_Error_7202 = 7202
        const val inventory_Faild_GENERAL_ERROR_7204 = 7204
        const val inventory_Faild_RESELLER_UID_NULL_7205 = 7205
        const val inventory_insertion_faild_7206 = 7206
        const val inventory_update_faild_7207 = 7207
        const val Object_Is_Not_Validated_7208 = 7208
        const val inventory_Failed_To_Create_Localdata_Backup_7209 = 7209
        const val Inventory_Failed_Due_To_Empty_List_7210 = 7210
        const val getting_Api_Url_faild_7303 = 7303
    }

    /**
     * These codes, 3001 to 3009, are reached only through getErrorMessage, since no getter in this
     * object reads repoErrorMessages alone.
     */
    object RepoErrorCodes {
        const val _3001 = 3001
        const val _3002 = 3002
        const val _3003 = 3003
        const val _3004 = 3004
        const val _3005 = 3005
        const val _3006 = 3006
        const val _3007 = 3007
        const val _3008 = 3008
        const val PARSING_ERROR = 3009
    }

    object NetworkErrorCodes {
        const val json_Parsing_Error_1001 = 1001
        const val web_Client_Exception_1003 = 1003
        const val response_Object_Is_Null_1005 = 1005
        const val server_Error_1006 = 1006
        const val api_General_Error_1009 = 1009
        const val null_AccessToken_1010 = 1010
    }

    /**
     * Its single code gets a message only through getErrorMessage.
     */
    object BpcErrorCodes {
        const val _2006 = 2006
    }

    /**
     * Besides the constants, the literal 5081 is keyed here, so getAtomErrorMessage(5081) returns
     * "Header is null" although AtomErrorCodes has no constant for it.
     */
    private val atomErrorMessages = mapOf(
        AtomErrorCodes.empty_Secret_Key_5001 to "Secret key is empty",
        5081 to "Header is null",
        AtomErrorCodes._7031 to "Failed to get the requested item from the inventory",
        AtomErrorCodes._7032 to "Failed to get the requested list from the inventory",
        AtomErrorCodes.inventory_Faild_Due_To_Absence_Of_AccessToken_7201 to "Inventory failed: no access token",
        AtomErrorCodes.inventory_Faild_Parsing_Error_7202 to "Inventory failed: response could not be parsed",
        AtomErrorCodes.inventory_Faild_GENERAL_ERROR_7204 to "Inventory failed",
        AtomErrorCodes.inventory_Faild_RESELLER_UID_NULL_7205 to "Inventory failed: reseller uid is null",
        AtomErrorCodes.inventory_insertion_faild_7206 to "Inventory could not be saved",
        AtomErrorCodes.inventory_update_faild_7207 to "Inventory could not be updated",
        AtomErrorCodes.Object_Is_Not_Validated_7208 to "Object is not valid",
        AtomErrorCodes.inventory_Failed_To_Create_Localdata_Backup_7209 to "Inventory backup could not be created",
        AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210 to "Inventory returned an empty list",
        AtomErrorCodes.getting_Api_Url_faild_7303 to "Failed to get the API urls"
    )

    private val repoErrorMessages = mapOf(
        RepoErrorCodes._3001 to "Database query could not be built",
        RepoErrorCodes._3002 to "Database object could not be written",
        RepoErrorCodes._3003 to "Database objects could not be written",
        RepoErrorCodes._3004 to "Database object could not be updated",
        RepoErrorCodes._3005 to "Database objects could not be updated",
        RepoErrorCodes._3006 to "Database objects could not be read",
        RepoErrorCodes._3007 to "Database object could not be read",
        RepoErrorCodes._3008 to "Database could not be cleared",
        RepoErrorCodes.PARSING_ERROR to "Database object could not be mapped"
    )

    private val networkErrorMessages = mapOf(
        NetworkErrorCodes.json_Parsing_Error_1001 to "Response could not be parsed",
        NetworkErrorCodes.web_Client_Exception_1003 to "Web client exception",
        NetworkErrorCodes.response_Object_Is_Null_1005 to "Response is null",
        NetworkErrorCodes.server_Error_1006 to "Server error",
        NetworkErrorCodes.api_General_Error_1009 to "API error",
        NetworkErrorCodes.null_AccessToken_1010 to "Access token is null"
    )

    private val bpcErrorMessages = mapOf(
        BpcErrorCodes._2006 to "Failed to get the requested purpose"
    )

    /**
     * Shared fallback of all three getters, returned whenever none of the maps they read holds the
     * code.
     */
    private const val UNKNOWN = "Unknown error"

    /**
     * Reads the atom map alone: getAtomErrorMessage(3009) gives the fallback, while
     * getErrorMessage(3009) finds "Database object could not be mapped".
     */
    fun getAtomErrorMessage(code: Int): String = atomErrorMessages[code] ?: UNKNOWN

    /**
     * Sees network codes only; getErrorMessage below tries the atom, repository, network and bpc
     * maps in that order, and since no code sits in two maps now, that order matters only if a
     * code is reused.
     */
    fun getNetworkErrorMessage(code: Int): String = networkErrorMessages[code] ?: UNKNOWN

    /**
     * The message of any code of this layer.
     */
    fun getErrorMessage(code: Int): String =
        atomErrorMessages[code] ?: repoErrorMessages[code] ?: networkErrorMessages[code]
        ?: bpcErrorMessages[code] ?: UNKNOWN
}
