/*
 * Wraps a LayoutInflater.Factory2 so that tags the wrapped factory does not resolve, but that
 * carry a fully qualified class name, are still built by the given inflater with the requesting
 * context. On Q and above, a clone of the inflater bound to that context creates the view. Below
 * Q, the inflater's private constructor-argument array holds the context only while createView
 * runs, and is then restored.
 */
package app.layout

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.database.ViewActionHandler
import io.github.inflationx.viewpump.ViewPump

class InflaterFactory(private val factory: LayoutInflater.Factory2,private val inflater: LayoutInflater) : ViewActionHandler(factory) {
    // LayoutInflater's constructor arguments, which the inflater keeps in a private field.
    private val constructorArgsField by lazy { LayoutInflater::class.java.getDeclaredField("mConstructorArgs").apply { isAccessible = true } }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View? {
        var view: View? = this.factory.onCreateView(parent, name, context, attrs!!)
        ViewPump.get()

        // Only dotted names get this fallback, and only when the wrapped factory returned null.
        // Plain tags such as TextView are left to the wrapped factory.
        if (view == null && name.indexOf('.') > -1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // cloneInContext yields an inflater whose own context is the one passed in, so the
                // original inflater is untouched.
                view = inflater.cloneInContext(context).createView(
                    /* name = */ name,
                    /* prefix = */ null,
                    /* attrs = */ attrs
                )
            }  else {
                // Temporarily put this context into the inflater's constructor arguments
                val viewContext = context
                // Slot 0 is the Context handed to the view's constructor, and its previous value
                // is saved for restoring.
                val constructorArgs = constructorArgsField.get(inflater) as Array<Any>
                val lastContext = constructorArgs[0]
                constructorArgs[0] = viewContext

                constructorArgsField.set(inflater, constructorArgs)
                // A ClassNotFoundException leaves view null. The finally block restores the saved
                // context even when createView throws, so later inflations keep the inflater's own
                // context.
                try {
                    view = inflater.createView(
                        /* name = */ name,
                        /* prefix = */ null,
                        /* attrs = */ attrs
                    )
                } catch (ignore: ClassNotFoundException) {
                } finally {
                    constructorArgs[0] = lastContext
                    constructorArgsField.set(inflater, constructorArgs)
                }
            }
        }
        return view
    }

}
