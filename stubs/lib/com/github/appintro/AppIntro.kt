package com.github.appintro

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * STAND-IN for the AppIntro library (JitPack only): the members the app calls. The slides show one at a
 * time with Skip and Next (Done on the last), which call onSkipPressed and onDonePressed.
 */
abstract class AppIntro : AppCompatActivity() {
    private val slides = ArrayList<Fragment>()
    private var current = 0
    private val pageId = View.generateViewId()
    private lateinit var next: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = FrameLayout(this).apply { id = pageId }
        val skip = Button(this).apply { text = "Skip"; setOnClickListener { onSkipPressed(slides.getOrNull(current)) } }
        next = Button(this).apply { setOnClickListener { if (current < slides.size - 1) show(current + 1) else onDonePressed(slides.getOrNull(current)) } }
        val buttons = LinearLayout(this).apply { gravity = Gravity.END; addView(skip); addView(next) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(page, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(buttons)
        })
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (slides.isNotEmpty()) show(0)
    }

    fun addSlide(fragment: Fragment) {
        slides.add(fragment)
    }

    private fun show(index: Int) {
        current = index
        next.text = if (index == slides.size - 1) "Done" else "Next"
        supportFragmentManager.beginTransaction().replace(pageId, slides[index]).commitNow()
    }

    protected fun setImmersiveMode() {}

    open fun onSkipPressed(currentFragment: Fragment?) {}

    open fun onDonePressed(currentFragment: Fragment?) {}
}

/** One slide: its image, title and description on its background colour. */
class AppIntroFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(args.getInt("color"))
            addView(ImageView(context).apply { setImageResource(args.getInt("image")) })
            addView(TextView(context).apply { text = args.getString("title"); textSize = 24f; setTextColor(Color.WHITE) })
            addView(TextView(context).apply { text = args.getString("description"); setTextColor(Color.WHITE) })
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(title: CharSequence, description: CharSequence, imageDrawable: Int, backgroundColor: Int,
                        titleColor: Int, descriptionColor: Int) = AppIntroFragment().apply {
            arguments = Bundle().apply {
                putString("title", title.toString())
                putString("description", description.toString())
                putInt("image", imageDrawable)
                putInt("color", backgroundColor)
            }
        }
    }
}
