// Stand-in for Expo's RelocationOptions: the options of a copy or move.
package expo.modules.filesystem

class RelocationOptions(@JvmField val overwrite: Boolean = false)
