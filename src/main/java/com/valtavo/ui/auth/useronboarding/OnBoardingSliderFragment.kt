/*
 * Shows one onboarding slide per fragment instance. The slider position in the arguments picks a
 * drawable, which is written to this fragment's own view model. An OnboardingStateObserver, built
 * with this fragment and its view, then observes that value.
 */
package com.valtavo.ui.auth.useronboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import app.ui.OnboardingSliderBaseFragment
import app.ui.OnboardingStateObserver
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.auth.useronboarding.UserOnBoardingViewModel.SlideImage

class OnBoardingSliderFragment : OnboardingSliderBaseFragment() {

    var imageView: ImageView? = null

    private val viewModel: UserOnBoardingViewModel by viewModels()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * With no arguments, no layout is inflated and null is returned, so Android never calls
     * onViewCreated for this fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? =
        if (arguments != null) {
            val view: View? =
                inflater.inflate(R.layout.fragment_user_onboarding_slider_main, container, false)
            imageView = view?.findViewById(R.id.image)
            view
        } else null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        if (arguments != null && context != null) {
            // getInt returns 0 when the key is absent, so a missing position shows the first
            // image; any other value, such as 3, 7 or -1, falls to the fourth image.
            when (arguments.getInt("ARG_SLIDER_POSITION")) {
                0 -> viewModel.slidesLiveData.value = SlideImage(R.drawable.img_onboarding_1)
                1 -> viewModel.slidesLiveData.value = SlideImage(R.drawable.img_onboarding_2)
                2 -> viewModel.slidesLiveData.value = SlideImage(R.drawable.img_onboarding_3)
                else -> viewModel.slidesLiveData.value = SlideImage(R.drawable.img_onboarding_4)
            }
        }


        // Observation is bound to the view lifecycle, so it stops once the view is destroyed.
        viewModel.slides.observe(
            viewLifecycleOwner, OnboardingStateObserver(
                this,
                view
            )
        )
    }
}
