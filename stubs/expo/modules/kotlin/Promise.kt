// Stand-in for Expo's Promise: how a module call hands its result or error back to JavaScript.
package expo.modules.kotlin

interface Promise {
    fun resolve(value: Any?)

    fun reject(code: String, message: String?, cause: Throwable?)
}
