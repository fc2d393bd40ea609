package unnamed

/** A connection under way; [job] answers whether its setup succeeded. */
class PendingConnection(@JvmField val job: CompletionSignal?)
