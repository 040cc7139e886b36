/*
 * Runs a four-page intro carousel drawn behind a transparent status bar. onCreate sets
 * slideLayouts before anything reads it, then draws the dots, attaches SlidePagerAdapter, which
 * inflates one slide per layout id, and registers pageChangeListener. On each page change the
 * listener redraws the dots. On the last page it sets the next button's final text and hides skip;
 * on any other page it sets the normal text and shows skip. Skip and next clicks go to listener
 * objects that receive this activity.
 */
package com.lanrarix

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ui.WelcomeNextClickListener
import app.ui.WelcomeSkipClickListener
import app.cartao.util.FirstLaunchPrefs
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter

class WelcomeActivity : AppCompatActivity() {

    lateinit var viewPager: ViewPager
    lateinit var slideAdapter: SlidePagerAdapter
    lateinit var dotsLayout: LinearLayout
    lateinit var dotViews: Array<TextView?>
    lateinit var slideLayouts: IntArray

    lateinit var skipButton: Button
    lateinit var nextButton: Button
    lateinit var preferences: FirstLaunchPrefs

    //  viewpager change listener
    val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        
        // Reads slideLayouts only when a page is selected, so this object can be built as a field
        // before onCreate assigns the array. With four layouts, position 3 is the last page.
        override fun onPageSelected(position: Int) {
            updateDots(position)
            // changing the next button text 'NEXT' / 'GOT IT'
            if (position == slideLayouts.size - 1) {
                // last page. make button text to GOT IT
                nextButton.text = getString(R.string.iniciar)
                skipButton.visibility = View.GONE
            } else {
                // still pages are left
                nextButton.text = getString(R.string.proximo)
                skipButton.visibility = View.VISIBLE
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = FirstLaunchPrefs(this)

        // drawing the layout behind the status bar
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(R.layout.activity_welcome)

        viewPager = findViewById(R.id.view_pager)
        dotsLayout = findViewById(R.id.layoutDots)
        skipButton = findViewById(R.id.btn_skip)
        nextButton = findViewById(R.id.btn_next)

        // layouts of all welcome sliders
        // add few more layouts if you want
        slideLayouts = intArrayOf(
            R.layout.slide1,
            R.layout.slide2,
            R.layout.slide3,
            R.layout.slide4)

        // adding bottom dots
        updateDots(DEFAULT_PAGE)

        // making notification bar transparent
        changeStatusBarColor()

        slideAdapter = SlidePagerAdapter()
        viewPager.adapter = slideAdapter
        viewPager.addOnPageChangeListener(pageChangeListener)

        skipButton.setOnClickListener(WelcomeSkipClickListener(this))
        nextButton.setOnClickListener(WelcomeNextClickListener(this))
    }

    /**
     * Rebuilds every dot on each call. It clears dotsLayout, makes one TextView per slide and
     * gives all of them the inactive colour at index currentPage, then recolours the current dot
     * with the active colour at that same index. Both colour arrays need at least
     * slideLayouts.size entries. For currentPage 2, all four dots take colorsInactive[2] and dot 2
     * then takes colorsActive[2].
     */
    fun updateDots(currentPage: Int) {
        dotViews = arrayOfNulls(slideLayouts.size)
        val colorsActive = resources.getIntArray(R.array.array_dot_active)
        val colorsInactive = resources.getIntArray(R.array.array_dot_inactive)
        dotsLayout.removeAllViews()

        for (i in dotViews.indices) {
            dotViews[i] = TextView(this)
            dotViews[i]?.text = Html.fromHtml("&#8226;")
            dotViews[i]?.textSize = 35f
            dotViews[i]?.setTextColor(colorsInactive[currentPage])
            dotsLayout.addView(dotViews[i])
        }

        if (dotViews.isNotEmpty()) dotViews[currentPage]?.setTextColor(colorsActive[currentPage])
    }

    /**
     * Together with the layout flags set before setContentView, this lets the slides show through
     * the status bar area.
     */
    private fun changeStatusBarColor() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    inner class SlidePagerAdapter : PagerAdapter(){
        var inflater: LayoutInflater? = null

        override fun getCount(): Int {
            return slideLayouts.size
        }

        /**
         * Inflates with attachToRoot false, adds the view itself and returns that view as the page
         * key. destroyItem removes the same object and isViewFromObject compares by equality, so
         * the key and the view must stay the same object.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val view = inflater!!.inflate(slideLayouts[position], container, false)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = `object` as View
            container.removeView(view)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
