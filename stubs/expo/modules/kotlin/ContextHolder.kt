// Stand-in for Expo's holder of the React context: a weak reference to the app's Context.
package expo.modules.kotlin

import android.content.Context
import java.lang.ref.WeakReference

class ContextHolder(@JvmField val reference: WeakReference<Context>)
