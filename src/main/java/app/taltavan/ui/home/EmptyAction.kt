/*
 * A shared no-op callback, passed where a dismiss action is required.
 */
package app.taltavan.ui.home

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
