package errors

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import app.base.fragment.BindingFragment
import app.ui.ActionClickListener
import app.ui.binding.AbstractErrorBinding
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.dashboard.ui.home.HomeViewModel

/**
 * The app-errors entry of quick help: a tap opens a picker of the known error codes, and the
 * picked one opens its troubleshoot guide.
 */
class ErrorCodeDialogFragment : BindingFragment<AbstractErrorBinding>({ inflater, container, attach ->
    DataBindingUtil.inflate(inflater, R.layout.fragment_troubleshoot_error, container, attach)
}) {

    @JvmField
    val viewModelLazy = ViewModelLazy(
        HomeViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.errorCodeText?.setOnClickListener(ActionClickListener(8, this))
    }
}
