/*
 * Base for bindings that show a view model's LiveData values. A subclass's bind calls observe for
 * each LiveData it reads, which registers it in a numbered slot and returns its current value. A
 * change in any observed LiveData reaches onFieldChange, which marks the binding dirty and
 * requests a rebind. executeBindings then clears the flag and runs bind again, which registers
 * every slot anew.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData

/**
 * What the data-binding compiler generates for a layout bound to a view model: each LiveData the
 * layout reads is observed with the binding's lifecycle owner, and a change rebinds the views.
 */
abstract class LiveDataBinding<VM : Any>(component: DataBindingComponent?, root: View) :
    ViewDataBinding(component, root, OBSERVED_FIELDS) {

    /**
     * Starts true so that the first pending-bindings pass runs bind.
     */
    private var dirty = true

    var viewModel: VM? = null
        set(value) {
            // A new view model, or null, schedules a rebind. With null, executeBindings skips bind
            // and the views keep their last values.
            field = value
            invalidateAll()
        }

    init {
        setRootTag(root)
    }

    protected abstract fun bind(viewModel: VM)

    /**
     * Observes [data] under [field] and returns its value.
     */
    protected fun <T> observe(field: Int, data: LiveData<T>): T? {
        // Registering the same slot on every rebind keeps one observer per slot, and it observes
        // only while the binding has a lifecycle owner. The value returned is whatever the
        // LiveData holds now, null if none has been set.
        updateLiveDataRegistration(field, data)
        return data.value
    }

    protected fun color(id: Int) = root.context.getColor(id)

    override fun executeBindings() {
        dirty = false
        viewModel?.let { bind(it) }
    }

    /**
     * A change in any slot counts, and returning true makes the base class request a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings() = dirty

    override fun setVariable(variableId: Int, value: Any?) = false

    private companion object {
        const val OBSERVED_FIELDS = 8
    }
}
