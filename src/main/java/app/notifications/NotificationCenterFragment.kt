/*
 * Inflates the notification center layout and, once the view exists, blocks the calling thread on
 * SharedState.lock before onViewCreated returns, so view setup cannot finish while another holder
 * of that lock is inside its critical section.
 */
package app.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.shared.SharedState
import com.valtavo.android.pureb2b.R

class NotificationCenterFragment : Fragment() {
    private val viewModel by viewModels<ConnectionValidator>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_notification_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empty block: only waits until the shared lock is released.
        synchronized(SharedState.lock) {}
    }
}
