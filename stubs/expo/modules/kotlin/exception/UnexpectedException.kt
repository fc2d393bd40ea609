// Stand-in for Expo's UnexpectedException: wraps a failure that has no code of its own.
package expo.modules.kotlin.exception

class UnexpectedException(cause: Throwable) : CodedException("ERR_UNEXPECTED", cause.toString(), cause)
