/*
 * Shows a full-screen pager of pictures built in code, one ImageView page per URL, each loaded by
 * Glide; a tap on any picture closes the screen.
 */
package app.taltavan.ui.misc

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide

/**
 * Full-screen pictures, one per page: the "pics" extra holds the picture URLs joined with commas
 * and "position" the page shown first.
 */
class ImageShowActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Spaces and stray commas are tolerated: " a.jpg, ,b.jpg" gives [a.jpg, b.jpg]. If no
        // usable URL is left, the screen closes at once.
        val pics = intent.getStringExtra("pics").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        if (pics.isEmpty()) {
            finish()
            return
        }
        val pager = ViewPager2(this).apply { setBackgroundColor(Color.BLACK) }
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = pics.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setOnClickListener { finish() }
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                Glide.with(holder.itemView).load(pics[position]).into(holder.itemView as ImageView)
            }
        }
        setContentView(pager)
        // The start page is clamped into range, so with 3 pictures a position of 7 opens page 2
        // and -1 opens page 0; false skips the scroll animation.
        pager.setCurrentItem(intent.getIntExtra("position", 0).coerceIn(0, pics.size - 1), false)
    }
}
