package accounts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.util.AppUtils.Companion.setVisibleOrGone
import app.util2.ThemeColorResolver
import com.valtavo.android.pureb2b.R
import com.valtavo.core.model.UserResponse.VpnAccount
import java.util.ArrayList

/**
 * Adapter for VPN user accounts
 */
class VpnAccountsAdapter(context: FragmentActivity, accounts: ArrayList<VpnAccount>) :
    ArrayAdapter<VpnAccount>(context, R.layout.row_vpn_account, accounts) {

    private val context: Context = context
    /**
     * getView reads rows from this property. It starts as the same list that was passed to
     * ArrayAdapter.
     */
    @JvmField var accounts: List<VpnAccount> = accounts

    /**
     * The row count follows the accounts property, so a replaced list is not read out of range.
     */
    override fun getCount(): Int = accounts.size

    /**
     * Binds the account at the given position to its row view
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var convertView = convertView
        val holder: ViewHolder

        // A recycled row reuses the holder kept in its tag, so findViewById runs only when a row
        // is inflated.
        if (convertView == null) {

            // Passing parent with false applies the parent's layout params but leaves attaching
            // the row to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_vpn_account, parent, false)
            holder = ViewHolder(convertView)
            convertView.tag = holder
        }
        else
            holder = convertView.tag as ViewHolder

        //Get the current VPN account
        val account = accounts[position]

        //Set the username
        holder.usernameView.text = account.username

        //Show if the acount expired or was disabled
        val canShow = account.status == "expired" || account.status == "disabled"
        // Visibility is set on every bind because a recycled row keeps the last row's state. Text
        // and colour below are set even while the view is hidden.
        holder.statusView.setVisibleOrGone(canShow)

        holder.statusView.apply {

            // Any status other than "expired" gets the separator colour and the disabled wording.
            setTextColor(ThemeColorResolver.resolveThemeData(this@VpnAccountsAdapter.context, if ("expired" == account?.status) R.attr.colorExpiry else R.attr.colorSeparator))
            text = this@VpnAccountsAdapter.context.getString(if ("expired" == account?.status) R.string.status_account_expired else R.string.status_account_disabled)
        }

        //Set the users VPN account selected status
        holder.checkBox.isChecked = account.checked

        return convertView
    }

    /**
     * References to the views
     */
    class ViewHolder (v: View) {
        val usernameView: TextView = v.findViewById(R.id.txt_username)
        val checkBox: CheckedTextView = v.findViewById(R.id.txt_chk)
        val statusView : TextView  = v.findViewById(R.id.txt_status)
    }
}
