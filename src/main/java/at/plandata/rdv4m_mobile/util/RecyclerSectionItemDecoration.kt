/*
 * Reserves a gap above each row that starts a section and paints a section header over the list
 * for visible rows. getItemOffsets adds the gap; onDrawOver does the painting. A single header
 * view is inflated and measured on the first draw. For each row, its text is replaced with that
 * row's title before it is drawn. drawHeader positions each header by translating the canvas.
 */
package at.plandata.rdv4m_mobile.util

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import at.plandata.rdv4m.mobile.by.R

import kotlin.math.max

class RecyclerSectionItemDecoration(
    private val headerOffset: Int,
    private val sticky: Boolean,
    private val sectionCallback: SectionCallback
) : RecyclerView.ItemDecoration() {
    interface SectionCallback {
        fun isSectionStart(position: Int): Boolean

        fun getSectionTitle(position: Int): CharSequence
    }

    private lateinit var headerView: View
    private lateinit var headerText: TextView

    private fun drawHeader(
        canvas: Canvas,
        child: View,
        header: View,
        isSectionStart: Boolean
    ) {
        canvas.save()
        // Sticky: a section start's header sits above its row but is clamped to 0, e.g. child.top
        // 20 with header height 50 gives 0. Headers of other rows are drawn at the top edge.
        if (sticky) {
            canvas.translate(
                0f,
                if (isSectionStart)
                    max(0, (child.top - header.height)).toFloat()
                else 0f
            )
        } else {
            // Non-sticky: the header always sits right above its row, even when this is above the
            // top edge.
            canvas.translate(0f, (child.top - header.height).toFloat())
        }
        header.draw(canvas)
        canvas.restore()
    }

    /**
     * Gives the header the parent's exact width less horizontal padding, as far as its layout
     * params allow, and an unbounded height. It is laid out at the origin, so only drawHeader's
     * translation places it.
     */
    private fun layoutHeader(view: View, parent: ViewGroup) {
        val width = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        val childWidth: Int = ViewGroup.getChildMeasureSpec(
            width,
            parent.paddingLeft + parent.paddingRight,
            view.layoutParams.width
        )
        val childHeight: Int = ViewGroup.getChildMeasureSpec(
            height,
            parent.paddingTop + parent.paddingBottom,
            view.layoutParams.height
        )

        view.measure(childWidth, childHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    private fun inflateHeader(parent: RecyclerView): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.section_header_tierauswahl, parent, false)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        // Only section starts get the gap. Headers are drawn at child.top minus the header's
        // measured height, so they fill the gap when headerOffset equals that height.
        if (sectionCallback.isSectionStart(pos))
            outRect.top = headerOffset
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // The parent is first available here, so the header is inflated and measured once, on the
        // first draw.
        if (!this::headerView.isInitialized) {
            headerView = inflateHeader(parent)
            headerText = headerView.findViewById(R.id.list_item_section_text)
            layoutHeader(headerView, parent)
        }
        var previousHeaderText: CharSequence = ""
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val adapterPosition = parent.getChildAdapterPosition(child)
            val headerText = sectionCallback.getSectionTitle(adapterPosition)
            // The one header view is shared by every row, so its text is reset before each
            // possible draw.
            this.headerText.text = headerText
            val isSectionStart = sectionCallback.isSectionStart(adapterPosition)
            // A header is drawn at a section start, or where the title differs from the previous
            // visible row's.
            if (isSectionStart || previousHeaderText != headerText)
                drawHeader(c, child, headerView, isSectionStart)
            previousHeaderText = headerText
        }
    }
}
