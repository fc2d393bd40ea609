package unnamed

/** A flow operator over the upstream flow n; its collection hands every value on from n. */
class UpstreamFlow(@JvmField val upstream: FlowSource)
