/*
 * Each row inflates troubleshoot_list_item through data binding, and binding fills both texts from
 * the reason at that position. The adapter keeps the list it was given and counts its rows from
 * it.
 */
package app.troubleshoot.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleSubtitleBindingBase
import com.valtavo.android.pureb2b.R
import com.valtavo.core.model.DislikeReason

/** The troubleshoot reasons, one row each (title and subtitle); a tap hands the reason to onClick. */
class TroubleListAdapter(
    private val reasons: List<DislikeReason>,
    private val onClick: (DislikeReason) -> Unit,
) : RecyclerView.Adapter<TroubleListAdapter.ReasonViewHolder>() {

    class ReasonViewHolder(val binding: TitleSubtitleBindingBase) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToParent is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder =
        ReasonViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.troubleshoot_list_item, parent, false)
        )

    override fun getItemCount(): Int = reasons.size

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val reason = reasons[position]
        holder.binding.titleText.text = reason.title
        holder.binding.subText.text = reason.subtitle
        // The listener is set again on each bind, so a recycled row reports the reason it now
        // shows, not an earlier one.
        holder.itemView.setOnClickListener { onClick(reason) }
    }
}
