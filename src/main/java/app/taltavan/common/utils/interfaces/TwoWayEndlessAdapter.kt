package app.taltavan.common.utils.interfaces

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over a list that grows at both ends (older items on top, newer at the bottom);
 * subclasses edit data and bind each row with its item.
 */
abstract class TwoWayEndlessAdapter<VH : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<VH>() {

    /**
     * A JvmField so that Java subclasses can use the list as a plain field.
     */
    @JvmField
    protected var data: MutableList<T> = ArrayList()

    abstract fun onBindViewHolder(holder: VH, item: T, position: Int)

    /**
     * Positions index data directly, so getItemCount must match data's size.
     */
    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, data[position], position)
}
