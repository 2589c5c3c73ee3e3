/*
 * Supplies one section of a sectioned RecyclerView of apps: a title header, one row per app with
 * an add or remove button, and an empty view. filterSelected, fixed at construction, picks which
 * backing list is used for counting, binding, removal, getItems and isEmpty2. When it is true, the
 * mutators keep filteredList in step with appList. Row layouts come from createConfig, which runs
 * while the base Section is built.
 */
package app.ui.apps

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.model.AppInfo
import app.widget2.EmptySectionViewHolder
import app.dashboard.home.RatingAndFavoriteClickListener
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.Section

/**
 * Adapter to toggle selected apps in the list view.
 */
class AppsSectionAdapter(
		private val context: Activity?,
		private val title: String,
		private val appList: ArrayList<AppInfo>,
				val actionListener: (AppInfo, Boolean, Int) -> Unit,
		private val filterSelected: Boolean,
		val selectedMode: Boolean
) : Section(createConfig()) {

	/**
	 * Filled only by addApp and replaceApps, and only when filterSelected is true; otherwise it
	 * stays empty and unread.
	 */
	private val filteredList = ArrayList<AppInfo>()

		/**
		 * Counts the same list that onBindItemViewHolder indexes, so every bound position is in
		 * range.
		 */
		override fun getContentItemsTotal(): Int {
		return when (filterSelected) {
			true -> filteredList.size
			else -> appList.size
		}
	}

		public override fun getEmptyViewHolder(view: View): RecyclerView.ViewHolder {
		return EmptySectionViewHolder(view)
	}

		public override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
		return SectionViewHolder(view)
	}

		public override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
		return SelectedViewHolder(view)
	}

		public override fun onBindEmptyViewHolder(viewHolder: RecyclerView.ViewHolder?) {
		viewHolder?.let {
			val emptyViewHolder = it as EmptySectionViewHolder
			emptyViewHolder.emptySectionText?.text = context?.getString(R.string.label_empty_selected)
		}
	}

		public override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder?) {
		viewHolder?.let {
			val sectionViewHolder = it as SectionViewHolder
			sectionViewHolder.titleView.text = title
		}
	}

		/**
		 * postion is an index within this section's content, taken in the list chosen by
		 * filterSelected.
		 */
		public override fun onBindItemViewHolder(viewHolder: RecyclerView.ViewHolder?, postion: Int) {
		viewHolder?.let {
			if (filterSelected) {
				val app = filteredList[postion]
				bindAppRow(it, app)
			} else {
				val app = appList[postion]
				bindAppRow(it, app)
			}
		}
	}

	fun bindAppRow(viewHolder: RecyclerView.ViewHolder?, app: AppInfo) {
		val selectedViewHolder = viewHolder as SelectedViewHolder
		selectedViewHolder.nameView.text = app.label

		try {
			// Throws if the package is no longer installed. The icon view is then cleared.
			val applicationIcon = selectedViewHolder.iconView.context.packageManager.getApplicationIcon(app.packageName)
			selectedViewHolder.iconView.setImageDrawable(applicationIcon)
		} catch (e: Exception) {
			// View holders are reused, so clearing keeps the previous row's icon from showing
			// here.
			selectedViewHolder.iconView.setImageDrawable(null)
			e.printStackTrace()
		}

		selectedViewHolder.app = app
		val itemType = ItemType.Selected
		var drawable: Drawable? = null
		// selectedMode picks the remove icon, and otherwise the add icon, for every row in this
		// section.
		if (selectedMode) {
			drawable = ContextCompat.getDrawable(selectedViewHolder.actionButton.context, R.drawable.ic_remove)
		} else {
			drawable = ContextCompat.getDrawable(selectedViewHolder.actionButton.context, R.drawable.ic_add)
		}

		selectedViewHolder.actionButton.setImageDrawable(drawable)
		// A new listener is made on each bind, holding this holder and this adapter.
		selectedViewHolder.actionButton.setOnClickListener(RatingAndFavoriteClickListener(5, selectedViewHolder, this, viewHolder))
	}


	/**
	 * Appends to the end with no duplicate check, so adding the same app twice gives two rows.
	 */
	fun addApp(app: AppInfo) {
		appList.add(app)

		if (filterSelected) {
			filteredList.add(app)
		}
	}

	/**
	 * Copies the elements of apps into the existing lists, so the lists returned by the getters
	 * stay valid.
	 */
	fun replaceApps(apps: ArrayList<AppInfo>) {
		appList.clear()
		appList.addAll(apps)

		if (filterSelected) {
			filteredList.clear()
			filteredList.addAll(apps)
		}
	}

	/**
	 * Returns the index the app had before removal, taken from the list the rows come from, or -1
	 * if it is absent. Only the first equal entry is removed. For example, with filteredList [A,
	 * B, C], removing B returns 1 and leaves [A, C].
	 */
	fun removeApp(app: AppInfo): Int {
		val i: Int
		if (filterSelected) {
			i = filteredList.indexOf(app)
			filteredList.remove(app)
			appList.remove(app)
		} else {
			i = appList.indexOf(app)
			appList.remove(app)
		}

		return i
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller change this section's rows.
	 */
	fun getItems(): ArrayList<AppInfo>
		{
			return when (filterSelected) {
				true -> filteredList
				else -> appList
			}
		}

	/** The filtered backing list, live, for the search screen's filter. */
	fun getFilteredList(): ArrayList<AppInfo> = filteredList

	/** The full backing list, live, for the search screen's filter. */
	fun getAppList(): ArrayList<AppInfo> = appList
	fun isEmpty2(): Boolean {
		return when (filterSelected) {
			true -> filteredList.isEmpty()
			else -> appList.isEmpty()
		}
	}

	/**
	 * Child views are looked up once, when the holder is created, and are reused on every bind.
	 */
	open class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val nameView: TextView = view.findViewById(R.id.txt_name)
		val iconView: ImageView = view.findViewById(R.id.icon_app)
		val actionButton: ImageButton = view.findViewById(R.id.btn_action)
		var app: AppInfo? = null

		/** The bound app under the name the row click listener reads. */
		val appInfo: AppInfo?
			get() = app
	}

	class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val titleView: TextView = view.findViewById(R.id.txt_section)

	}

	class SelectedViewHolder(view: View) : AppViewHolder(view)

	companion object {

				/**
				 * Kept in the companion because it is called in the superclass constructor
				 * argument, before any instance exists.
				 */
				private fun createConfig(): SectionParameters {
						val builder = SectionParameters.builder()
						builder.itemResourceId(R.layout.row_split_tunnel)
						builder.headerResourceId(R.layout.row_section)
						builder.emptyResourceId(R.layout.row_empty_section)

						return builder.build()
		}
	}

}
