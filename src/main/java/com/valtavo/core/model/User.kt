/*
 * Holds a user profile read by Gson and turns it, together with a list of entity grants, into a
 * UserResponse.ConversionResult that names the login outcome. convertToLoggedInUser first picks
 * the matching grant. It matches by workspace when multiple workspaces are enabled and by grant
 * type otherwise. It then tests outcomes in a fixed order and builds a LoggedInUser only for the
 * expired and password-required cases, while getEntity repeats the same matching on its own.
 * Parcelable is implemented by hand, so writeToParcel and createFromParcel must keep the same
 * field order.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable



data class User(
    @SerializedName("data")
    val data: Data? = Data(),
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("fullName")
    val fullName: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null
) : Parcelable {

    /**
     * The first matching when branch wins, so branch order sets precedence. For example, a
     * logged-in caller with the default switchWorkspaceWrongCredentialsFound of false gets
     * WrongCredentialsSwitchWorkspace even when no grant matches or the workspace is blank.
     */
    fun convertToLoggedInUser(
        password: String,
        entityGrantList: ArrayList<EntityGrant>,
        workspace: String?,
        type: String?,
        multipleWorkspaceEnabled: Boolean,
        switchWorkspaceWrongCredentialsFound: Boolean = false,
        isUserLoggedIn: Boolean
    ): UserResponse.ConversionResult {
        // Set by the loop to the first matching grant, and left null when nothing matches.
        var selectedEntity: EntityGrant? = null
        val permissionsList = ArrayList<EntityGrant>()
        val permissions: ArrayList<String> = arrayListOf()
        for (entity in entityGrantList) {
            // Multi-workspace mode compares the grant's entity with workspace, so a null workspace
            // matches only a grant whose entity is also null. The other mode needs a non-null type
            // equal to type. Example: workspace "acme" with grants for "beta" then "acme" selects
            // the second and copies its permissions.
            if (multipleWorkspaceEnabled && entity.entity == workspace) {
                selectedEntity = entity
                permissions.addAll(entity.permissions)
                // Breaking here keeps the first match, so later grants for the same workspace or
                // type are ignored.
                break
            } else if (!multipleWorkspaceEnabled && entity.type != null && entity.type == type) {
                selectedEntity = entity
                permissions.addAll(entity.permissions)
                break
            }
        }
        return when {
            //check if its a WRONG_CREDENTIALS_SWITCH_WORKSPACE
            isUserLoggedIn && !switchWorkspaceWrongCredentialsFound -> {
                UserResponse.ConversionResult.WrongCredentialsSwitchWorkspace
            }
            //check if workspace is empty or blank
            multipleWorkspaceEnabled && (workspace?.isEmpty() == true || workspace?.isBlank() == true) -> {
                // Reached only for a non-null workspace that is empty or whitespace, since isBlank
                // already covers the empty case. A null workspace skips this branch and falls
                // through to the entity check.
                UserResponse.ConversionResult.WorkspaceNotFound
            }
            //check if entity is null
            selectedEntity == null -> {
                // Past this branch selectedEntity is smart-cast to non-null, which the later
                // branches rely on.
                UserResponse.ConversionResult.EntityNotFound
            }
            //check if entity Grant list is empty or not
            entityGrantList.isEmpty() -> {
                UserResponse.ConversionResult.EmptyEntityGrants
            }
            //check if UnPaidUser
            selectedEntity.billing_info?.status == "expired" -> {
                // An expired billing status yields a placeholder user with empty strings, no
                // credentials or accounts, and isUserUnPaid set, so none of this user's profile
                // data is carried.
                val unPaidUser = LoggedInUser(
                    isMigrated = true,
                    method = "",
                    firstName = "",
                    lastName = "",
                    uuid = "",
                    vpnCredentials = null,
                    status = "",
                    expiryReason = "",
                    billingCycle = "",
                    paymentGateway = "",
                    email = "",
                    vpnAccounts = emptyList(),
                    isUserUnPaid = true,
                    isMAAutoLoginAllowed = false,
                    userPermission = emptyList(),
                    entity = ""
                )
                UserResponse.ConversionResult.Success.UnPaidUser(
                    unPaidUser
                )
            }
            else -> {
                // Copies profile fields with empty-string fallbacks and pairs the grant's
                // vpn_username with the password passed in. In the VpnAccount below, toString on a
                // nullable billing value produces the text "null" instead of an empty string.
                val loggedInUser = LoggedInUser(
                    isMigrated = true,
                    method = "email",
                    firstName = this.firstName ?: "",
                    lastName = this.lastName ?: "",
                    uuid = this.id ?: "",
                    vpnCredentials = UserResponse.VPNCredentials(
                        username = selectedEntity.billing_info?.vpn_username,
                        password = password
                    ),
                    status = selectedEntity.billing_info?.status ?: "",
                    expiryReason = "",
                    billingCycle = selectedEntity.billing_info?.billing_cycle ?: "",
                    paymentGateway = selectedEntity.billing_info?.payment_gateway ?: "",
                    email = this.email ?: "",
                    vpnAccounts = arrayListOf(
                        UserResponse.VpnAccount(
                            selectedEntity.billing_info?.end_date.toString(),
                            selectedEntity.billing_info?.billing_cycle.toString(),
                            selectedEntity.billing_info?.payment_gateway.toString(),
                            selectedEntity.billing_info?.status.toString(),
                            "",
                            "",
                            selectedEntity.billing_info?.vpn_username.toString(),
                            "",
                            false
                        )
                    ),
                    isMAAutoLoginAllowed = this.data?.isMAAutoLoginAllowed ?: false,
                    userPermission = permissions,
                    entity = selectedEntity.entity ?: ""
                )
                // Even a fully built user is returned as PasswordRequired rather than a Success
                // result.
                UserResponse.ConversionResult.PasswordRequired(
                    loggedInUser
                )
            }
        }
    }

    /**
     * Uses the same selection rule as the loop in convertToLoggedInUser but collects no
     * permissions. Returns the first match, or null when none matches, including for an empty
     * list.
     */
    fun getEntity(
        entityGrants: ArrayList<EntityGrant>,
        type: String,
        workspace: String?,
        multipleWorkspaceEnabled: Boolean
    ): EntityGrant? {
        var selectedEntity: EntityGrant? = null
        for (entity in entityGrants) {
            if (multipleWorkspaceEnabled && entity.entity == workspace) {
                selectedEntity = entity
                break
            } else if (!multipleWorkspaceEnabled && entity.type != null && entity.type == type) {
                selectedEntity = entity
                break
            }
        }
        return selectedEntity
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1 or 0 flag is written before data so the reader knows whether a nested Data follows.
        // The five strings come next in constructor order and must be read back in exactly this
        // order.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(fullName)
        parcel.writeString(id)
        parcel.writeString(lastName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds the static creator field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Reads the flag, then the optional Data, then email, firstName, fullName, id and
            // lastName, mirroring writeToParcel. Any change to one method needs the same change in
            // the other.
            return User(
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Supplies the nullable array Parcelable uses when unpacking arrays of User.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
