/*
 * Shows a four-slide onboarding carousel with the window laid out into the display cutout and in
 * immersive mode. onCreate applies those window settings and builds the slides. onResume applies
 * the settings again so they hold each time the activity returns to the foreground. Skip and done
 * both save the same preference value and then close the activity.
 */
package com.tormeria.numberbookdirectory.ui.intro

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.utils.Utils

class IntroActivity : AppIntro() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android 9 and later, lets content draw into the cutout area along the short
            // screen edges.
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        setImmersiveMode()

        // Slides are shown in the order they are added here, each with its own string, drawable
        // and colour resources.
        addSlide(
            AppIntroFragment.newInstance(
                getString(R.string.title1),
                getString(R.string.desc1),
                R.drawable.intro1,
                resources.getColor(R.color.intro1),
                -1,
                -1,
            )
        )
        addSlide(
            AppIntroFragment.newInstance(
                getString(R.string.title2),
                getString(R.string.desc2),
                R.drawable.intro2,
                resources.getColor(R.color.intro2),
                -1,
                -1,
            )
        )
        addSlide(
            AppIntroFragment.newInstance(
                getString(R.string.title3),
                getString(R.string.desc3),
                R.drawable.intro3,
                resources.getColor(R.color.intro3),
                -1,
                -1,
            )
        )
        addSlide(
            AppIntroFragment.newInstance(
                getString(R.string.title4),
                getString(R.string.desc4),
                R.drawable.intro4,
                resources.getColor(R.color.intro4),
                -1,
                -1,
            )
        )
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        setImmersiveMode()
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        // Stores the string "1" under the key pref_isFirstOpen before finishing; onDonePressed
        // stores the same value, so both exits leave the same state.
        Utils.savePre(this, "1", "pref_isFirstOpen")
        finish()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        Utils.savePre(this, "1", "pref_isFirstOpen")
        finish()
    }
}
