/*
 * Lists the other devices from SetupOtherDevicesViewModel in a RecyclerView. Each emission of
 * devices replaces the adapter with a new one over that list. A row tap goes through the single
 * click handler made in onCreate, and the fetch is started only after the observer is attached.
 */
package com.valtavo.ui.setupdevices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.injection.InjectableActivity
import app.ui.binding.AbstractDeviceItemBinding
import com.valtavo.android.pureb2b.R
import com.valtavo.core.model.OtherDevice

/**
 * Lists the other devices the VPN can be set up on; a tap opens that device's set-up page.
 */
class SetUpDevicesActivity : InjectableActivity() {

    /**
     * Created lazily; its value is first read in onCreate.
     */
    @JvmField
    val viewModelLazy: Lazy<SetupOtherDevicesViewModel> = viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_up_devices)
        val viewModel = viewModelLazy.value
        sessionManager = viewModel
        val list = findViewById<RecyclerView>(R.id.other_devices_list)
        list.layoutManager = LinearLayoutManager(this)
        val onClick = SetUpDevicesOtherDeviceClickHandler(this)
        // Each new list builds a new adapter instead of updating the old one, so the screen always
        // shows the latest emission in full.
        viewModel.devices.observe(this) { devices ->
            list.adapter = OtherDevicesAdapter(devices) { onClick.invoke(it) }
        }
        // Started after observing, so the result reaches the observer as soon as it is set.
        viewModel.fetchDevices()
    }

    /**
     * Holds one fixed list; a changed list needs a new adapter.
     */
    private class OtherDevicesAdapter(
        private val devices: List<OtherDevice>,
        private val onClick: (OtherDevice) -> Unit
    ) : RecyclerView.Adapter<OtherDevicesAdapter.DeviceHolder>() {

        class DeviceHolder(val binding: AbstractDeviceItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder =
            DeviceHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.row_other_device, parent, false)
            )

        override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
            val device = devices[position]
            /**
             * Pending bindings run at once, so the row shows its device before it is drawn rather
             * than on a later frame.
             */
            holder.binding.setDevice(device)
            holder.binding.executePendingBindings()
            /**
             * Set again on every bind, so a recycled row reports its current device and not the
             * one it showed before.
             */
            holder.binding.root.setOnClickListener { onClick(device) }
        }

        override fun getItemCount(): Int = devices.size
    }
}
