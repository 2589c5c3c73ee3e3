/*
 * Copies the recent connection's upload speed into the second label and its download speed into
 * the first; without a binding nothing is written.
 */
package com.valtavo.ui.dashboard.ui.home

class RefreshLabelsAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding?.connectionDetailBinding?.textViewSecond?.text = fragment.homeViewModel.recentConnection.speedUpload
        fragment.binding?.connectionDetailBinding?.textViewFirst?.text = fragment.homeViewModel.recentConnection.speedDownload
    }
}
